package melletec.sqlclient;

/**
 * SQL客户端对象工厂
 */
public class SqlClientObjFactory {

	/**
	 * @param connectionInfo 数据库连接信息
	 * @return JDBC的SQL执行器
	 */
	public static ISqlExecutor createSqlExecutor(ConnectionInfo connectionInfo) {
		return new JdbcSqlExecutor(connectionInfo);
	}
}
