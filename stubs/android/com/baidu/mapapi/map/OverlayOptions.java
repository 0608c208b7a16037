/*
 * Stand-in for the Baidu map SDK's overlay description (com.baidu.mapapi.map), which no registry
 * serves: BaiduMap.addOverlay turns it into the Overlay it shows.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay createOverlay();
}
