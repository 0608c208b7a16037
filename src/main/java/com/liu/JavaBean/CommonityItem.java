/*
 * A serializable goods entry of a service area, with its price, discounted price, sales count and
 * distance.
 */
package com.liu.JavaBean;

import java.io.Serializable;

/**
 * Goods of a service area; dist is in metres from the location sent.
 */
public class CommonityItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String imgurl;
	private String serviceareaname;
	/**
	 * price is text while rebatePrice is a double, so comparing them needs price parsed first.
	 */
	private String price;
	private double rebatePrice;
	/**
	 * Purchase count kept as text.
	 */
	private String buynumber;
	/**
	 * A double defaults to 0.0 when never set, which reads the same as zero metres away.
	 */
	private double dist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getServiceareaname() {
		return serviceareaname;
	}

	public void setServiceareaname(String serviceareaname) {
		this.serviceareaname = serviceareaname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public double getRebatePrice() {
		return rebatePrice;
	}

	public void setRebatePrice(double rebatePrice) {
		this.rebatePrice = rebatePrice;
	}

	public String getBuynumber() {
		return buynumber;
	}

	public void setBuynumber(String buynumber) {
		this.buynumber = buynumber;
	}

	public double getDist() {
		return dist;
	}

	public void setDist(double dist) {
		this.dist = dist;
	}
}
