/*
 * Update of a flow's business object: flowId as a String, with a new objId and objName. It is the
 * base class of FmsFlowUpdate, whose JSON body uses these getters.
 */
package melletec.jwfm.services;

/**
 * 流程更新
 */
public class FlowUpdate {
	private String flowId;
	private String objId;
	private String objName;

	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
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
}
