package melletec.jwfm;

import melletec.jwfm.command.ICommand;

/**
 * 流程服务器命令格式转换器
 */
public interface IFmsFormat {

	/**
	 * 命令转为文本
	 */
	String marshal(ICommand command) throws Exception;

	/**
	 * 文本转为命令
	 */
	ICommand unmarshal(String text) throws Exception;
}
