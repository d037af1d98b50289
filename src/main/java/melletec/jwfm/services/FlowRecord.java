/*
 * Execution history of one flow instance as returned by getFlowRecord. It holds the instance's
 * header fields (definition id and type, instance id, business object, start time and user, state
 * and name) plus RecordItem entries. add appends to the same list that getRecord returns, so
 * entries keep insertion order.
 */
package melletec.jwfm.services;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程实例执行记录
 */
public class FlowRecord {
	/**
	 * Created empty and never replaced, so getRecord never returns null, unlike the list fields of
	 * FlowInfo.
	 */
	private List<RecordItem> items = new ArrayList<RecordItem>();
	private int flowId;
	private int flowType;
	private String flowInstanceId;
	private String objId;
	private String objName;
	private int objType;
	/**
	 * Start time stays a String as received.
	 */
	private String startTime;
	private String startUser;
	private String stateDesc;
	/**
	 * An int state code, with stateDesc as a separate text field.
	 */
	private int flowState;
	private String flowName;

	public int getFlowId() {
		return flowId;
	}

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	public int getFlowType() {
		return flowType;
	}

	public void setFlowType(int flowType) {
		this.flowType = flowType;
	}

	public String getFlowInstanceId() {
		return flowInstanceId;
	}

	public void setFlowInstanceId(String flowInstanceId) {
		this.flowInstanceId = flowInstanceId;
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

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartUser() {
		return startUser;
	}

	public void setStartUser(String startUser) {
		this.startUser = startUser;
	}

	public String getStateDesc() {
		return stateDesc;
	}

	public void setStateDesc(String stateDesc) {
		this.stateDesc = stateDesc;
	}

	public int getFlowState() {
		return flowState;
	}

	public void setFlowState(int flowState) {
		this.flowState = flowState;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public List<RecordItem> getRecord() {
		return items;
	}

	public void add(RecordItem item) {
		items.add(item);
	}
}
