/*
 * Builds phone-binding request packets. Each public method assembles XML fields, htmlEncoding each
 * value, and passes them to query, which wraps them with the inherited header, user session XML
 * and footer before packRequest.
 */
package com.midalin.core.utils.procotol;

import android.text.TextUtils;

/**
 * 手机绑定报文：验证码、绑定、解绑、绑定信息
 */
public class PhoneRequestBuilder extends RequestBuilder {

	/**
	 * type "2" 绑定用，"1" 解绑用
	 */
	public static byte[] buildAuthCodeRequest(String phone, String remark, String type) {
		// htmlEncode escapes characters such as < and & so that user values cannot break the XML
		// structure. Fields are written in the order shown.
		return query("get_auth_code", "<PHONE>" + TextUtils.htmlEncode(phone) + "</PHONE>"
				+ "<REMARK>" + TextUtils.htmlEncode(remark) + "</REMARK>"
				+ "<TYPE>" + TextUtils.htmlEncode(type) + "</TYPE>");
	}

	public static byte[] buildBindPhoneRequest(String phone, String authCode, String type, String remark) {
		return query("bind_phone", "<PHONE>" + TextUtils.htmlEncode(phone) + "</PHONE>"
				+ "<AUTH_CODE>" + TextUtils.htmlEncode(authCode) + "</AUTH_CODE>"
				+ "<TYPE>" + TextUtils.htmlEncode(type) + "</TYPE>"
				+ "<REMARK>" + TextUtils.htmlEncode(remark) + "</REMARK>");
	}

	public static byte[] buildUnbindPhoneRequest(String phone, String authCode, String remark) {
		return query("unbind_phone", "<PHONE>" + TextUtils.htmlEncode(phone) + "</PHONE>"
				+ "<AUTH_CODE>" + TextUtils.htmlEncode(authCode) + "</AUTH_CODE>"
				+ "<REMARK>" + TextUtils.htmlEncode(remark) + "</REMARK>");
	}

	/** 绑定信息(手机号、是否已绑定)，应答由 ProtocolParser.parseBindInfo 解析 */
	public static byte[] buildBindInfoQuery() {
		return query("get_bind_info", "");
	}

	private static byte[] query(String name, String fields) {
		try {
			String payload = buildRequestHeader(name) + buildUserSessionXml() + fields + buildRequestFooter();
			// The payload is UTF-8 encoded and passed with false as the second argument. Any
			// exception from building or packing returns an empty array instead of propagating.
			return packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
