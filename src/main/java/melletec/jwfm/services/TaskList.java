/*
 * Collects TaskItems in insertion order behind add and getTask, with a total count set separately
 * that can exceed the items held, as with 6 total and 2 items on a page.
 */
package melletec.jwfm.services;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务查询结果
 */
public class TaskList {
	private List<TaskItem> items = new ArrayList<TaskItem>();
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<TaskItem> getTask() {
		return items;
	}

	public void add(TaskItem item) {
		items.add(item);
	}
}
