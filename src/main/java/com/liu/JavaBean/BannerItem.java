/*
 * A serializable banner ad: id, title, image URL, target URL and jump type.
 */
package com.liu.JavaBean;

import java.io.Serializable;

/**
 * One ad of a banner.
 */
public class BannerItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String imgurl;
	/**
	 * Where a tap leads, distinct from imgurl, the picture shown.
	 */
	private String url;
	/**
	 * Jump type is kept as text; how url is opened depends on the code that reads it.
	 */
	private String jumptype;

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

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getJumptype() {
		return jumptype;
	}

	public void setJumptype(String jumptype) {
		this.jumptype = jumptype;
	}
}
