/*
 * Detail of one flow instance as returned by getFlowInfo and getFlowView. It holds the definition
 * id and type, the instance id, the business object, start time and user, the state, name, extra
 * info and notify URL, plus variables and an activity tree. The list fields are null until set, so
 * a reader must check them before iterating.
 */
package melletec.jwfm.services;

import java.util.List;

/**
 * 流程实例信息
 */
public class FlowInfo {
	/**
	 * An int here, while the IFlowService methods take their flowId parameter as a String, the
	 * form that createFlow returns.
	 */
	private int flowId;
	private int flowType;
	private String flowInstanceId;
	private String objId;
	private String objName;
	private int objType;
	/**
	 * Start time is kept as text and is not parsed here.
	 */
	private String startTime;
	private String startUser;
	private String stateDesc;
	/**
	 * An int state code; stateDesc is a separate free-text field beside it.
	 */
	private int flowState;
	private String flowName;
	private String extendInfo;
	private String notifyUrl;
	/**
	 * Resolves to services.FlowVariable (name, value, type) because this file imports no other
	 * FlowVariable; it is not the instance-bound melletec.jwfm.FlowVariable.
	 */
	private List<FlowVariable> variables;
	/**
	 * Top level of the FlowActivity tree, with the TaskState fields on each node.
	 */
	private List<FlowActivity> flowActivities;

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

	public String getFlowInstanceId() {
		return flowInstanceId;
	}

	public void setFlowInstanceId(String flowInstanceId) {
		this.flowInstanceId = flowInstanceId;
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

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartUser() {
		return startUser;
	}

	public void setStartUser(String startUser) {
		this.startUser = startUser;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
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

	public List<FlowVariable> getVariables() {
		return variables;
	}

	public void setVariables(List<FlowVariable> variables) {
		this.variables = variables;
	}

	public List<FlowActivity> getFlowActivities() {
		return flowActivities;
	}

	public void setFlowActivities(List<FlowActivity> flowActivities) {
		this.flowActivities = flowActivities;
	}
}
