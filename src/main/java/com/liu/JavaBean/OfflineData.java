/*
 * A serializable node record built from two sources matched by id. Name, type, text, memo, image
 * and facility types come with the stored data; status and dist are filled from the server's entry
 * with the same id. sercFacilityTypes is JSON text read as SercFacilitiesType entries.
 */
package com.liu.JavaBean;

import java.io.Serializable;

/**
 * A node (service area, toll gate...): the app's offline node data (R.raw.locations) stored by DbUtils
 * with id as its key; the server's nodelist brings status and dist (metres) for the same ids.
 */
public class OfflineData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Key shared by the stored row and the server's nodelist entry; a server entry is matched to a
	 * row by this id.
	 */
	private String id;
	private String name;
	private String type;
	private String text;
	private String memo;
	private String imageUrl;
	/**
	 * JSON text of facility types, parsed when needed rather than stored as objects.
	 */
	private String sercFacilityTypes;
	private String status;
	/**
	 * Distance is text here but a double in CommonityItem, so parse it before sorting: as text
	 * "1200" sorts before "900".
	 */
	private String dist;
	/**
	 * int defaults to 0 when no flow rate is set.
	 */
	private int flowRate;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSercFacilityTypes() {
		return sercFacilityTypes;
	}

	public void setSercFacilityTypes(String sercFacilityTypes) {
		this.sercFacilityTypes = sercFacilityTypes;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public int getFlowRate() {
		return flowRate;
	}

	public void setFlowRate(int flowRate) {
		this.flowRate = flowRate;
	}
}
