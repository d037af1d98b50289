/*
 * Holds one row of a task search result: the task and its activity ids, its state and progress,
 * the flow instance and business object it belongs to, and who executes it. Codes such as state
 * and types are ints, while times and percent stay as text with no parsing. Instances are filled
 * by FlowService and collected in a TaskList.
 */
package melletec.jwfm.services;

/**
 * 任务查询结果项
 */
public class TaskItem {
	private String taskId;
	/**
	 * actId can be shared by many tasks (searching actId 1 finds ST1, T2 and T5 in
	 * FlowServiceTest), while flowActId 104 finds only T4.
	 */
	private int actId;
	private int flowActId;
	private int actType;
	private String name;
	/**
	 * Int state code; FlowServiceTest filters on 0, 1 and 5.
	 */
	private int taskState;
	private String taskDesc;
	private String taskPercent;
	private String startTime;
	private String objId;
	/**
	 * FlowServiceTest expects 0 here when the flow instance's OBJ_TYPE column is NULL, so 0 can
	 * also mean the column was empty.
	 */
	private int objType;
	private int flowId;
	/**
	 * Text id of the flow instance, such as F1 or S1, unlike the int flowId above.
	 */
	private String flowInstanceId;
	private int flowType;
	private String objName;
	/**
	 * Executor name and id are kept as two separate fields and are not checked against each other.
	 */
	private String executeUser;
	private String executeUserId;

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

	public int getFlowActId() {
		return flowActId;
	}

	public void setFlowActId(int flowActId) {
		this.flowActId = flowActId;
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

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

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

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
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
}
