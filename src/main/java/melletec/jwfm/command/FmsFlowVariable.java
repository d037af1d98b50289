/*
 * Set-variables command whose body is a list of melletec.jwfm.FlowVariable, each entry naming its
 * own flow instance; the list is null until set.
 */
package melletec.jwfm.command;

import java.util.List;
import melletec.jwfm.FlowVariable;

/**
 * 设置流程变量命令
 */
public class FmsFlowVariable implements ICommand {
	private List<FlowVariable> flowVariableList;

	public List<FlowVariable> getFlowVariableList() {
		return flowVariableList;
	}

	public void setFlowVariableList(List<FlowVariable> flowVariableList) {
		this.flowVariableList = flowVariableList;
	}
}
