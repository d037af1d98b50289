/*
 * Chooses how a value is quoted or bound; Field always goes in raw.
 */
package melletec.sqlclient;

/**
 * 参数值类型
 */
public enum SqlParamType {
	String, Numeric, DateTime, Field, UnKnow
}
