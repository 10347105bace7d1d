/*
 * Passes month/day formatting and numeric checks to NumberFormatter unchanged.
 */
package com.midalin.core.utils;

public class StringUtil {

	public static String formatMonthDay(int month, int day) {
		return NumberFormatter.formatMonthDay(month, day);
	}

	public static boolean isNumeric(String text) {
		return NumberFormatter.isNumeric(text);
	}
}
