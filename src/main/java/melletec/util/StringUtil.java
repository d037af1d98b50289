package melletec.util;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * @return 字符串为null或空时为true
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.isEmpty();
	}

	/**
	 * 以分隔符连接列表各项
	 * 
	 * @param cls 列表项类型
	 * @param list 列表
	 * @param separator 分隔符
	 * @return 连接后的字符串
	 */
	public static <T> String join(Class<T> cls, List<T> list, String separator) {
		return list.stream().map(String::valueOf).collect(Collectors.joining(separator));
	}
}
