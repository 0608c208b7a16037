/*
 * Serializable holder that pairs a status and a page number, both kept as Strings rather than
 * numbers, with a list of CommentBean entries; each value is stored and returned exactly as set.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

public class CommentList implements Serializable {
	private String status;
	private String pagenumber;
	private List<CommentBean> appraisallist;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPagenumber() {
		return pagenumber;
	}
	public void setPagenumber(String pagenumber) {
		this.pagenumber = pagenumber;
	}
	public List<CommentBean> getAppraisallist() {
		return appraisallist;
	}
	public void setAppraisallist(List<CommentBean> appraisallist) {
		this.appraisallist = appraisallist;
	}

	
}
