package melletec.sqlclient;

import java.util.HashMap;

/**
 * 数据行：列标签（大写）到字符串值
 */
public class DataMap extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	/**
	 * @param column 列标签
	 * @return 列值，SQL NULL为null
	 */
	public String get(String column) {
		return super.get(column.toUpperCase());
	}
}
