/*
 * Marker type for flow-server commands; JsonFmsFormat accepts only its implementations, and isAck
 * is kept out of the JSON.
 */
package melletec.jwfm.command;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * 流程服务器命令
 */
public interface ICommand {

	/**
	 * @return 是否为应答命令
	 */
	@JsonIgnore
	default boolean isAck() {
		return false;
	}
}
