/*
 * Extends the raw Result and holds a user's bank card, identity, contact, location and limit
 * details. Every field is a String read from its own JSON key, and the keys mix snake_case and
 * camelCase names.
 */
package com.belromex.trade2.model.result;

import com.google.gson.annotations.SerializedName;

public class UserDetailResult extends Result {
	@SerializedName("card_id")
	public String cardId;

	@SerializedName("bankName")
	public String bankName;

	@SerializedName("city")
	public String city;

	@SerializedName("loginacc")
	public String loginaAccount;

	@SerializedName("id")
	public String id;

	@SerializedName("bank_id")
	public String bankId;

	@SerializedName("province")
	public String province;

	/**
	 * Kept as a String here, unlike the int state in EventLoginResult and EventSignNoticeResult.
	 */
	@SerializedName("state")
	public String state;

	@SerializedName("updatetime")
	public String updateTime;

	@SerializedName("mobile")
	public String mobile;

	/**
	 * Arrives as text, like singleMoneyLimit, so parse it before comparing or doing arithmetic.
	 */
	@SerializedName("moneyLimit")
	public String moneyLimit;

	@SerializedName("phone_no")
	public String phoneNumber;

	@SerializedName("identity_id")
	public String identityId;

	@SerializedName("singleMoneyLimit")
	public String singleMoneyLimit;

	@SerializedName("bank_account_no")
	public String bankAccountNumber;

	@SerializedName("user")
	public String user;

	@SerializedName("imageUrl")
	public String imageUrl;

	@SerializedName("cert_no")
	public String certNumber;

	@SerializedName("real_name")
	public String realName;

	@SerializedName("bank_code")
	public String bankCode;

	@SerializedName("cmd")
	public String cmd;

	@SerializedName("response_time")
	public String responseTime;

	@SerializedName("ticket")
	public String ticket;
}
