/*
 * Command carrying only the id of the task whose assignment is requested.
 */
package melletec.jwfm.command;

/**
 * 请求任务分配命令
 */
public class FmsReqTaskAssign implements ICommand {
	private String taskId;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
