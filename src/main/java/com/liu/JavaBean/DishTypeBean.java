/*
 * Holds one tip-off type's id, name and icon URL.
 */
package com.liu.JavaBean;

/**
 * One tip-off type of the grid (exposeType).
 */
public class DishTypeBean {

	/**
	 * Same field name as ReleasedNewsBean.dicId, which holds the type a new tip-off is filed
	 * under.
	 */
	private String dicId;
	private String dicName;
	private String imgurl;

	public String getDicId() {
		return dicId;
	}

	public void setDicId(String dicId) {
		this.dicId = dicId;
	}

	public String getDicName() {
		return dicName;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
