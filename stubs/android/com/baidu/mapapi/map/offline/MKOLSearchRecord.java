/*
 * Stand-in for the Baidu offline map SDK's city record (com.baidu.mapapi.map.offline), which no
 * registry serves: a city's id and name.
 */
package com.baidu.mapapi.map.offline;

public class MKOLSearchRecord {

	public int cityID;
	public String cityName;
}
