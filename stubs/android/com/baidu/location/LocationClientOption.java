/*
 * Stand-in for the Baidu location SDK's options (com.baidu.location), which no registry serves.
 */
package com.baidu.location;

public class LocationClientOption {

	private int scanSpan;
	private boolean needAddress;

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public int getScanSpan() {
		return scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}
}
