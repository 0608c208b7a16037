package com.liu.JavaBean;

import java.io.Serializable;

/**
 * The status every list reply carries ("0" ok; ApiClient sets "-1" on a cached copy).
 */
public class BaseEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Test with "0".equals(status). The value is null until set, and "-1" marks a cached copy.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
