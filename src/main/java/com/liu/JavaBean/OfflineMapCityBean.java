package com.liu.JavaBean;

/**
 * One row of the offline map list: a city and how far its map is downloaded.
 */
public class OfflineMapCityBean {

	public enum Flag {
		/**
		 * An unknown state still needs a value; the default is NO_STATUS.
		 */
		PAUSE, DOWNLOADING, NO_STATUS
	}

	private String cityName;
	private int cityCode;
	private int progress;
	/**
	 * Starts as NO_STATUS, so it is only null if set to null.
	 */
	private Flag flag = Flag.NO_STATUS;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public Flag getFlag() {
		return flag;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}
}
