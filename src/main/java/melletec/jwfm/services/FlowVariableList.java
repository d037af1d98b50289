/*
 * Holder for services.FlowVariable items used by getFlowVariable and setFlowVariable; getVariable
 * returns the live list.
 */
package melletec.jwfm.services;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程变量列表
 */
public class FlowVariableList {
	private List<FlowVariable> items = new ArrayList<FlowVariable>();

	public List<FlowVariable> getVariable() {
		return items;
	}

	public void add(FlowVariable item) {
		items.add(item);
	}
}
