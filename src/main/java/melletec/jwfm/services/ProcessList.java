/*
 * Result of getProcessList. getProcess returns the live list, which the example checks for
 * emptiness before creating a flow.
 */
package melletec.jwfm.services;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程定义列表
 */
public class ProcessList {
	private List<Process> items = new ArrayList<Process>();

	public List<Process> getProcess() {
		return items;
	}

	public void add(Process item) {
		items.add(item);
	}
}
