/*
 * Wrapper around an ArrayList of AssignUser. getAssignUser returns the live list, so changes made
 * to it change this object.
 */
package melletec.jwfm.services;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务执行人列表
 */
public class AssignUserList {
	private List<AssignUser> items = new ArrayList<AssignUser>();

	public List<AssignUser> getAssignUser() {
		return items;
	}

	public void add(AssignUser item) {
		items.add(item);
	}
}
