/*
 * Create-flow command for the flow server, a bean whose getters become the JSON body under
 * JsonFmsFormat. It holds the same values as services.FlowNew under different names: flowId,
 * procType and parentTaskId stand beside FlowNew's processId, processType and parentTaskID.
 */
package melletec.jwfm.command;

/**
 * 新建流程命令
 */
public class FmsFlowNew implements ICommand {
	/**
	 * An int here, where FlowNew uses a boolean; it is 0 unless set.
	 */
	private int autoStart;
	private int flowId;
	private String parentTaskId;
	private String flowName;
	/**
	 * Like objType, an int that is 0 unless set.
	 */
	private int procType;
	private String objId;
	private int objType;
	private String objName;
	/**
	 * Name and id of the creator are separate fields. Unset String fields stay null and a default
	 * ObjectMapper writes them as JSON null.
	 */
	private String createUser;
	private String createUserId;
	private String extendInfo;
	/**
	 * Carried as plain text with no checks here.
	 */
	private String notifyUrl;

	public int getAutoStart() {
		return autoStart;
	}

	public void setAutoStart(int autoStart) {
		this.autoStart = autoStart;
	}

	public int getFlowId() {
		return flowId;
	}

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	public String getParentTaskId() {
		return parentTaskId;
	}

	public void setParentTaskId(String parentTaskId) {
		this.parentTaskId = parentTaskId;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public int getProcType() {
		return procType;
	}

	public void setProcType(int procType) {
		this.procType = procType;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getExtendInfo() {
		return extendInfo;
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
