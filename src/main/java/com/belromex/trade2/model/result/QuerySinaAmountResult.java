/*
 * Extends the raw Result with balance, available balance and response time, all kept as unparsed
 * strings, so callers must convert them before doing arithmetic.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;

public class QuerySinaAmountResult extends Result {

	@SerializedName("balance")
	public String balance;
	@SerializedName("available_balance")
	public String availableBalance;
	@SerializedName("response_time")
	public String responseTime;
}
