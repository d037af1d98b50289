/*
 * Holds one report row: a name, its total and an int array whose entry i is the count under column
 * i of the ReportResult listing it.
 */
package melletec.jwfm.services;

/**
 * 统计报表行
 */
public class ReportItem {
	private String name;
	private int total;
	private int[] vals;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int[] getVals() {
		return vals;
	}

	public void setVals(int[] vals) {
		this.vals = vals;
	}
}
