/*
 * Flow variable entry carried in the FmsFlowVariable command: the flow instance it belongs to plus
 * a name and a text value. It has no type field, unlike services.FlowVariable.
 */
package melletec.jwfm;

/**
 * 流程变量（流程服务器命令用）
 */
public class FlowVariable {
	private String flowInstanceId;
	private String variableName;
	private String variableValue;

	public String getFlowInstanceId() {
		return flowInstanceId;
	}

	public void setFlowInstanceId(String flowInstanceId) {
		this.flowInstanceId = flowInstanceId;
	}

	public String getVariableName() {
		return variableName;
	}

	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}

	public String getVariableValue() {
		return variableValue;
	}

	public void setVariableValue(String variableValue) {
		this.variableValue = variableValue;
	}
}
