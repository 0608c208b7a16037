/*
 * Sets an ImageView's drawable from a Chinese weather description. Each branch matches either the
 * exact text or a "转X" part, meaning a change to X, so mixed forecasts are classed by the first
 * branch that matches. Order therefore decides the icon: "阵雨转晴" contains "转晴" and gets the sunny
 * icon, since that test runs first. weather must not be null, because the first contains call
 * reads it when it isn't exactly "晴".
 */
package com.liu.utils;

import android.widget.ImageView;

import org.brilaria.mobile.R;

public class WeatherUtils {

	public static void showWeatherIcon(ImageView iv, String weather) {
		if ("晴".equals(weather) || weather.contains("转晴")) {
			iv.setImageResource(R.drawable.weather_qing);
		} else if ("多云".equals(weather) || weather.contains("转多云")) {
			iv.setImageResource(R.drawable.weather_duoyun);
		} else if ("阴".equals(weather) || weather.contains("转阴")) {
			iv.setImageResource(R.drawable.weather_yin);
		} else if ("阵雨".equals(weather) || weather.contains("转阵雨")) {
			iv.setImageResource(R.drawable.weather_zhenyu);
		} else if ("雷阵雨".equals(weather) || weather.contains("转雷阵雨")) {
			iv.setImageResource(R.drawable.weather_leizhenyu);
		} else if ("雨夹雪".equals(weather)) {
			iv.setImageResource(R.drawable.weather_yujiaxue);
		} else if ("小雨".equals(weather) || "中雨".equals(weather)
				|| weather.contains("转中雨") || weather.contains("转小雨")) {
			iv.setImageResource(R.drawable.weather_yu);
		} else if ("大雨".equals(weather) || "暴雨".equals(weather)
				|| "大暴雨".equals(weather) || "特大暴雨".equals(weather)
				|| weather.contains("转大雨") || weather.contains("转暴雨")
				|| weather.contains("转大暴雨") || weather.contains("转特大暴雨")
				|| "冻雨".equals(weather)) {
			iv.setImageResource(R.drawable.weather_dayu);
		} else if ("阵雪".equals(weather)) {
			iv.setImageResource(R.drawable.weather_zhenxue);
		} else if ("小雪".equals(weather) || weather.contains("转小雪")) {
			iv.setImageResource(R.drawable.weather_xiaoxue);
		} else if ("中雪".equals(weather) || weather.contains("转中雪")) {
			iv.setImageResource(R.drawable.weather_zhongxue);
		} else if ("大雪".equals(weather) || weather.contains("转大雪")) {
			iv.setImageResource(R.drawable.weather_daxue);
		} else if ("暴雪".equals(weather) || weather.contains("转暴雪")) {
			iv.setImageResource(R.drawable.weather_baoxue);
		} else if ("雾".equals(weather)) {
			iv.setImageResource(R.drawable.weather_wu);
		} else if (weather.contains("沙尘暴")) {
			iv.setImageResource(R.drawable.weather_other);
		} else if ("霾".equals(weather)) {
			iv.setImageResource(R.drawable.weather_other);
		} else if ("扬沙".equals(weather)) {
			iv.setImageResource(R.drawable.weather_other);
		} else if ("浮尘".equals(weather)) {
			iv.setImageResource(R.drawable.weather_other);
		} else {
			// The dust, haze, fog-free unknowns and every unmatched text share the weather_other
			// icon.
			iv.setImageResource(R.drawable.weather_other);
		}
	}
}
