/*
 * Computes the great-circle distance in metres between two points with the haversine formula on a
 * sphere of radius EARTH_RADIUS; the BDLocation overload reads latitude and longitude and hands
 * them to the numeric one.
 */
package com.liu.utils;

import com.baidu.location.BDLocation;

/**
 * 坐标算法
 */
public class LocationUtil {

	/**
	 * 地球半径
	 */
	private static final double EARTH_RADIUS = 6378137.0;

	/**
	 * 计算两个坐标之间的距离
	 * 
	 * @param location1
	 * @param location2
	 * @return 距离（米）
	 */
	public static double getDistance(BDLocation location1, BDLocation location2) {
		double lat1 = location1.getLatitude();
		double lng1 = location1.getLongitude();

		double lat2 = location2.getLatitude();
		double lng2 = location2.getLongitude();

		// The numeric overload takes longitude before latitude for each point.
		return getDistance(lng1, lat1, lng2, lat2);
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	public static double getDistance(double longitude1, double latitude1,
			double longitude2, double latitude2) {
		double Lat1 = rad(latitude1); // 纬度
		double Lat2 = rad(latitude2);
		double a = Lat1 - Lat2;// 两点纬度之差
		double b = rad(longitude1) - rad(longitude2); // 经度之差
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2), 2)));// 计算两点距离的公式
		s = s * EARTH_RADIUS;// 弧长乘地球半径（半径为米）
		// Rounds to four decimal places, so 1234.567891 becomes 1234.5679.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

}
