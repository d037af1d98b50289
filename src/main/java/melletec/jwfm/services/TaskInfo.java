/*
 * Extends FlowActivity with the flow a task belongs to, how many times it was sent back and the
 * users assigned to it, all as plain properties.
 */
package melletec.jwfm.services;

import java.util.List;

/**
 * 任务详细信息
 */
public class TaskInfo extends FlowActivity {
	private int flowId;
	private String flowInstanceId;
	private int flowType;
	private int backTimes;
	/**
	 * Can be null: FlowServiceTest expects null for task LT2 and two users for T2, so callers must
	 * check before iterating.
	 */
	private List<AssignUser> assignUser;

	public int getFlowId() {
		return flowId;
	}

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	public String getFlowInstanceId() {
		return flowInstanceId;
	}

	public void setFlowInstanceId(String flowInstanceId) {
		this.flowInstanceId = flowInstanceId;
	}

	public int getFlowType() {
		return flowType;
	}

	public void setFlowType(int flowType) {
		this.flowType = flowType;
	}

	public int getBackTimes() {
		return backTimes;
	}

	public void setBackTimes(int backTimes) {
		this.backTimes = backTimes;
	}

	public List<AssignUser> getAssignUser() {
		return assignUser;
	}

	public void setAssignUser(List<AssignUser> assignUser) {
		this.assignUser = assignUser;
	}
}
