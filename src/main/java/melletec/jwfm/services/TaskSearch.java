/*
 * Holds the filters and paging of a task search. Filters are kept as strings, so a caller can pass
 * a comma list such as "1,3" for actId or "1,5" for taskState, and any filter never set stays
 * null. Paging uses pageSize with a currentPage that starts at 1, the same 1-based rule as
 * PageInfo.
 */
package melletec.jwfm.services;

/**
 * 任务查询条件
 */
public class TaskSearch {
	private String taskId;
	private String actId;
	private String flowActId;
	private String objId;
	private String objName;
	private String flowType;
	private String taskState;
	private String flowState;
	private String flowInstanceId;
	private String requestUser;
	/**
	 * Chooses how requestUser is matched and is 0 unless set. In FlowServiceTest, user u4 with
	 * style 0 finds ST1, T2 and T4, and style 1 drops T4; user u3 with style 1 finds T4, the task
	 * u3 executes.
	 */
	private int requestUserStyle;
	private String actType;
	/**
	 * Matching need not use the full name: FlowServiceTest finds all five F1 tasks with the
	 * fragment "ang".
	 */
	private String createUser;
	private String executeUser;
	/**
	 * Both create-time bounds are text in the form yyyy-MM-dd HH:mm:ss, as FlowServiceTest passes
	 * them; nothing here parses or checks them.
	 */
	private String minCreateTime;
	private String maxCreateTime;
	/**
	 * 0 unless set. FlowServiceTest sets 4 with currentPage 2 and gets the 5th and 6th of 6 tasks,
	 * T4 and T5, while the total count stays 6.
	 */
	private int pageSize;
	/**
	 * Starts at 1, so a search that sets only pageSize reads the first page.
	 */
	private int currentPage = 1;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getFlowActId() {
		return flowActId;
	}

	public void setFlowActId(String flowActId) {
		this.flowActId = flowActId;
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

	public String getFlowType() {
		return flowType;
	}

	public void setFlowType(String flowType) {
		this.flowType = flowType;
	}

	public String getTaskState() {
		return taskState;
	}

	public void setTaskState(String taskState) {
		this.taskState = taskState;
	}

	public String getFlowState() {
		return flowState;
	}

	public void setFlowState(String flowState) {
		this.flowState = flowState;
	}

	public String getFlowInstanceId() {
		return flowInstanceId;
	}

	public void setFlowInstanceId(String flowInstanceId) {
		this.flowInstanceId = flowInstanceId;
	}

	public String getRequestUser() {
		return requestUser;
	}

	public void setRequestUser(String requestUser) {
		this.requestUser = requestUser;
	}

	public int getRequestUserStyle() {
		return requestUserStyle;
	}

	public void setRequestUserStyle(int requestUserStyle) {
		this.requestUserStyle = requestUserStyle;
	}

	public String getActType() {
		return actType;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getExecuteUser() {
		return executeUser;
	}

	public void setExecuteUser(String executeUser) {
		this.executeUser = executeUser;
	}

	public String getMinCreateTime() {
		return minCreateTime;
	}

	public void setMinCreateTime(String minCreateTime) {
		this.minCreateTime = minCreateTime;
	}

	public String getMaxCreateTime() {
		return maxCreateTime;
	}

	public void setMaxCreateTime(String maxCreateTime) {
		this.maxCreateTime = maxCreateTime;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
}
