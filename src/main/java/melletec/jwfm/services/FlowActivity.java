/*
 * Node of a flow definition or instance, extending TaskState with ids, a type, a name, a
 * parameter, an optional AssignRule and child nodes. Nodes form a tree through flowActivities.
 * ProcessInfo and FlowInfo hold the top level, and the example prints it depth first.
 */
package melletec.jwfm.services;

import java.util.List;

/**
 * 流程节点（含任务信息）
 */
public class FlowActivity extends TaskState {
	/**
	 * flowActId and actId are separate ints; the example prints flowActId as the node's id.
	 */
	private int flowActId;
	private int actId;
	private int actType;
	private String name;
	private String parameter;
	/**
	 * Null when the node has no rule; the example checks for null before reading assignObjId.
	 */
	private AssignRule assignRule;
	/**
	 * Child nodes, null until set. The example's recursive print needs a list, possibly empty, on
	 * every node.
	 */
	private List<FlowActivity> flowActivities;
	private String extTaskId;
	/**
	 * Times are kept as text and are not parsed here.
	 */
	private String createTime;
	private String endTime;
	private String createUser;

	public int getFlowActId() {
		return flowActId;
	}

	public void setFlowActId(int flowActId) {
		this.flowActId = flowActId;
	}

	public int getActId() {
		return actId;
	}

	public void setActId(int actId) {
		this.actId = actId;
	}

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public AssignRule getAssignRule() {
		return assignRule;
	}

	public void setAssignRule(AssignRule assignRule) {
		this.assignRule = assignRule;
	}

	public List<FlowActivity> getFlowActivities() {
		return flowActivities;
	}

	public void setFlowActivities(List<FlowActivity> flowActivities) {
		this.flowActivities = flowActivities;
	}

	public String getExtTaskId() {
		return extTaskId;
	}

	public void setExtTaskId(String extTaskId) {
		this.extTaskId = extTaskId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
}
