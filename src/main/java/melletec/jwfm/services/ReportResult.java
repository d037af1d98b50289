/*
 * Holds a whole report: column headings, a grand total and one ReportItem per row, each row's vals
 * array indexed in the same order as columns.
 */
package melletec.jwfm.services;

import java.util.List;

/**
 * 统计报表
 */
public class ReportResult {
	private String[] columns;
	private int total;
	private List<ReportItem> result;

	public String[] getColumns() {
		return columns;
	}

	public void setColumns(String[] columns) {
		this.columns = columns;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<ReportItem> getResult() {
		return result;
	}

	public void setResult(List<ReportItem> result) {
		this.result = result;
	}
}
