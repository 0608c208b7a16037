/*
 * Read-only holder for a weather reply: an integer error code and a list of per-city results, each
 * with a city name, a PM2.5 string and a list of per-day entries giving date, weather, wind and
 * temperature text. Every field is private with only a getter, so a field never written reads as 0
 * or null.
 */
package com.liu.JavaBean;

import java.util.List;

/**
 * The weather service's answer: error 0 and one result per city asked, with a forecast per day.
 */
public class WeatherResult {

	private int error;
	private List<ResultsItem> results;

	public int getError() {
		return error;
	}

	public List<ResultsItem> getResults() {
		return results;
	}

	public static class ResultsItem {

		private String currentCity;
		private String pm25;
		private List<Weather_dataItem> weather_data;

		public String getCurrentCity() {
			return currentCity;
		}

		public String getPm25() {
			return pm25;
		}

		public List<Weather_dataItem> getWeather_data() {
			return weather_data;
		}

		public static class Weather_dataItem {

			private String date;
			private String weather;
			private String wind;
			private String temperature;

			public String getDate() {
				return date;
			}

			public String getWeather() {
				return weather;
			}

			public String getWind() {
				return wind;
			}

			public String getTemperature() {
				return temperature;
			}
		}
	}
}
