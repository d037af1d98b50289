/*
 * One row of a flow search result, collected in FlowList by searchFlow. It holds the instance id,
 * definition id and type, state, name, business object, creator name and id, start time, state
 * text and extra info. It has no variables or activity tree, unlike FlowInfo.
 */
package melletec.jwfm.services;

/**
 * 流程查询结果项
 */
public class FlowItem {
	private String flowInstanceId;
	/**
	 * flowId, flowType and flowState are ints here, though FlowSearch takes flowType and flowState
	 * as Strings.
	 */
	private int flowId;
	private int flowType;
	private int flowState;
	private String flowName;
	private String objId;
	private String objName;
	private int objType;
	/**
	 * The creator is recorded as both a name and an id, and FlowSearch has a filter for each.
	 */
	private String createUser;
	private String createUserId;
	/**
	 * Start time stays text as received.
	 */
	private String startTime;
	private String stateDesc;
	private String extendInfo;

	public String getFlowInstanceId() {
		return flowInstanceId;
	}

	public void setFlowInstanceId(String flowInstanceId) {
		this.flowInstanceId = flowInstanceId;
	}

	public int getFlowId() {
		return flowId;
	}

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	public int getFlowType() {
		return flowType;
	}

	public void setFlowType(int flowType) {
		this.flowType = flowType;
	}

	public int getFlowState() {
		return flowState;
	}

	public void setFlowState(int flowState) {
		this.flowState = flowState;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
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

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public String getExtendInfo() {
		return extendInfo;
	}

	public void setExtendInfo(String extendInfo) {
		this.extendInfo = extendInfo;
	}
}
