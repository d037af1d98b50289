/*
 * Carries the arguments of one action on a task, such as an action code, the task and next task,
 * the acting user and a text note, as plain get/set properties with no checks of their own.
 */
package melletec.jwfm.services;

/**
 * 任务操作
 */
public class TaskAction {
	/**
	 * A plain int code, not an enum; FlowCommandTest sends 1 for task T2 and expects the reply
	 * text back from FlowService.taskAction.
	 */
	private int actionType;
	private String taskId;
	private String nextTaskId;
	private String actionUser;
	private String actionUserId;
	private String actionDesc;
	private String extendInfo;
	/**
	 * False until set, as for any boolean field.
	 */
	private boolean async;

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getNextTaskId() {
		return nextTaskId;
	}

	public void setNextTaskId(String nextTaskId) {
		this.nextTaskId = nextTaskId;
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
