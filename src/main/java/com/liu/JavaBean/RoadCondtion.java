/*
 * A serializable road report: id, road number, type, distance, site and pile regions, time and
 * text.
 */
package com.liu.JavaBean;

import java.io.Serializable;

/**
 * A road report; dist is in metres from the location sent.
 */
public class RoadCondtion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String roadno;
	/**
	 * Report type as text.
	 */
	private String type;
	/**
	 * Distance as text; parse before comparing, since text order puts "900" after "1200".
	 */
	private String dist;
	private String siteRegion;
	/**
	 * Pile region as text, kept apart from siteRegion.
	 */
	private String pileRegion;
	private String time;
	private String text;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoadno() {
		return roadno;
	}

	public void setRoadno(String roadno) {
		this.roadno = roadno;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public String getSiteRegion() {
		return siteRegion;
	}

	public void setSiteRegion(String siteRegion) {
		this.siteRegion = siteRegion;
	}

	public String getPileRegion() {
		return pileRegion;
	}

	public void setPileRegion(String pileRegion) {
		this.pileRegion = pileRegion;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
