/*
 * Holds a task's current state as plain properties: the state as an int code with a text
 * description, plus progress percent and start time as text; FlowServiceTest reads percent "50"
 * for T2.
 */
package melletec.jwfm.services;

/**
 * 任务状态
 */
public class TaskState {
	private String taskId;
	private int taskState;
	private String stateDesc;
	private String taskPercent;
	private String startTime;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public int getTaskState() {
		return taskState;
	}

	public void setTaskState(int taskState) {
		this.taskState = taskState;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public String getTaskPercent() {
		return taskPercent;
	}

	public void setTaskPercent(String taskPercent) {
		this.taskPercent = taskPercent;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
