/*
 * Maps short status and flag codes to display names with a linear search over paired arrays. Each
 * public method passes its own code and name arrays to lookup.
 */
package com.midalin.core.utils;

/**
 * 交收、仓单、发票、银行流水的代码转中文名；未知代码原样返回
 */
public class DictionaryUtils {

	/**
	 * codes and names must be the same length and in matching order, because a match on codes[i]
	 * returns names[i]. A null code never matches, since equals is called on the array element,
	 * and it yields an empty string. An unknown code is returned as given, so "9" gives "9".
	 */
	private static String lookup(String code, String[] codes, String[] names) {
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(code)) {
				return names[i];
			}
		}
		return code == null ? "" : code;
	}

	/** 发票信息审核状态 */
	public static String getInvoiceStatusName(String status) {
		return lookup(status, new String[] { "0", "1", "2" }, new String[] { "待审核", "审核通过", "审核不通过" });
	}

	/** 借贷标志 */
	public static String getLoanFlagName(String flag) {
		return lookup(flag, new String[] { "D", "C" }, new String[] { "借", "贷" });
	}

	/** 交收方向 */
	public static String getSettledDirectName(String direct) {
		return lookup(direct, new String[] { "B", "S" }, new String[] { "买方交收", "卖方交收" });
	}

	/** 交收凭证 */
	public static String getSettledVoucherText(String voucher) {
		return lookup(voucher, new String[] { "1", "2" }, new String[] { "仓单", "提单" });
	}

	/** 交收单状态 */
	public static String getSettlementStatusName(String status) {
		return lookup(status, new String[] { "1", "2", "3", "4" }, new String[] { "待确认", "已确认", "已完成", "已撤销" });
	}

	/** 银行交易类型 */
	public static String getTradeTypeName(String type) {
		return lookup(type, new String[] { "1", "2" }, new String[] { "入金", "出金" });
	}

	/** 仓库类型 */
	public static String getWarehouseTypeName(String type) {
		return lookup(type, new String[] { "1", "2" }, new String[] { "交割仓库", "厂库" });
	}
}
