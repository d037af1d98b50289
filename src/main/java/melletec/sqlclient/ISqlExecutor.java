package melletec.sqlclient;

import java.util.List;

/**
 * SQL执行器。SQL中的每个%s依次取一个SqlValue：Field类型的值原样写入SQL，其他类型的值作为参数绑定。
 */
public interface ISqlExecutor {

	/** 查询所有行 */
	<T> List<T> load(Class<T> cls, String sql, SqlValue... values) throws Exception;

	/** 查询第一行，无结果时为null */
	<T> T find(Class<T> cls, String sql, SqlValue... values) throws Exception;

	/** 查询第一行各列的值（按查询顺序），无结果时为null */
	String[] find(String sql, SqlValue... values) throws Exception;

	/** 按查询对象查询，分页时先将总行数写入pageInfo */
	<T> List<T> load(Class<T> cls, SqlQuery query) throws Exception;

	/** @return SQL条件解析器 */
	SqlParser getSqlParser();
}
