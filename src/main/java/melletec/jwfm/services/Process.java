/*
 * Summary of one process definition, as listed in ProcessList by getProcessList: id, name,
 * description, type and a default flag.
 */
package melletec.jwfm.services;

/**
 * 流程定义
 */
public class Process {
	private int processId;
	private String processName;
	private String description;
	private int processType;
	/**
	 * Exposed through getDefault and setDefault. The example treats the value 1 as the default
	 * definition and marks it in its output.
	 */
	private int defaultState;

	public int getProcessId() {
		return processId;
	}

	public void setProcessId(int processId) {
		this.processId = processId;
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

	public int getDefault() {
		return defaultState;
	}

	public void setDefault(int defaultState) {
		this.defaultState = defaultState;
	}
}
