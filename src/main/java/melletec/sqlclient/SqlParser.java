/*
 * Turns SqlCondition arrays into WHERE text and parses condition strings into SqlCondition trees.
 * The array form joins conditions recursively, rendering each leaf by its relation type with the
 * value quoted or normalized by its param type. The string form splits the text with TOKEN, then
 * parseGroup and parseComparison consume the token list from the front by recursive descent. AND
 * and OR at one level go into the same flat group, each child marked with the operator before it.
 */
package melletec.sqlclient;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * SQL条件解析器
 */
public class SqlParser {

	/** 条件文本的记号：引号字符串、比较运算符、括号、单词 */
	private static final Pattern TOKEN = Pattern.compile("\\s*('(?:[^']|'')*'|<=|>=|<>|[=<>()]|[^\\s=<>()']+)\\s*");
	/**
	 * Shape of a field name or unquoted value: no whitespace, comparison signs, parentheses or
	 * quotes.
	 */
	private static final Pattern WORD = Pattern.compile("[^\\s=<>()']+");
	/**
	 * Optional minus, digits and an optional fraction; bare values of this shape become Numeric,
	 * all others Field.
	 */
	private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

	/**
	 * 条件数组转为WHERE子句，值写入其中
	 * 
	 * @param conditions 条件，null项略过
	 * @return WHERE子句，无条件时为""
	 */
	public String parseSqlCondition(SqlCondition[] conditions) {
		// A null array makes Arrays.asList throw NullPointerException; null entries inside the
		// array are skipped by join.
		String where = join(Arrays.asList(conditions));
		return where.isEmpty() ? "" : "WHERE " + where;
	}

	/**
	 * 条件文本(如 AMOUNT &gt;= 100 AND (KIND = 'A' OR KIND &lt;&gt; 'B'))转为条件
	 * 
	 * @param text 条件文本
	 * @return 一个比较为该条件，多个为条件组
	 */
	public SqlCondition parseSqlCondition(String text) {
		LinkedList<String> tokens = new LinkedList<String>();
		Matcher matcher = TOKEN.matcher(text);
		// Each match must start exactly where the last ended, so text that no token covers, such
		// as an unclosed quote, throws IllegalArgumentException; empty text gives no tokens and
		// fails in parseComparison.
		for (int pos = 0; pos < text.length(); pos = matcher.end()) {
			if (!matcher.find(pos) || matcher.start() != pos) {
				throw new IllegalArgumentException("无效的条件: " + text);
			}
			tokens.add(matcher.group(1));
		}
		SqlCondition condition = parseGroup(tokens, text);
		// Leftover tokens, such as an extra ')' or two comparisons with no AND or OR between them,
		// make the whole text invalid.
		if (!tokens.isEmpty()) {
			throw new IllegalArgumentException("无效的条件: " + text);
		}
		return condition;
	}

	private String join(List<SqlCondition> conditions) {
		StringBuilder sb = new StringBuilder();
		for (SqlCondition condition : conditions) {
			if (condition == null) {
				continue;
			}
			// The first non-null condition gets no operator in front, so its own logic type has no
			// effect.
			if (sb.length() > 0) {
				sb.append(' ').append(condition.getSqlLogicType().name().toUpperCase()).append(' ');
			}
			// Every leaf and group is wrapped in parentheses: a And b, Or c renders (A = 1) AND (B
			// = 2) OR (C = 3), and SQL then binds AND before OR.
			sb.append('(').append(condition.getSqlConditions().isEmpty() ? leaf(condition) : join(condition.getSqlConditions())).append(')');
		}
		return sb.toString();
	}

