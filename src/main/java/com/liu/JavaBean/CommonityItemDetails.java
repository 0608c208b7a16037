/*
 * A serializable detail view of one goods item: status, pictures, facility name, text and
 * comments.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * The details of one goods item; commentlist is filled by the screen from the comments call.
 */
public class CommonityItemDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Status text of the details reply.
	 */
	private String status;
	private List<ImgObject> imglist;
	/**
	 * Name of the facility offering the item.
	 */
	private String facilityName;
	private String content;
	/**
	 * Stays null until the screen sets it after the comments call returns.
	 */
	private List<CommentBean> commentlist;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<ImgObject> getImglist() {
		return imglist;
	}

	public void setImglist(List<ImgObject> imglist) {
		this.imglist = imglist;
	}

	public String getFacilityName() {
		return facilityName;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<CommentBean> getCommentlist() {
		return commentlist;
	}

	public void setCommentlist(List<CommentBean> commentlist) {
		this.commentlist = commentlist;
	}
}
