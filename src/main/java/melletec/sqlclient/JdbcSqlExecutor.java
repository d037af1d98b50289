/*
 * Runs SELECT statements over JDBC. Each query call loads the driver, opens a fresh connection,
 * rewrites %s slots through prepare and reads every row as strings before everything is closed.
 * load wraps each row in a DataMap keyed by upper-case column label, the find overloads keep the
 * first row, and the SqlQuery overload assembles SELECT, FROM, WHERE and ORDER BY text, counting
 * matching rows first when paging.
 */
package melletec.sqlclient;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import melletec.util.StringUtil;

/**
 * JDBC的SQL执行器，每次调用打开一个连接，用后关闭
 */
public class JdbcSqlExecutor implements ISqlExecutor {
	private ConnectionInfo connectionInfo;
	private SqlParser sqlParser = new SqlParser();

	public JdbcSqlExecutor(ConnectionInfo connectionInfo) {
		this.connectionInfo = connectionInfo;
	}

	@Override
	public <T> List<T> load(Class<T> cls, String sql, SqlValue... values) throws Exception {
		List<String> labels = new ArrayList<String>();
		List<T> list = new ArrayList<T>();
		for (String[] row : query(sql, values, labels)) {
			DataMap dataMap = new DataMap();
			for (int i = 0; i < row.length; i++) {
				dataMap.put(labels.get(i), row[i]);
			}
			// cls.cast only accepts DataMap or a supertype such as Map; any other class throws
			// ClassCastException on the first row, while an empty result returns an empty list.
			list.add(cls.cast(dataMap));
		}
		return list;
	}

	@Override
	public <T> T find(Class<T> cls, String sql, SqlValue... values) throws Exception {
		List<T> list = load(cls, sql, values);
		// Loads every matching row and keeps the first; no row limit is added to the SQL.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public String[] find(String sql, SqlValue... values) throws Exception {
		List<String[]> rows = query(sql, values, new ArrayList<String>());
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Override
	public <T> List<T> load(Class<T> cls, SqlQuery query) throws Exception {
		// FROM and WHERE are built once and reused by the count query, so the count and the page
		// see the same conditions.
		String from = " FROM " + query.queryTable + " " + sqlParser.parseSqlCondition(query.conditions);
		// keyId is used when orderString is null or empty, so LIMIT/OFFSET paging always has an
		// ORDER BY.
		String sql = "SELECT " + query.resultFields + from + " ORDER BY " + (StringUtil.isNullOrEmpty(query.orderString) ? query.keyId : query.orderString);
		if (query.isPageResult) {
			PageInfo pageInfo = query.pageInfo;
			// COUNT(*) comes back as text in the first column and is parsed with Integer.parseInt.
			pageInfo.setRowCount(Integer.parseInt(find("SELECT COUNT(*)" + from)[0]));
			// Offset is (currentPage - 1) * pageSize; page 2 of size 4 gives LIMIT 4 OFFSET 4, so
			// currentPage must be at least 1.
			sql += " LIMIT " + pageInfo.getPageSize() + " OFFSET " + (pageInfo.getCurrentPage() - 1) * pageInfo.getPageSize();
		}
		// Called with no values, so any %s in the assembled text is left as literal text.
		return load(cls, sql);
	}

	@Override
	public SqlParser getSqlParser() {
		return sqlParser;
	}

	/**
	 * 执行查询，列标签（大写）写入labels，返回各行的值
	 */
	private List<String[]> query(String sql, SqlValue[] values, List<String> labels) throws Exception {
		Class.forName(connectionInfo.getDriver());
		// Try-with-resources closes the result set, statement and connection in reverse order,
		// also when an exception is thrown.
		try (Connection conn = DriverManager.getConnection(connectionInfo.getUrl(), connectionInfo.getUser(), connectionInfo.getPwd());
				PreparedStatement statement = prepare(conn, sql, values);
				ResultSet rs = statement.executeQuery()) {
			ResultSetMetaData meta = rs.getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				// Upper-casing the labels lets DataMap.get, which upper-cases its key, find a
				// column whatever case the caller uses.
				labels.add(meta.getColumnLabel(i).toUpperCase());
			}
			List<String[]> rows = new ArrayList<String[]>();
			while (rs.next()) {
				String[] row = new String[labels.size()];
				for (int i = 0; i < row.length; i++) {
					// JDBC columns are 1-based; getString returns null for SQL NULL.
					row[i] = rs.getString(i + 1);
				}
				rows.add(row);
			}
			return rows;
		}
	}

	/**
	 * 将引号外的每个%s依次换为值：Field类型原样写入，其他类型换为?并按类型绑定
	 */
	private PreparedStatement prepare(Connection conn, String sql, SqlValue[] values) throws Exception {
		StringBuilder text = new StringBuilder();
		List<SqlValue> params = new ArrayList<SqlValue>();
		int next = 0;
		boolean quoted = false;
		for (int i = 0; i < sql.length(); i++) {
			char ch = sql.charAt(i);
			// Each single quote flips quoted, so a %s inside a string literal stays text; a
			// doubled quote '' flips twice and leaves the state as it was.
			quoted = ch == '\'' ? !quoted : quoted;
			// Once the values run out any further %s stays as text, and values with no matching %s
			// are never used.
			if (!quoted && next < values.length && sql.startsWith("%s", i)) {
				SqlValue value = values[next++];
				if (value.getParamType() == SqlParamType.Field) {
					text.append(value.getValue());
				} else {
					text.append('?');
					params.add(value);
				}
				// Skips the 's' of %s; the loop's own increment then moves past it.
				i++;
			} else {
				text.append(ch);
			}
		}
		// Field values are already part of the text, so only the ? placeholders remain to bind, in
		// the order they were collected.
		PreparedStatement statement = conn.prepareStatement(text.toString());
		for (int i = 0; i < params.size(); i++) {
			String value = params.get(i).getValue();
			switch (params.get(i).getParamType()) {
			case Numeric:
				// Numeric text is trimmed and must parse as a BigDecimal, or NumberFormatException
				// is thrown; a null value binds SQL NULL.
				statement.setBigDecimal(i + 1, value == null ? null : new BigDecimal(value.trim()));
				break;
			case DateTime:
				// Timestamp.valueOf needs text in the form yyyy-[m]m-[d]d hh:mm:ss[.f...] and
				// throws IllegalArgumentException for anything else.
				statement.setTimestamp(i + 1, value == null ? null : Timestamp.valueOf(value));
				break;
			default:
				// String and UnKnow values bind as plain strings.
				statement.setString(i + 1, value);
			}
		}
		return statement;
	}
}
