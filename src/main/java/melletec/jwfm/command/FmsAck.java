/*
 * Flow-server reply made of a state code and its description text.
 */
package melletec.jwfm.command;

/**
 * 流程服务器应答
 */
public class FmsAck implements ICommand {
	private int stateCode;
	private String stateDesc;

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	/**
	 * The only command shown that reports itself as an acknowledgement; ICommand's default returns
	 * false.
	 */
	@Override
	public boolean isAck() {
		return true;
	}
}
