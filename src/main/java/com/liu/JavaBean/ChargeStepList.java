/*
 * A serializable motorway record: id, name, road number and gate names.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * A motorway with the names of its toll gates, from stations.
 */
public class ChargeStepList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String roadno;
	/**
	 * Gate names as plain strings, in the order received; stays null if never set.
	 */
	private List<String> names;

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

	public String getRoadno() {
		return roadno;
	}

	public void setRoadno(String roadno) {
		this.roadno = roadno;
	}

	public List<String> getNames() {
		return names;
	}

	public void setNames(List<String> names) {
		this.names = names;
	}
}
