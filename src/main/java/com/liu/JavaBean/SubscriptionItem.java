/*
 * Holds one topic name and whether it is chosen.
 */
package com.liu.JavaBean;

import java.io.Serializable;

/**
 * A subscription topic; choosestate 1 when chosen.
 */
public class SubscriptionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * An int defaults to 0, so a new item is unchosen until set to 1.
	 */
	private int choosestate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getChoosestate() {
		return choosestate;
	}

	public void setChoosestate(int choosestate) {
		this.choosestate = choosestate;
	}
}
