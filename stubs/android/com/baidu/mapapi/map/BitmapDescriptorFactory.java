/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory (com.baidu.mapapi.map), which no
 * registry serves. Nothing is decoded, so it may run before any Context exists.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
