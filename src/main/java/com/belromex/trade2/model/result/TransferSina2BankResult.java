/*
 * Extends the raw Result with withdraw status, out trade number and response time, all kept as
 * strings.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;

public class TransferSina2BankResult extends Result {
	@SerializedName("withdraw_status")
	public String withdrawStatus;
	@SerializedName("out_trade_no")
	public String outTradeNo;
	@SerializedName("response_time")
	public String responseTime;
}