	private String leaf(SqlCondition c) {
		String field = c.getField();
		switch (c.getSqlRelationType()) {
		case IEqual:
			return "UPPER(" + field + ") = UPPER(" + value(c, c.getValue()) + ")";
		case In:
			// Splits on commas and renders each part by param type; Numeric "1, 3" gives field IN
			// (1,3), while String parts are quoted untrimmed.
			return field + " IN (" + Arrays.stream(c.getValue().split(",")).map(v -> value(c, v)).collect(Collectors.joining(",")) + ")";
		case ILike:
			// Wraps the value in % for a contains match; a % or _ inside the value keeps its LIKE
			// meaning.
			return "UPPER(" + field + ") LIKE UPPER(" + quote("%" + c.getValue() + "%") + ")";
		case InLike:
			// Each comma part becomes its own LIKE joined by OR; the parentheses join adds keep
			// the ORs together against outer ANDs.
			return Arrays.stream(c.getValue().split(",")).map(v -> field + " LIKE " + quote("%" + v + "%")).collect(Collectors.joining(" OR "));
		case IsNotNull:
			return field + " IS NOT NULL";
		case Exists:
			// value is the subquery text itself and field is not used.
			return "EXISTS (" + c.getValue() + ")";
		default:
			// Every remaining relation has an operator: ThanEqual on AMOUNT with Numeric 100 gives
			// AMOUNT >= 100.
			return field + " " + c.getSqlRelationType().getOperator() + " " + value(c, c.getValue());
		}
	}

	private String value(SqlCondition c, String value) {
		// sqlValue wins over the param type, so the text goes in untouched.
		if (c.isSqlValue()) {
			return value;
		}
		switch (c.getSqlParamType()) {
		case String:
		case DateTime:
			return quote(value);
		case Numeric:
			// Trims and normalizes: " 1.50 " gives 1.50 and "1E2" gives 100; text that is not a
			// number throws NumberFormatException.
			return new BigDecimal(value.trim()).toPlainString();
		default:
			return value;
		}
	}

	private static String quote(String value) {
		// Doubles each embedded quote so the value stays one SQL string literal.
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * 读取以AND/OR连接的比较或括号组，直到文本结束或遇到")"
	 */
	private SqlCondition parseGroup(LinkedList<String> tokens, String text) {
		SqlCondition group = new SqlCondition();
		SqlLogicType logic = SqlLogicType.And;
		// Keeps reading while the previous item was followed by AND or OR, matched without regard
		// to case.
		while (logic != null) {
			SqlCondition condition;
			if ("(".equals(tokens.peek())) {
				tokens.poll();
				condition = parseGroup(tokens, text);
				// A nested group must end at ')'; a missing one throws.
				if (!")".equals(tokens.poll())) {
					throw new IllegalArgumentException("无效的条件: " + text);
				}
			} else {
				condition = parseComparison(tokens, text);
			}
			// The first item gets And, each later one the operator read before it.
			condition.setSqlLogicType(logic);
			group.getSqlConditions().add(condition);
			logic = null;
			for (SqlLogicType type : SqlLogicType.values()) {
				if (type.name().equalsIgnoreCase(tokens.peek())) {
					logic = type;
					tokens.poll();
				}
			}
		}
		// A group of one is unwrapped, so "(A = 1)" parses to the same leaf as "A = 1".
		return group.getSqlConditions().size() == 1 ? group.getSqlConditions().get(0) : group;
	}

	private SqlCondition parseComparison(LinkedList<String> tokens, String text) {
		// Takes exactly three tokens; poll gives null once tokens run out, which the check below
		// rejects.
		String field = tokens.poll();
		String operator = tokens.poll();
		String value = tokens.poll();
		SqlRelationType relation = null;
		for (SqlRelationType type : SqlRelationType.values()) {
			// Only relations with an operator can be parsed from text: =, <>, >, <, >= and <=.
			if (type.getOperator() != null && type.getOperator().equals(operator)) {
				relation = type;
			}
		}
		if (field == null || !WORD.matcher(field).matches() || relation == null || value == null) {
			throw new IllegalArgumentException("无效的条件: " + text);
		}
		if (value.startsWith("'")) {
			// Strips the outer quotes and turns each '' back into ', keeping the value as a
			// String.
			return new SqlCondition(field, value.substring(1, value.length() - 1).replace("''", "'"), SqlLogicType.And, relation, SqlParamType.String);
		}
		// A parenthesis or comparison sign in the value position is rejected.
		if (!WORD.matcher(value).matches()) {
			throw new IllegalArgumentException("无效的条件: " + text);
		}
		// 100 or -1.5 becomes Numeric and is compared as a number; KIND becomes Field and is
		// written raw, as SQL.
		return new SqlCondition(field, value, SqlLogicType.And, relation, NUMBER.matcher(value).matches() ? SqlParamType.Numeric : SqlParamType.Field);
	}
}
