/*
 * Serializable holder that groups a status String with a list of BannerItem and a list of
 * CommonityItem; the getters hand back the stored lists themselves, so edits made through them
 * change this object.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

public class Commonity implements Serializable {
	private String status;
	private List<BannerItem> bannerlist;
	private List<CommonityItem> commoditylist;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<BannerItem> getBannerlist() {
		return bannerlist;
	}
	public void setBannerlist(List<BannerItem> bannerlist) {
		this.bannerlist = bannerlist;
	}
	public List<CommonityItem> getCommoditylist() {
		return commoditylist;
	}
	public void setCommoditylist(List<CommonityItem> commoditylist) {
		this.commoditylist = commoditylist;
	}
	
}
