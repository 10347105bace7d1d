/*
 * Extends the raw Result and holds the available, total and fetchable amounts as doubles, with a
 * helper that renders the fetchable amount as text.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class EventAvailableFundResult extends Result {
	@SerializedName("Available")
	public double available;
	@SerializedName("Amount")
	public double amount;
	@SerializedName("Fetchable")
	public double fetchable;

	/**
	 * Formats to exactly two decimals with no grouping, so 3 gives "3.00" and 1234.5 gives
	 * "1234.50". The decimal separator follows the default locale.
	 */
	public String getFormatFetchable() {
		DecimalFormat format = new DecimalFormat("0.00");
		return format.format(fetchable);
	}
}
