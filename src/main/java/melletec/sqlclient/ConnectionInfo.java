package melletec.sqlclient;

/**
 * 数据库连接信息
 */
public class ConnectionInfo {
	private String driver;
	private String url;
	private String user;
	private String pwd;

	/**
	 * @param driver 数据库驱动
	 * @param url 连接地址
	 * @param user 数据库用户名
	 * @param pwd 数据库密码
	 */
	public ConnectionInfo(String driver, String url, String user, String pwd) {
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.pwd = pwd;
	}

	public String getDriver() {
		return driver;
	}

	public String getUrl() {
		return url;
	}

	public String getUser() {
		return user;
	}

	public String getPwd() {
		return pwd;
	}
}
