package com.liu.utils;

import java.text.DecimalFormat;

/**
 * String helpers.
 */
public class StringUtils {

	/** True for null, "" and text of blanks only. */
	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/** The number with two decimals, e.g. 2.5 gives "2.50". */
	public static String getTwodouble(double d) {
		// Uses DecimalFormat's default HALF_EVEN rounding and the default locale's separator, so
		// some locales give "2,50".
		return new DecimalFormat("######0.00").format(d);
	}
}
