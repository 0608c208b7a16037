/*
 * One page's status and articles.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of articles.
 */
public class ComprehensiveList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	/**
	 * Articles of the page in received order; stays null until set.
	 */
	private List<ComprehensiveBean> list;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ComprehensiveBean> getList() {
		return list;
	}

	public void setList(List<ComprehensiveBean> list) {
		this.list = list;
	}
}
