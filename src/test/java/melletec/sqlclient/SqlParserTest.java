/*
 * Exercises SqlParser's WHERE-clause builder over SqlCondition arrays, its parser that turns
 * condition text into a SqlCondition tree, and an executor's value binding on an in-memory H2
 * database. The expected strings show the rules: each condition is wrapped in parentheses, null
 * entries are skipped, and each condition's logic type joins it to the one before, so the first
 * one's logic type is never written.
 */
package melletec.sqlclient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * SQL客户端的规则：条件的写法、条件组、条件文本、参数
 */
public class SqlParserTest {

	SqlParser parser = new SqlParser();

	String where(SqlCondition... conditions) {
		return parser.parseSqlCondition(conditions);
	}

	/**
	 * Every condition built here is joined by AND, so a test that needs OR builds its SqlCondition
	 * directly.
	 */
	static SqlCondition c(String field, String value, SqlRelationType relation, SqlParamType type) {
		return new SqlCondition(field, value, SqlLogicType.And, relation, type);
	}

	@Test
	void relationsAndValues() {
		assertEquals("", where(null, null));
		// The leading null is skipped, and the first real condition's And is dropped; the second
		// condition's Or joins it. The quote in u'1 is doubled in the output.
		assertEquals("WHERE (W.EXECUTE_USERID = 'u''1') OR (W.ACT_ID IN (3,4))",
				where(null, c("W.EXECUTE_USERID", "u'1", SqlRelationType.Equal, SqlParamType.String), new SqlCondition("W.ACT_ID", "3,4", SqlLogicType.Or, SqlRelationType.In, SqlParamType.Numeric)));
		// Numeric values are trimmed but keep their digits (" 1.50" gives 1.50). Field values are
		// written bare, DateTime values are quoted and UnKnow values are written as given.
		assertEquals("WHERE (A <> 1.50) AND (B > 'x') AND (C < D.E) AND (T >= '2026-01-01 00:00:00') AND (T <= NOW())",
				where(c("A", " 1.50", SqlRelationType.NotEqual, SqlParamType.Numeric), c("B", "x", SqlRelationType.Than, SqlParamType.String), c("C", "D.E", SqlRelationType.Less, SqlParamType.Field),
						c("T", "2026-01-01 00:00:00", SqlRelationType.ThanEqual, SqlParamType.DateTime), c("T", "NOW()", SqlRelationType.LessEqual, SqlParamType.UnKnow)));
		// IEqual wraps both sides in UPPER, ILike also adds % on both sides, and InLike splits on
		// commas into LIKEs joined by OR in one group. IsNotNull ignores the value, and Exists
		// with no field writes its raw text after EXISTS.
		assertEquals("WHERE (UPPER(U) = UPPER('ab')) AND (UPPER(N) LIKE UPPER('%o''k%')) AND (N LIKE '%a%' OR N LIKE '%b%') AND (K IN ('x','y')) AND (U IS NOT NULL) AND (EXISTS (SELECT 1))",
				where(c("U", "ab", SqlRelationType.IEqual, SqlParamType.String), c("N", "o'k", SqlRelationType.ILike, SqlParamType.String), c("N", "a,b", SqlRelationType.InLike, SqlParamType.String),
						c("K", "x,y", SqlRelationType.In, SqlParamType.String), c("U", null, SqlRelationType.IsNotNull, SqlParamType.String),
						new SqlCondition(null, "SELECT 1", SqlLogicType.And, SqlRelationType.Exists, SqlParamType.UnKnow, true)));
		// SQL文本原样写入
		assertEquals("WHERE (A.ACT_TYPE IN (1,2))", where(new SqlCondition("A.ACT_TYPE", "1,2", SqlLogicType.And, SqlRelationType.In, SqlParamType.String, true)));
		// A Numeric value that does not parse as a number throws NumberFormatException instead of
		// being written into the SQL.
		assertThrows(NumberFormatException.class, () -> where(c("A", "1 OR 1=1", SqlRelationType.Equal, SqlParamType.Numeric)));
	}

