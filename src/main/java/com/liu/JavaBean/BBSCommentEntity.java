/*
 * A serializable forum reply with its ids, poster details, time, text, pictures and the reply it
 * answers. Because parent is itself a BBSCommentEntity, replies can form a chain, and serializing
 * one reply also serializes every parent linked above it.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * A reply of a topic; parent is the reply it answers, if any.
 */
public class BBSCommentEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pid;
	/**
	 * tid and nid tie the reply to its topic and node, in the same sense as BBSEntity.
	 */
	private String tid;
	private String nid;
	private String posterid;
	private String poster;
	private String posterImgUrl;
	/**
	 * Post time as text from the server.
	 */
	private String postTime;
	private String content;
	private List<ImgObject> imglist;
	/**
	 * Null for a reply to the topic itself; otherwise the answered reply, which may have its own
	 * parent.
	 */
	private BBSCommentEntity parent;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<ImgObject> getImglist() {
		return imglist;
	}

	public void setImglist(List<ImgObject> imglist) {
		this.imglist = imglist;
	}

	public BBSCommentEntity getParent() {
		return parent;
	}

	public void setParent(BBSCommentEntity parent) {
		this.parent = parent;
	}
}
