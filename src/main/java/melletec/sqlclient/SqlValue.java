/*
 * Pairs a value's text with its type for the %s slots of ISqlExecutor; a String argument defaults
 * to String type, an int to Numeric.
 */
package melletec.sqlclient;

/**
 * SQL参数值
 */
public class SqlValue {
	private String value;
	private SqlParamType paramType;

	public SqlValue(String value) {
		this(value, SqlParamType.String);
	}

	public SqlValue(int value) {
		this(String.valueOf(value), SqlParamType.Numeric);
	}

	public SqlValue(String value, SqlParamType paramType) {
		this.value = value;
		this.paramType = paramType;
	}

	public String getValue() {
		return value;
	}

	public SqlParamType getParamType() {
		return paramType;
	}
}
