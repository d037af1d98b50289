/*
 * Parameters of a flow operation for IFlowService.flowAction, and the base class of FmsFlowAction,
 * so these getters also form that command's JSON body. It names the target instance, the acting
 * user as a name and an id, an integer action type, a description, extra info and an async flag.
 */
package melletec.jwfm.services;

/**
 * 流程操作
 */
public class FlowAction {
	private int actionType;
	private String flowInstanceId;
	private String actionUser;
	private String actionUserId;
	private String actionDesc;
	private String extendInfo;
	/**
	 * false unless set.
	 */
	private boolean async;

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getFlowInstanceId() {
		return flowInstanceId;
	}

	public void setFlowInstanceId(String flowInstanceId) {
		this.flowInstanceId = flowInstanceId;
	}

	public String getActionUser() {
		return actionUser;
	}

	public void setActionUser(String actionUser) {
		this.actionUser = actionUser;
	}

	public String getActionUserId() {
		return actionUserId;
	}

	public void setActionUserId(String actionUserId) {
		this.actionUserId = actionUserId;
	}

	public String getActionDesc() {
		return actionDesc;
	}

	public void setActionDesc(String actionDesc) {
		this.actionDesc = actionDesc;
	}

	public String getExtendInfo() {
		return extendInfo;
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}

	public boolean isAsync() {
		return async;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}
}
