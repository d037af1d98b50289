package melletec.jwfm.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melletec.sqlclient.SqlCondition;
import melletec.sqlclient.SqlParser;
import melletec.util.StringUtil;
import melletec.util.XmlUtil;

/**
 * <p>
 * 标题: NodeParamUtil
 * </p>
 * <p>
 * 功能: 节点参数工具类
 * </p>
 * 
 */
public class NodeParamUtil {

	/**
	 * 获取节点触发条件
	 * 
	 * @param actParam
	 *            - 节点XML字符串
	 * @return 条件对象
	 */
	public static SqlCondition getNodeCondition(String actParam) {
		// Null or empty input gives null, and so does a missing or empty tag.
		if (StringUtil.isNullOrEmpty(actParam)) {
			return null;
		}

		// The dot does not match line breaks without DOTALL, so a condition body spanning lines is
		// not found. The greedy group runs from the first <condition> to the last </condition> on
		// a line. Tag case is ignored.
		Pattern pattern = Pattern.compile("<condition>(.*)</condition>", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(actParam);
		if (matcher.find()) {
			actParam = matcher.group(1);
		} else {
			actParam = "";
		}

		SqlCondition condition = null;
		if (!StringUtil.isNullOrEmpty(actParam)) {
			// Unescape before parsing so entities such as &lt; become operators. The next line
			// then maps ≠, ≤ and ≥ to SQL operators.
			actParam = XmlUtil.unescapeXml(actParam);
			actParam = actParam.replace("≠", "<>").replace("≤", "<=").replace("≥", ">=");

			SqlParser parser = new SqlParser();
			condition = parser.parseSqlCondition(actParam);
		}

		return condition;
	}

	/**
	 * 获取节点启动事件
	 * 
	 * @param actParam
	 *            - 节点XML字符串
	 * @return 事件字符串
	 */
	public static String getNodeOnStartEvent(String actParam) {
		// Null or empty input gives null, but a missing tag gives "".
		if (StringUtil.isNullOrEmpty(actParam)) {
			return null;
		}

		Pattern pattern = Pattern.compile("<onstart>(.*)</onstart>", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(actParam);
		if (matcher.find()) {
			actParam = matcher.group(1);
		} else {
			actParam = "";
		}

		return actParam;
	}

	/**
	 * 获取节点完成事件
	 * 
	 * @param actParam
	 *            - 节点XML字符串
	 * @return 事件字符串
	 */
	public static String getNodeOnFinishedEvent(String actParam) {
		if (StringUtil.isNullOrEmpty(actParam)) {
			return null;
		}

		Pattern pattern = Pattern.compile("<onfinished>(.*)</onfinished>", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(actParam);
		if (matcher.find()) {
			actParam = matcher.group(1);
		} else {
			actParam = "";
		}

		return actParam;
	}

	/**
	 * 获取节点回退事件
	 * 
	 * @param actParam
	 *            - 节点XML字符串
	 * @return 事件字符串
	 */
	public static String getNodeOnPushbackEvent(String actParam) {
		if (StringUtil.isNullOrEmpty(actParam)) {
			return null;
		}

		Pattern pattern = Pattern.compile("<onpushback>(.*)</onpushback>", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(actParam);
		if (matcher.find()) {
			actParam = matcher.group(1);
		} else {
			actParam = "";
		}

		return actParam;
	}

	/**
	 * 获取回退事件
	 * 
	 * @param actParam
	 *            - 节点XML字符串
	 * @return 事件字符串
	 */
	public static String getNodeOnReturnedEvent(String actParam) {
		if (StringUtil.isNullOrEmpty(actParam)) {
			return null;
		}

		Pattern pattern = Pattern.compile("<onreturned>(.*)</onreturned>", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(actParam);
		if (matcher.find()) {
			actParam = matcher.group(1);
		} else {
			actParam = "";
		}

		return actParam;
	}
}
