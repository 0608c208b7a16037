package com.liu.JavaBean;

/**
 * One row of a checkbox dialog: the text shown, its state (0 unchecked, 1 checked) and the value
 * it stands for.
 */
public class CheckBoxBean {

	private String name;
	/**
	 * Only 0 and 1 are meaningful, so toggling is 1 - statues.
	 */
	private int statues;
	/**
	 * The value the row stands for, as opposed to the name that is shown.
	 */
	private String values;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatues() {
		return statues;
	}

	public void setStatues(int statues) {
		this.statues = statues;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}
}
