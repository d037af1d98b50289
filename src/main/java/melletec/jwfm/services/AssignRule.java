/*
 * Assignment rule of a flow activity: the assigned object's id, an integer type and a text
 * parameter. A FlowActivity holds at most one, null when absent, and the example prints only
 * assignObjId.
 */
package melletec.jwfm.services;

/**
 * 节点分配规则
 */
public class AssignRule {
	private String assignObjId;
	private int assignType;
	private String assignParam;

	public String getAssignObjId() {
		return assignObjId;
	}

	public void setAssignObjId(String assignObjId) {
		this.assignObjId = assignObjId;
	}

	public int getAssignType() {
		return assignType;
	}

	public void setAssignType(int assignType) {
		this.assignType = assignType;
	}

	public String getAssignParam() {
		return assignParam;
	}

	public void setAssignParam(String assignParam) {
		this.assignParam = assignParam;
	}
}
