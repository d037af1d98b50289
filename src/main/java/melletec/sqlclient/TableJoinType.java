/*
 * Join kinds for QueryTable; the upper-cased name goes before JOIN.
 */
package melletec.sqlclient;

/**
 * 表连接类型
 */
public enum TableJoinType {
	Inner
}
