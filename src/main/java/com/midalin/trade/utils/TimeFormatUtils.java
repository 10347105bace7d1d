/*
 * Formats an hour and minute as zero-padded "HH:mm", e.g. 9 and 5 give "09:05", and attaches
 * DecimalInputWatcher to an EditText.
 */
package com.midalin.trade.utils;

import android.widget.EditText;

public class TimeFormatUtils {

	public static String formatTime(int hour, int minute) {
		StringBuffer sb = new StringBuffer();
		sb.append("");
		if (hour < 10)
			sb.append("0");
		sb.append(hour).append(":");
		if (minute < 10)
			sb.append("0");
		sb.append(minute);
		return sb.toString();
	}

	public static void addDecimalLimitWatcher(EditText editText) {
		editText.addTextChangedListener(new DecimalInputWatcher(editText));
	}
}
