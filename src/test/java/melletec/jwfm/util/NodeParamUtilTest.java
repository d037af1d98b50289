/*
 * Checks that NodeParamUtil pulls the condition and the four event scripts out of a node's XML
 * parameter text, and what it returns when these are missing.
 */
package melletec.jwfm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import melletec.sqlclient.SqlCondition;
import melletec.sqlclient.SqlParser;

/**
 * 节点参数的条件和事件
 */
public class NodeParamUtilTest {

	/**
	 * The condition text uses ≥ and ≠ and XML-escaped &lt; and &gt;, so the condition test shows
	 * that entities are decoded and the two symbols become >= and <>.
	 */
	static final String PARAM = "<param><CONDITION>DAYS ≥ 3 AND (KIND ≠ '&lt;A&gt;' OR AMOUNT &lt; 10)</CONDITION><onstart>a()</onstart><onfinished>b()</onfinished>"
			+ "<onpushback>c()</onpushback><onreturned>d()</onreturned></param>";

	@Test
	void condition() {
		SqlCondition condition = NodeParamUtil.getNodeCondition(PARAM);
		assertEquals("WHERE ((DAYS >= 3) AND ((KIND <> '<A>') OR (AMOUNT < 10)))", new SqlParser().parseSqlCondition(new SqlCondition[] { condition }));
		// A parameter without a CONDITION element, an empty lower-case condition element and null
		// input all give null.
		assertNull(NodeParamUtil.getNodeCondition("<param><onstart>a()</onstart></param>"));
		assertNull(NodeParamUtil.getNodeCondition("<condition></condition>"));
		assertNull(NodeParamUtil.getNodeCondition(null));
	}

	@Test
	void events() {
		assertEquals("a()", NodeParamUtil.getNodeOnStartEvent(PARAM));
		assertEquals("b()", NodeParamUtil.getNodeOnFinishedEvent(PARAM));
		assertEquals("c()", NodeParamUtil.getNodeOnPushbackEvent(PARAM));
		assertEquals("d()", NodeParamUtil.getNodeOnReturnedEvent(PARAM));
		// An empty param element gives an empty event string, while an empty input string gives
		// null.
		assertEquals("", NodeParamUtil.getNodeOnStartEvent("<param/>"));
		assertNull(NodeParamUtil.getNodeOnReturnedEvent(""));
	}
}
