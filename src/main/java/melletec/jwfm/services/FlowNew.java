/*
 * Parameters for IFlowService.createFlow: the process definition to instantiate, its type, a name,
 * an optional parent task, the business object, the creator, extra info and a notify URL. The
 * example fills processId, processType, flowName and createUserId from the first listed definition
 * and leaves the rest at their defaults.
 */
package melletec.jwfm.services;

/**
 * 新建流程参数
 */
public class FlowNew {
	/**
	 * false by default, and in that case the example starts the new flow itself with startFlow on
	 * the id that createFlow returns.
	 */
	private boolean autoStart;
	/**
	 * The example takes this value from Process.getProcessId.
	 */
	private int processId;
	/**
	 * Spelled parentTaskID with a capital ID, unlike parentTaskId in FmsFlowNew.
	 */
	private String parentTaskID;
	private String flowName;
	private int processType;
	private String objId;
	private int objType;
	private String objName;
	private String createUser;
	private String createUserId;
	private String extendInfo;
	private String notifyUrl;

	public boolean isAutoStart() {
		return autoStart;
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	public int getProcessId() {
		return processId;
	}

	public void setProcessId(int processId) {
		this.processId = processId;
	}

	public String getParentTaskID() {
		return parentTaskID;
	}

	public void setParentTaskID(String parentTaskID) {
		this.parentTaskID = parentTaskID;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public int getProcessType() {
		return processType;
	}

	public void setProcessType(int processType) {
		this.processType = processType;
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
