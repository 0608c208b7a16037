/*
 * Each get reads the property anew, so later System.setProperty calls are seen.
 */
package net.sf.cindy.util;

/**
 * 配置：从系统属性读取，未设置时为null
 * **/
public class Configuration {

	public static String get(String key) {
		return System.getProperty(key);
	}
}
