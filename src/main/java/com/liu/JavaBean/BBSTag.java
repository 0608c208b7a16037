package com.liu.JavaBean;

/**
 * A forum topic tag, as the tags call lists it (fastjson).
 */
public class BBSTag {

	/**
	 * Fastjson fills these fields by name, so the getter and setter names must match the keys of
	 * the tags reply.
	 */
	private String tagid;
	private String tagname;

	public String getTagid() {
		return tagid;
	}

	public void setTagid(String tagid) {
		this.tagid = tagid;
	}

	public String getTagname() {
		return tagname;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}
}
