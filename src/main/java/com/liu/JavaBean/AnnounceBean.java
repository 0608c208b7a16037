/*
 * A serializable notice with id, title, content, time and pictures.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * A notice; also a DbUtils table (id).
 */
public class AnnounceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Row key; a notice stored with an existing id maps to the same row.
	 */
	private String id;
	private String title;
	private String content;
	/**
	 * Kept as the text the server sends, not parsed into a date.
	 */
	private String noticetime;
	/**
	 * Stays null when no pictures are set, so check before iterating.
	 */
	private List<ImgObject> imglist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNoticetime() {
		return noticetime;
	}

	public void setNoticetime(String noticetime) {
		this.noticetime = noticetime;
	}

	public List<ImgObject> getImglist() {
		return imglist;
	}

	public void setImglist(List<ImgObject> imglist) {
		this.imglist = imglist;
	}
}
