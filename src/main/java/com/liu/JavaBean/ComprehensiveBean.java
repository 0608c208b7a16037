/*
 * A serializable article: id, title, HTML body and time.
 */
package com.liu.JavaBean;

import java.io.Serializable;

/**
 * An article of 政策法规, 出行常识 or 失物招领; content is HTML.
 */
public class ComprehensiveBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	/**
	 * Holds markup, so it needs an HTML-capable view to show as intended rather than as raw tags.
	 */
	private String content;
	/**
	 * Time kept as text.
	 */
	private String time;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
