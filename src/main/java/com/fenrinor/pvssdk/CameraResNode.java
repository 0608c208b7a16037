/*
 * Node of the camera resource tree that CameraResource builds. Centre nodes carry a label and a
 * child array, while camera leaves carry a label, a resource id and the hasPtz flag.
 */
package com.fenrinor.pvssdk;

/**
 * 摄像机资源节点
 ***/
public class CameraResNode {
	private String label;
	private String resid;
	private int hasPtz;
	private CameraResNode[] childs;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	public int getHasPtz() {
		return hasPtz;
	}

	public void setHasPtz(int hasPtz) {
		this.hasPtz = hasPtz;
	}

	public CameraResNode[] getChilds() {
		return childs;
	}

	public void setChilds(CameraResNode[] childs) {
		this.childs = childs;
	}

}
