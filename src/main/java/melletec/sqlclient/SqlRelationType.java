/*
 * Condition relations; the six with an operator print it as is and can be parsed from text, while
 * the rest get their own SQL.
 */
package melletec.sqlclient;

/**
 * 条件关系，比较关系带有其运算符
 */
public enum SqlRelationType {
	Equal("="), NotEqual("<>"), Than(">"), Less("<"), ThanEqual(">="), LessEqual("<="), IEqual(null), In(null), InLike(null), ILike(null), IsNotNull(null), Exists(null);

	private final String operator;

	private SqlRelationType(String operator) {
		this.operator = operator;
	}

	public String getOperator() {
		return operator;
	}
}
