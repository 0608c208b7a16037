/*
 * BaseEntry subclass that carries a list of BBSEntity results; the getter returns the stored list
 * itself, not a copy.
 */
package com.liu.JavaBean;

import java.util.List;

public class BBSEntityList extends BaseEntry {
	private static final long serialVersionUID = 1L;
	List<BBSEntity> result;

	public List<BBSEntity> getResult() {
		return result;
	}

	public void setResult(List<BBSEntity> result) {
		this.result = result;
	}

}
