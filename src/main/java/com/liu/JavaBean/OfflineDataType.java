package com.liu.JavaBean;

/**
 * A node type of the home screen's filter, stored by DbUtils; value 1 shows the type, 0 hides it.
 */
public class OfflineDataType {

	private String id;
	private String name;
	/**
	 * The int default is 0, so a new row starts hidden.
	 */
	private int value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
