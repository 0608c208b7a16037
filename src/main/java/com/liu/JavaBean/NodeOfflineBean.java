/*
 * Mutable holder for a node id, a resources version, a file size, an update URL and a version;
 * unlike OfflineData4Upload it is not Serializable, and it keeps the implicit no-arg constructor.
 */
package com.liu.JavaBean;

public class NodeOfflineBean {
	private String nodeid;
	private String resourcesversion;
	/**
	 * Stored as an int, so it cannot hold a size above 2,147,483,647.
	 */
	private int filesize;
	private String updateurl;
	private String version;
	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}
	public String getResourcesversion() {
		return resourcesversion;
	}
	public void setResourcesversion(String resourcesversion) {
		this.resourcesversion = resourcesversion;
	}
	public int getFilesize() {
		return filesize;
	}
	public void setFilesize(int filesize) {
		this.filesize = filesize;
	}
	public String getUpdateurl() {
		return updateurl;
	}
	public void setUpdateurl(String updateurl) {
		this.updateurl = updateurl;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}

}
