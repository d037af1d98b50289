/*
 * Task-assign command: a task id plus a list of TaskAssign entries, each of which repeats a task
 * id alongside the user. Both fields are null until set.
 */
package melletec.jwfm.command;

import java.util.List;
import melletec.jwfm.TaskAssign;

/**
 * 任务分配命令
 */
public class FmsTaskAssign implements ICommand {
	private String taskId;
	private List<TaskAssign> taskAssignList;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public List<TaskAssign> getTaskAssignList() {
		return taskAssignList;
	}

	public void setTaskAssignList(List<TaskAssign> taskAssignList) {
		this.taskAssignList = taskAssignList;
	}
}
