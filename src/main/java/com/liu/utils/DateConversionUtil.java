/*
 * Turns a "yyyy-MM-dd HH:mm" time into a Chinese "ago" label, counting whole minutes under an
 * hour, whole hours under a day, and whole days beyond that, measured from the current clock time.
 */
package com.liu.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 计算时间差  
 */
public class DateConversionUtil {

	public static String getTimeCha(String time) throws ParseException {
		String timecha;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d1 = df.parse(time);
		long DangqianTime = System.currentTimeMillis();
		long diff = DangqianTime - d1.getTime();
		long xiaoshi = 1000 * 60 * 60;
		long tian = 24 * 1000 * 60 * 60;
		// Integer division truncates, so a 90-minute gap gives "1小时前" and a 47-hour gap gives
		// "1天前".
		if (diff < xiaoshi) {
			long fen = diff / (60 * 1000);
			timecha = fen + "分钟前";
		} else if (diff < tian) {
			long xs = diff / xiaoshi;
			timecha = xs + "小时前 ";
		} else {
			long days = diff / tian;
			timecha = days + "天前";
		}
		return timecha;
	}
}
