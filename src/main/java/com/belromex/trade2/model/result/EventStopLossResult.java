/*
 * Extends the raw Result and carries a bulletin's header, content, publisher, type, ID, priority
 * and method, plus a login ID and a trade mode.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;

public class EventStopLossResult extends Result {

	@SerializedName("BulletinMethod")
	public int bulletinMethod;

	@SerializedName("PublisherName")
	public String publisherName;

	@SerializedName("BulletinPriorty")
	public int bulletinPriorty;

	/**
	 * Read as a long, like bulletinId and loginId, so values beyond int range still fit.
	 */
	@SerializedName("BulletinType")
	public long bulletinType;

	@SerializedName("BulletinContent")
	public String bulletinContent;

	@SerializedName("BulletinID")
	public long bulletinId;

	@SerializedName("LoginID")
	public long loginId;

	@SerializedName("TradeMode")
	public int tradeMode;

	@SerializedName("BulletinHeader")
	public String bulletinHeader;
}
