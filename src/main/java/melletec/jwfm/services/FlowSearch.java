/*
 * Filter and paging input for searchFlow. All filters are Strings, including flowType and
 * flowState, which are ints in FlowItem; unset filters stay null.
 */
package melletec.jwfm.services;

/**
 * 流程查询条件
 */
public class FlowSearch {
	private String objId;
	private String objName;
	private String flowType;
	private String createUserId;
	private String createUser;
	private String flowState;
	private String flowInstanceId;
	/**
	 * pageSize starts at 0 and currentPage at 1, so a fresh object asks for page one with no page
	 * size set.
	 */
	private int pageSize;
	private int currentPage = 1;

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

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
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
