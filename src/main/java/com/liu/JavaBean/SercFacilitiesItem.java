/*
 * Describes one facility with its name, picture, text, open state, average rating and flow rate.
 */
package com.liu.JavaBean;

import java.io.Serializable;

/**
 * One facility of a service area; status ("0" = closed), starAvg and flowRate come from the
 * server, the rest from the node's local data.
 */
public class SercFacilitiesItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Facility type, matching a SercFacilitiesType.type.
	 */
	private String type;
	private String name;
	private String imageUrl;
	private String text;
	private String status;
	/**
	 * A float defaults to 0.0 when no rating is set, so an unset rating looks like a real zero
	 * average.
	 */
	private float starAvg;
	/**
	 * An int defaults to 0 the same way when no flow rate is set.
	 */
	private int flowRate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public float getStarAvg() {
		return starAvg;
	}

	public void setStarAvg(float starAvg) {
		this.starAvg = starAvg;
	}

	public int getFlowRate() {
		return flowRate;
	}

	public void setFlowRate(int flowRate) {
		this.flowRate = flowRate;
	}
}
