/*
 * Plain holder of a category's type id, display name and icon URL.
 */
package com.liu.JavaBean;

/**
 * A node category of the nearby screen (from nodetypes).
 */
public class AroundClassify {
	/**
	 * Type id kept as text, compared as text rather than as a number.
	 */
	private String typeid;
	private String name;
	private String imgurl;

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
