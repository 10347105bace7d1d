/*
 * Builds trading-server requests as byte arrays. Most requests go through query, which joins an
 * XML header, the user and session fragment, the caller's fields and a footer, then passes the
 * UTF-8 bytes to packRequest with flag false. Login writes its XML directly and returns it without
 * packing, while heartBeat builds a little-endian binary frame and packs it with flag true. Login
 * stores the user id in the cached request params, and heartBeat later reads it back from there,
 * so login must run first. Any exception yields an empty array instead of propagating.
 */
package com.midalin.core.utils.procotol;

import android.text.TextUtils;

import com.midalin.core.model.http.RequestParams;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.encryption.RequestEncoder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 交易报文：登录、退出、心跳、商品、挂牌、持仓、账户、委托与成交查询
 */
public class RequestProtocol extends RequestBuilder {

	/**
	 * 登录。口令不上送：以用户号和口令生成请求密钥，加密用户号与报文号后上送；用户号记入会话。
	 */
	public static byte[] login(String userId, String password) {
		byte[] bytes = {};
		try {
			RequestParams params = cache.getRequestParams();
			// Both the user id and the account id take the login user id, in the same cached
			// params object that heartBeat reads.
			params.setUserId(userId);
			params.setAccountId(userId);
			// The current time in milliseconds is the message number passed to the encoder
			// together with the user id and password.
			long msgId = System.currentTimeMillis();
			StringBuilder content = new StringBuilder();
			content.append(buildRequestHeader("logon"));
			content.append("<USER_ID>" + TextUtils.htmlEncode(userId) + "</USER_ID>");
			content.append("<PASSWORD>" + RequestEncoder.encodeRequest(userId, password, msgId) + "</PASSWORD>");
			content.append("<MODULE>M</MODULE>");
			content.append("<DEVICE_ID>" + TextUtils.htmlEncode(AppConfig.deviceId) + "</DEVICE_ID>");
			content.append(buildRequestFooter());
			// Unlike query, this result skips packRequest and the session fragment, and bytes
			// stays empty if any earlier step throws.
			bytes = content.toString().getBytes("UTF-8");
		} catch (Exception e) {
		}
		return bytes;
	}

	public static byte[] loginOff() {
		return query("logoff", "");
	}

	/**
	 * 心跳(报文类型 1)：类型、用户号长度、用户号、会话号、首次心跳标志
	 */
	public static byte[] heartBeat(byte firstHeartbeatFlag) {
		RequestParams params = cache.getRequestParams();
		byte[] res;
		try {
			byte[] prefixBin = params.getUserId().getBytes("UTF-8");
			// The 12 extra bytes hold the 2-byte type, the 1-byte length, the 8-byte session id
			// and the 1-byte flag, so a 3-byte user id gives a 15-byte frame.
			ByteBuffer buff = ByteBuffer.allocate(12 + prefixBin.length);
			buff.order(ByteOrder.LITTLE_ENDIAN);
			buff.putShort((short) 1);
			buff.put((byte) prefixBin.length);
			buff.put(prefixBin);
			// A session id that is not a decimal number throws here, and the method then returns
			// an empty array.
			buff.putLong(Long.valueOf(params.getSessionId()));
			buff.put(firstHeartbeatFlag);
			res = packRequest(buff.array(), true);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/** 商品(合约)信息 */
	public static byte[] commodityInfo(String category) {
		// htmlEncode escapes markup characters, so a category value cannot open or close tags in
		// the request XML.
		return query("commodity_query", "<CATEGORY>" + TextUtils.htmlEncode(category) + "</CATEGORY>");
	}

	/** 挂牌信息 */
	public static byte[] listingInfo(String category) {
		return query("listing_query", "<CATEGORY>" + TextUtils.htmlEncode(category) + "</CATEGORY>");
	}

	/** 持仓汇总 */
	public static byte[] holdQuery(String commodityId, String recCount) {
		return query("holding_query", "<COMMODITY_ID>" + TextUtils.htmlEncode(commodityId) + "</COMMODITY_ID>"
				+ "<RECCNT>" + TextUtils.htmlEncode(recCount) + "</RECCNT>");
	}

	/** 持仓明细 */
	public static byte[] holdDetail(String commodityId, String listingId, String recCount) {
		return query("holding_detail_query", "<COMMODITY_ID>" + TextUtils.htmlEncode(commodityId) + "</COMMODITY_ID>"
				+ "<LISTING_ID>" + TextUtils.htmlEncode(listingId) + "</LISTING_ID>"
				+ "<RECCNT>" + TextUtils.htmlEncode(recCount) + "</RECCNT>");
	}

	/** 账户资金信息(代码/内容) */
	public static byte[] infoContent() {
		return query("firm_info_query", "");
	}

	/** 委托查询 */
	public static byte[] trustQuery(String commodityId, String orderId, String buyFlag, String status) {
		return query("order_query", "<COMMODITY_ID>" + TextUtils.htmlEncode(commodityId) + "</COMMODITY_ID>"
				+ "<ORDER_NO>" + TextUtils.htmlEncode(orderId) + "</ORDER_NO>"
				+ "<BS_FLAG>" + TextUtils.htmlEncode(buyFlag) + "</BS_FLAG>"
				+ "<STATUS>" + TextUtils.htmlEncode(status) + "</STATUS>");
	}

	/** 成交查询 */
	public static byte[] turnoverQuery(String commodityId, String orderId, String buyFlag, String tradeType) {
		return query("trade_query", "<COMMODITY_ID>" + TextUtils.htmlEncode(commodityId) + "</COMMODITY_ID>"
				+ "<ORDER_NO>" + TextUtils.htmlEncode(orderId) + "</ORDER_NO>"
				+ "<BS_FLAG>" + TextUtils.htmlEncode(buyFlag) + "</BS_FLAG>"
				+ "<TRADE_TYPE>" + TextUtils.htmlEncode(tradeType) + "</TRADE_TYPE>");
	}

	private static byte[] query(String name, String fields) {
		try {
			// When fields is empty, as for logoff and the account query, only the header, session
			// fragment and footer are sent.
			String payload = buildRequestHeader(name) + buildUserSessionXml() + fields + buildRequestFooter();
			return packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
