/*
 * Serializable pair of an id and a resources version; the fixed serialVersionUID keeps saved
 * copies readable for as long as the fields stay compatible.
 */
package com.liu.JavaBean;

import java.io.Serializable;

public class OfflineData4Upload implements Serializable{
	private static final long serialVersionUID = 1L;
	private String resourcesversion;
	private String id;
	public String getResourcesversion() {
		return resourcesversion;
	}
	public void setResourcesversion(String resourcesversion) {
		this.resourcesversion = resourcesversion;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
