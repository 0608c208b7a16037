/*
 * A serializable subscription request: a device id, a user id and the topics with their chosen
 * states.
 */
package com.liu.JavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * The subscription choices sent for a device and user.
 */
public class RssRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clientid;
	private String userid;
	/**
	 * Topics with their choosestate; the list goes out as set, with no filtering here.
	 */
	private List<SubscriptionItem> result;

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public List<SubscriptionItem> getResult() {
		return result;
	}

	public void setResult(List<SubscriptionItem> result) {
		this.result = result;
	}
}
