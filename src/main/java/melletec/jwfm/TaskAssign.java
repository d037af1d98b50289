/*
 * One assignee in the task-assign command: a task id with the user's id and name. FmsTaskAssign
 * holds a list of these.
 */
package melletec.jwfm;

/**
 * 任务分配（流程服务器命令用）
 */
public class TaskAssign {
	private String taskId;
	private String userId;
	private String userName;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
