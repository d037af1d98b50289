/*
 * Result of searchFlow: rows in a live list returned by getFlow, plus totalCount. totalCount is
 * set separately and not derived from the list, so the two may differ.
 */
package melletec.jwfm.services;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程查询结果
 */
public class FlowList {
	private List<FlowItem> items = new ArrayList<FlowItem>();
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<FlowItem> getFlow() {
		return items;
	}

	public void add(FlowItem item) {
		items.add(item);
	}
}
