/*
 * Stand-in for the Baidu offline map's city entry (com.baidu.mapapi.map.offline), which no
 * registry serves: the city and how much of its map is downloaded (ratio, percent).
 */
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {

	public int cityID;
	public String cityName;
	public int ratio;
}
