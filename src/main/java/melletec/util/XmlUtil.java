package melletec.util;

/**
 * XML工具类
 */
public class XmlUtil {

	/**
	 * 将XML实体({@code &lt; &gt; &amp; &quot; &apos;})还原为字符
	 */
	public static String unescapeXml(String str) {
		return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}
}
