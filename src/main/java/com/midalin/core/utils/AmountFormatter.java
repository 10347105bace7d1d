/*
 * Thin wrapper that passes amount formatting straight to NumberFormatter.formatAmount.
 */
package com.midalin.core.utils;

public class AmountFormatter {

	/**
	 * 金额：千分位，两位小数
	 */
	public static String formatAmount(String amount) {
		return NumberFormatter.formatAmount(amount);
	}
}
