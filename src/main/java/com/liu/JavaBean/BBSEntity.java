/*
 * A serializable forum topic: ids, poster details, time, title, text, counts and pictures, all
 * held as received.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * A forum topic: tid is the topic, pid its first post, nid the node.
 */
public class BBSEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tid;
	private String pid;
	private String nid;
	private String posterid;
	private String poster;
	/**
	 * URL of the poster's avatar, not the image itself.
	 */
	private String posterImgUrl;
	private String postTime;
	private String title;
	private String content;
	/**
	 * Views and replies arrive as text; parse them before any arithmetic, since Integer.parseInt
	 * throws NumberFormatException on non-digits or null.
	 */
	private String views;
	private String replies;
	/**
	 * Stays null when unset; callers should check before iterating.
	 */
	private List<ImgObject> imglist;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getPosterid() {
		return posterid;
	}

	public void setPosterid(String posterid) {
		this.posterid = posterid;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getPosterImgUrl() {
		return posterImgUrl;
	}

	public void setPosterImgUrl(String posterImgUrl) {
		this.posterImgUrl = posterImgUrl;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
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

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getReplies() {
		return replies;
	}

	public void setReplies(String replies) {
		this.replies = replies;
	}

	public List<ImgObject> getImglist() {
		return imglist;
	}

	public void setImglist(List<ImgObject> imglist) {
		this.imglist = imglist;
	}
}
