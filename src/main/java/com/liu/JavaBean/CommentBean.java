/*
 * Holds one comment's text with who wrote it, what it is about, its per-type scores and its
 * pictures.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * A comment: written with userid, clientid, objectid, objecttype, content and score; read back with
 * username, userImgUrl, commentTime, content and urlimglist.
 */
public class CommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userid;
	private String clientid;
	private String objectid;
	private String objecttype;
	private String content;
	/**
	 * One ScoreBean per facility type scored, so a single comment can rate several types.
	 */
	private List<ScoreBean> score;
	private String username;
	/**
	 * Avatar URL of the commenter.
	 */
	private String userImgUrl;
	/**
	 * Comment time kept as text, not parsed.
	 */
	private String commentTime;
	/**
	 * Pictures are read under urlimglist, unlike the imglist name of the other beans.
	 */
	private List<ImgObject> urlimglist;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getObjecttype() {
		return objecttype;
	}

	public void setObjecttype(String objecttype) {
		this.objecttype = objecttype;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<ScoreBean> getScore() {
		return score;
	}

	public void setScore(List<ScoreBean> score) {
		this.score = score;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserImgUrl() {
		return userImgUrl;
	}

	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public List<ImgObject> getUrlimglist() {
		return urlimglist;
	}

	public void setUrlimglist(List<ImgObject> urlimglist) {
		this.urlimglist = urlimglist;
	}
}
