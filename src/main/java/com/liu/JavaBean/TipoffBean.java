/*
 * Holds one tip-off's text, poster, time and avatar URL.
 */
package com.liu.JavaBean;

/**
 * One tip-off of the feed (expose, hotexpose, myexpose).
 */
public class TipoffBean {

	private String content;
	private String poster;
	/**
	 * Time kept as text from the server.
	 */
	private String postTime;
	/**
	 * URL of the poster's avatar, not its bytes.
	 */
	private String posterImgUrl;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public String getPosterImgUrl() {
		return posterImgUrl;
	}

	public void setPosterImgUrl(String posterImgUrl) {
		this.posterImgUrl = posterImgUrl;
	}
}
