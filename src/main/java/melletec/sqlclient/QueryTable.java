/*
 * Builds the text that follows FROM: a base table and alias, then one JOIN ... ON clause per
 * AddJoinTable call, appended in call order.
 */
package melletec.sqlclient;

/**
 * 查询的表及其连接表
 */
public class QueryTable {
	private StringBuilder tables;

	public QueryTable(String table, String alias) {
		tables = new StringBuilder(table).append(' ').append(alias);
	}

	public void AddJoinTable(String table, String alias, String on, TableJoinType joinType) {
		// Inner becomes INNER JOIN; the on text is inserted exactly as given.
		tables.append(' ').append(joinType.name().toUpperCase()).append(" JOIN ").append(table).append(' ').append(alias).append(" ON ").append(on);
	}

	/**
	 * @return FROM之后的表文本
	 */
	@Override
	public String toString() {
		return tables.toString();
	}
}
