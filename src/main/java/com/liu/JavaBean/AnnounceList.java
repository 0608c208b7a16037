/*
 * Pairs a reply status with the notices of one page.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of notices.
 */
public class AnnounceList implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Status as text, as the reply sends it.
	 */
	private String status;
	/**
	 * Notices in received order; stays null until set.
	 */
	private List<AnnounceBean> noticelist;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<AnnounceBean> getNoticelist() {
		return noticelist;
	}

	public void setNoticelist(List<AnnounceBean> noticelist) {
		this.noticelist = noticelist;
	}
}
