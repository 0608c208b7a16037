/*
 * One page's status and road reports.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of road reports.
 */
public class RoadCondtionList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	/**
	 * Reports in received order under the key results; stays null until set.
	 */
	private List<RoadCondtion> results;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<RoadCondtion> getResults() {
		return results;
	}

	public void setResults(List<RoadCondtion> results) {
		this.results = results;
	}
}
