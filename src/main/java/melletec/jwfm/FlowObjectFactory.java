/*
 * Hands out the command format for flow-server messages; each call returns a new JsonFmsFormat.
 */
package melletec.jwfm;

/**
 * 流程对象工厂
 */
public class FlowObjectFactory {

	/**
	 * @return 命令格式转换器
	 */
	public static IFmsFormat createFmsFormat() {
		return new JsonFmsFormat();
	}
}
