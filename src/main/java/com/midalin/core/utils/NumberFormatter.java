/*
 * Static helpers that format numeric text and dates, check network state, app foreground state and
 * numeric text, and serialize or unescape XML. All number formatting goes through format, which
 * parses with BigDecimal and returns the input text on any failure. Callers therefore get their
 * original string back instead of an exception.
 */
package com.midalin.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * 数字、日期格式化及几个环境判断
 */
public class NumberFormatter {

	/**
	 * 按 DecimalFormat 模式格式化数字文本；不是数字时原样返回
	 */
	public static String format(String value, String pattern) {
		try {
			// Example: "1234.5" with "#,##0.00" gives "1,234.50", and "abc" returns "abc". A null
			// value throws inside the try and null is returned. Rounding follows DecimalFormat's
			// default HALF_EVEN mode.
			return new DecimalFormat(pattern).format(new BigDecimal(value.trim()));
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * 按价格精度格式化；精度为空时用两位小数
	 */
	public static String formatNumber(String value, String pattern) {
		if (TextUtils.isEmpty(pattern)) {
			pattern = "0.00";
		}
		return format(value, pattern);
	}

	/**
	 * 两位小数
	 */
	public static String formatDecimal(String value) {
		return format(value, "0.00");
	}

	public static String formatDecimal(String value, String pattern) {
		return format(value, pattern);
	}

	/**
	 * 金额：千分位，两位小数
	 */
	public static String formatAmount(String value) {
		return format(value, "#,##0.00");
	}

	/**
	 * 盈亏：正数带 "+"
	 */
	public static String formatProfitLoss(String value) {
		String text = formatAmount(value);
		try {
			// The sign is checked on the original value, not on the formatted text. "0" gets no
			// plus sign, and non-numeric input skips the prefix. Example: "12.3" gives "+12.30".
			if (new BigDecimal(value.trim()).signum() > 0) {
				return "+" + text;
			}
		} catch (Exception e) {
		}
		return text;
	}

	public static String formatQuantity(long quantity) {
		return String.valueOf(quantity);
	}

	public static String formatSerialNumber(long number) {
		return String.valueOf(number);
	}

	/**
	 * 月/日，两位补零
	 */
	public static String formatMonthDay(int month, int day) {
		// Example: month 3 and day 7 give "03/07". Values are not range-checked, so month 0 gives
		// "00" and 123 stays "123".
		return (month < 10 ? "0" + month : String.valueOf(month)) + "/"
				+ (day < 10 ? "0" + day : String.valueOf(day));
	}

	public static String formatDate(Date date, String pattern) {
		// A new SimpleDateFormat is built on each call, so no formatter instance is shared between
		// threads. The device's default time zone and locale apply.
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDate(long time) {
		return formatDate(new Date(time), "yyyy-MM-dd");
	}

	public static String formatDateTime(long time) {
		return formatDate(new Date(time), "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatTime(long time) {
		return formatDate(new Date(time), "MM-dd HH:mm:ss");
	}

	public static String formatTimestamp(long time) {
		return formatDate(new Date(time), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 比较到日：first 的日期晚于 second 时为 true
	 */
	public static boolean isAfter(Calendar first, Calendar second) {
		// Months are 0-based and at most 11, and days are at most 31, so year*10000 + month*100 +
		// day keeps calendar order. Month index 2, day 5 adds 205 to year*10000. Time of day is
		// ignored, and the same day on both sides returns false.
		int a = first.get(Calendar.YEAR) * 10000 + first.get(Calendar.MONTH) * 100 + first.get(Calendar.DAY_OF_MONTH);
		int b = second.get(Calendar.YEAR) * 10000 + second.get(Calendar.MONTH) * 100 + second.get(Calendar.DAY_OF_MONTH);
		return a > b;
	}

	public static boolean isNumeric(String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		try {
			new BigDecimal(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkUnavailable(Context context) {
		return !isNetworkAvailable(context);
	}

	/**
	 * 应用已退到后台时为 true
	 */
	public static boolean isValid(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName())) {
				// Returns true when this process is found with any importance other than
				// foreground, so a visible but non-foreground state also counts. A missing process
				// list or no matching process gives false.
				return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/**
	 * 元素序列化为 XML 文本
	 */
	public static String elementToString(Element element) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(element), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String unescapeXml(String text) {
		// &amp; is replaced last so that text such as &amp;lt; becomes &lt; rather than <.
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}
}
