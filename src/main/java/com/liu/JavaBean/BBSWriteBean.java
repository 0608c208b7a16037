/*
 * Collects the fields of a new topic before they are sent.
 */
package com.liu.JavaBean;

/**
 * The fields of a new topic, each sent as a part of the multipart post.
 */
public class BBSWriteBean {

	/**
	 * No field is checked here; a field left unset reaches the sender as null.
	 */
	private String pid;
	/**
	 * Node the topic is posted under.
	 */
	private String nodeid;
	/**
	 * posterid and poster name the author as id and as display name.
	 */
	private String posterid;
	private String poster;
	private String title;
	private String message;
	private String tagids;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTagids() {
		return tagids;
	}

	public void setTagids(String tagids) {
		this.tagids = tagids;
	}
}