	@Test
	void groups() {
		SqlCondition group = new SqlCondition();
		group.setSqlLogicType(SqlLogicType.Or);
		group.getSqlConditions().add(c("S", "1", SqlRelationType.Equal, SqlParamType.Numeric));
		group.getSqlConditions().add(new SqlCondition("U", "u", SqlLogicType.Or, SqlRelationType.Equal, SqlParamType.String));
		SqlCondition outer = new SqlCondition();
		outer.setSqlLogicType(SqlLogicType.Or);
		outer.getSqlConditions().add(group);
		outer.getSqlConditions().add(c("K", "2", SqlRelationType.Equal, SqlParamType.Numeric));
		// A group is written as one parenthesised unit joined by its own logic type, here OR to A.
		// Inside the group, the first member's Or is dropped and K's And applies, which gives ((S
		// = 1) OR (U = 'u')) AND (K = 2).
		assertEquals("WHERE (A = 0) OR (((S = 1) OR (U = 'u')) AND (K = 2))", where(c("A", "0", SqlRelationType.Equal, SqlParamType.Numeric), null, outer, null));
	}

	@Test
	void conditionText() {
		// Lower-case or is accepted. The whole text parses to one group, which adds the outer
		// parentheses.
		assertEquals("WHERE ((AMOUNT >= 100) AND ((KIND = 'A') OR (KIND <> 'B')))", where(parser.parseSqlCondition("AMOUNT >= 100 AND (KIND = 'A' or KIND <> 'B')")));
		// Spaces around operators are optional, -1.5 is read as a negative number, C.D is taken as
		// a field, and redundant parentheses around F = 2 collapse to one pair.
		assertEquals("WHERE ((A < -1.5) OR (B > C.D) AND (E <= 'it''s') AND (F = 2))", where(parser.parseSqlCondition("(A<-1.5) Or B>C.D and E <= 'it''s' AND ((F = 2))")));
		SqlCondition single = parser.parseSqlCondition(" NAME = 'O''Brien' ");
		// The doubled quote is undone when the string value is read.
		assertEquals("O'Brien", single.getValue());
		assertEquals(SqlParamType.String, single.getSqlParamType());
		assertEquals(SqlParamType.Field, parser.parseSqlCondition("A = B").getSqlParamType());
		// The rejected inputs are a missing value, unbalanced parentheses, a stray token, LIKE
		// with a number, a quoted left side, an unclosed quote and a parenthesised value.
		for (String bad : new String[] { "A >=", "(A = 1", "A = 1 B", "A = 1)", "A LIKE 1", "'A' = 1", "A = 'x", "A = (1)" }) {
			assertThrows(IllegalArgumentException.class, () -> parser.parseSqlCondition(bad), bad);
		}
	}

	@Test
	void executorValues() throws Exception {
		// The bound 2 makes %s + 1 return "3", the null Numeric comes back as null, and every
		// column is returned as a string.
		ISqlExecutor executor = SqlClientObjFactory.createSqlExecutor(new ConnectionInfo("org.h2.Driver", "jdbc:h2:mem:values", "sa", ""));
		// Field原样写入，其他类型按类型绑定，引号中的%s不取值
		assertArrayEquals(new String[] { "%s", "3", "2026-01-02 03:04:05", "a'b", null }, executor.find("SELECT '%s', %s + 1, %s, %s, %s FROM %s", new SqlValue(2),
				new SqlValue("2026-01-02 03:04:05", SqlParamType.DateTime), new SqlValue("a'b"), new SqlValue(null, SqlParamType.Numeric), new SqlValue("DUAL", SqlParamType.Field)));
		// The result shows that DataMap keys come back upper-case.
		assertEquals("1", executor.find(DataMap.class, "SELECT 1 AS one").get("ONE"));
		// A query with no rows gives null rather than an empty map.
		assertEquals(null, executor.find(DataMap.class, "SELECT 1 FROM DUAL WHERE 1=0"));
	}
}
