/*
 * Collects a new tip-off's author, title, text, position, place name and type before it is sent.
 */
package com.liu.JavaBean;

/**
 * The fields of a new tip-off, each sent as a part of the multipart post.
 */
public class ReleasedNewsBean {

	private String posterid;
	private String poster;
	private String title;
	private String message;
	/**
	 * Longitude and latitude are text, so whatever number format the caller writes is sent as is.
	 */
	private String lng;
	private String lat;
	/**
	 * Readable place name kept beside the coordinates.
	 */
	private String locationName;
	/**
	 * Type id picked from the tip-off types grid (DishTypeBean.dicId).
	 */
	private String dicId;

	public String getPosterid() {
		return posterid;
	}

	public void setPosterid(String posterid) {
		this.posterid = posterid;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getDicId() {
		return dicId;
	}

	public void setDicId(String dicId) {
		this.dicId = dicId;
	}
}
