/*
 * Full process definition returned by getProcess: id, object type, name, description, type,
 * variables and the top level of its activity tree. The example reads only getFlowActivities and
 * prints the tree.
 */
package melletec.jwfm.services;

import java.util.List;

/**
 * 流程定义详细信息
 */
public class ProcessInfo {
	private int processId;
	private int objType;
	private String processName;
	private String description;
	private int processType;
	/**
	 * services.FlowVariable entries, null until set.
	 */
	private List<FlowVariable> variables;
	/**
	 * Top-level FlowActivity nodes, null until set. The example iterates this list directly and so
	 * needs a list here.
	 */
	private List<FlowActivity> flowActivities;

	public int getProcessId() {
		return processId;
	}

	public void setProcessId(int processId) {
		this.processId = processId;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getProcessType() {
		return processType;
	}

	public void setProcessType(int processType) {
		this.processType = processType;
	}

	public List<FlowVariable> getVariables() {
		return variables;
	}

	public void setVariables(List<FlowVariable> variables) {
		this.variables = variables;
	}

	public List<FlowActivity> getFlowActivities() {
		return flowActivities;
	}

	public void setFlowActivities(List<FlowActivity> flowActivities) {
		this.flowActivities = flowActivities;
	}
}
