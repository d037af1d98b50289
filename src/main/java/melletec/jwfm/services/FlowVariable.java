/*
 * Named flow variable with a text value and an integer type, used in ProcessInfo, FlowInfo and
 * FlowVariableList. Unlike melletec.jwfm.FlowVariable, it has no instance id.
 */
package melletec.jwfm.services;

/**
 * 流程变量
 */
public class FlowVariable {
	private String name;
	private String value;
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
