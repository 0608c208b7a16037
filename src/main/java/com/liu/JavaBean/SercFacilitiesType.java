package com.liu.JavaBean;

/**
 * One facility type of a service area (parking, fuel, ...), as held in the node's
 * sercFacilityTypes JSON; sercFacilities is the JSON text of its facilities.
 */
public class SercFacilitiesType {
	private String type;
	private String name;
	private String imageUrl;
	/**
	 * JSON text, not a parsed list; parse it to reach the facilities.
	 */
	private String sercFacilities;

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

	public String getSercFacilities() {
		return sercFacilities;
	}

	public void setSercFacilities(String sercFacilities) {
		this.sercFacilities = sercFacilities;
	}
}
