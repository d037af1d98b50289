/*
 * Public fields that JdbcSqlExecutor reads to build a SELECT; pageInfo is read only when
 * isPageResult is true.
 */
package melletec.sqlclient;

/**
 * 查询对象
 */
public class SqlQuery {
	/** 主键，未给出排序时按其排序 */
	public String keyId;
	/** 是否分页 */
	public boolean isPageResult;
	public QueryTable queryTable;
	public String resultFields;
	public String orderString;
	public PageInfo pageInfo;
	public SqlCondition[] conditions;
}
