/*
 * Describes one comparison, or a group when its child list is non-empty, which SqlParser turns
 * into WHERE text. sqlLogicType says how the condition joins the one before it and defaults to
 * And.
 */
package melletec.sqlclient;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL条件。子条件列表非空时为条件组。
 */
public class SqlCondition {
	private String field;
	private String value;
	private SqlLogicType sqlLogicType = SqlLogicType.And;
	private SqlRelationType sqlRelationType;
	private SqlParamType sqlParamType;
	/**
	 * When true, value is SQL text and is written as is, skipping the quoting SqlParser applies by
	 * param type.
	 */
	private boolean sqlValue;
	/**
	 * Starts as an empty list, never null; the no-argument constructor leaves it to be filled as a
	 * group, and once it is non-empty SqlParser ignores field and value.
	 */
	private List<SqlCondition> sqlConditions = new ArrayList<SqlCondition>();

	public SqlCondition() {
	}

	public SqlCondition(String field, String value, SqlLogicType logicType, SqlRelationType relationType, SqlParamType paramType) {
		this(field, value, logicType, relationType, paramType, false);
	}

	/**
	 * @param sqlValue 值为SQL文本，原样写入
	 */
	public SqlCondition(String field, String value, SqlLogicType logicType, SqlRelationType relationType, SqlParamType paramType, boolean sqlValue) {
		this.field = field;
		this.value = value;
		this.sqlLogicType = logicType;
		this.sqlRelationType = relationType;
		this.sqlParamType = paramType;
		this.sqlValue = sqlValue;
	}

	public String getField() {
		return field;
	}

	public String getValue() {
		return value;
	}

	public SqlLogicType getSqlLogicType() {
		return sqlLogicType;
	}

	/**
	 * SqlParser uses this to set the AND or OR that preceded each item after the item is built.
	 */
	public void setSqlLogicType(SqlLogicType sqlLogicType) {
		this.sqlLogicType = sqlLogicType;
	}

	public SqlRelationType getSqlRelationType() {
		return sqlRelationType;
	}

	public SqlParamType getSqlParamType() {
		return sqlParamType;
	}

	public boolean isSqlValue() {
		return sqlValue;
	}

	public List<SqlCondition> getSqlConditions() {
		return sqlConditions;
	}
}
