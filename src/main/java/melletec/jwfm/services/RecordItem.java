/*
 * One entry of a flow's execution record in FlowRecord. It holds the task and activity it
 * concerns, two state codes, task and action descriptions, the activity name, the executing user
 * as a name and an id, and start and end times.
 */
package melletec.jwfm.services;

/**
 * 任务执行记录
 */
public class RecordItem {
	private String taskId;
	/**
	 * Same int type as FlowActivity's actId, while taskId is a String.
	 */
	private int actId;
	/**
	 * Two int state codes, oldState and taskState, are stored on each entry.
	 */
	private int oldState;
	private int taskState;
	private String taskDesc;
	private String actionDesc;
	private String actName;
	private String executeUser;
	private String executeUserId;
	/**
	 * Start and end times stay Strings as received.
	 */
	private String startTime;
	private String endTime;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public int getActId() {
		return actId;
	}

	public void setActId(int actId) {
		this.actId = actId;
	}

	public int getOldState() {
		return oldState;
	}

	public void setOldState(int oldState) {
		this.oldState = oldState;
	}

	public int getTaskState() {
		return taskState;
	}

	public void setTaskState(int taskState) {
		this.taskState = taskState;
	}

	public String getTaskDesc() {
		return taskDesc;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public String getActionDesc() {
		return actionDesc;
	}

	public void setActionDesc(String actionDesc) {
		this.actionDesc = actionDesc;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getExecuteUser() {
		return executeUser;
	}

	public void setExecuteUser(String executeUser) {
		this.executeUser = executeUser;
	}

	public String getExecuteUserId() {
		return executeUserId;
	}

	public void setExecuteUserId(String executeUserId) {
		this.executeUserId = executeUserId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
