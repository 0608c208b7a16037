package com.liu.JavaBean;

import java.io.Serializable;

/**
 * One picture of a post, comment, notice or goods.
 */
public class ImgObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds only the URL, not the picture bytes.
	 */
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
