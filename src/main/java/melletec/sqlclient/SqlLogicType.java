/*
 * Joins conditions; SqlParser writes the upper-case name between them.
 */
package melletec.sqlclient;

/**
 * 条件的逻辑连接
 */
public enum SqlLogicType {
	And, Or
}
