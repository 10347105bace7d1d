/*
 * Builds the request packets for a settlement and warehouse-receipt trading service, with one
 * static method per request, each returning a byte array. Three of them write a little-endian
 * binary layout (types 16, 17 and 18) from the user id and session id held in the inherited
 * cache's request params. The others build an XML string from the inherited header, the
 * user-session fragment, escaped element values and the footer, then encode it as UTF-8. Binary
 * packets reach packRequest with true and XML packets with false. Failures inside each builder's
 * try block become a zero-length array, so callers check the length.
 */
package com.midalin.core.utils.procotol;

import android.text.TextUtils;
import android.util.Log;

import com.midalin.core.model.http.AccountInfo;
import com.midalin.core.model.http.RequestParams;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * 仓单交易报文生成
 */
public class SettlementProtocol extends RequestBuilder {

	/**
	 * 转义写入报文元素的文本内容
	 */
	private static String xmlText(Object value) {
		// htmlEncode turns &, <, > and both quote characters into entities, so a value such as A<B
		// is written as A&lt;B and cannot open or close an element. String.valueOf turns a null
		// argument into the four-letter text null, which is why a few builders map null to an
		// empty string before calling this.
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * 报文类型(0x11, 17)
	 */
	public static byte[] warehouseVoucherNum(short listingId) {
		// The layout is a 2-byte type 17, a 1-byte user id length, the user id in UTF-8, an 8-byte
		// session id and a 2-byte listing id, all little-endian. Any exception in the block gives a
		// zero-length array, so callers must check the length rather than test for null.
		RequestParams params = cache.getRequestParams();
		// cache.getRequestParams() runs before the try, so an exception from it reaches the caller
		// instead of becoming the empty array. A null params object fails at getUserId inside the
		// try instead.
		byte[] prefixBin, res;
		try {
			prefixBin = params.getUserId().getBytes("UTF-8");
			// The 13 fixed bytes are 2 for the type, 1 for the length, 8 for the session id and 2
			// for the listing id. The rest of the buffer is the user id, so a 10-byte user id
			// needs 23 bytes. If the size and the puts below disagree, a put overflows and the packet
			// becomes the empty array.
			ByteBuffer buff = ByteBuffer.allocate(13 + totalLength(new byte[][] { prefixBin }));
			buff.order(ByteOrder.LITTLE_ENDIAN);

			buff.putShort((short) 17);
			// The length is a single byte, so the user id must stay within 255 UTF-8 bytes. A
			// longer user id keeps only the low 8 bits of its length (300 is sent as 44), while
			// all 300 bytes are still written.
			buff.put((byte) prefixBin.length);
			buff.put(prefixBin);
			// The session id has to be decimal text that fits in a long. If it does not,
			// Long.valueOf throws NumberFormatException and the caller gets the empty array.
			buff.putLong(Long.valueOf(params.getSessionId()));
			// The listing id is written as a signed short in little-endian order, so 0x0102 goes
			// out as the bytes 02 01.
			buff.putShort(listingId);
			// The true flag is what the binary builders pass, and the XML builders pass false.
			res = packRequest(buff.array(), true);
		} catch (Exception e) {
			res = new byte[0];
			// Only the binary builders print the stack trace. The XML builders drop the exception
			// silently.
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * 报文类型(0x12, 18)
	 */
	public static byte[] dayLeftSettlementAmount(short listingId) {
		// Uses the same layout and sizing as warehouseVoucherNum. The only difference is the type
		// value, so a 10-byte user id again gives 23 bytes.
		RequestParams params = cache.getRequestParams();
		byte[] prefixBin, res;
		try {
			prefixBin = params.getUserId().getBytes("UTF-8");
			ByteBuffer buff = ByteBuffer.allocate(13 + totalLength(new byte[][] { prefixBin }));
			buff.order(ByteOrder.LITTLE_ENDIAN);

			// Type 18 is the one field that tells this packet apart from the type 17 packet for
			// the same listing id.
			buff.putShort((short) 18);
			buff.put((byte) prefixBin.length);
			buff.put(prefixBin);
			buff.putLong(Long.valueOf(params.getSessionId()));
			buff.putShort(listingId);
			res = packRequest(buff.array(), true);
		} catch (Exception e) {
			res = new byte[0];
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * 报文类型(0x10, 16)，不带编号的空报文
	 */
	public static byte[] buildEmptyPacketType16() {
		// As in the other binary builders, the params are fetched outside the try, and everything
		// after that is caught and turns into the empty array.
		RequestParams params = cache.getRequestParams();
		byte[] prefixBin, res;
		try {
			prefixBin = params.getUserId().getBytes("UTF-8");
			// The 21 fixed bytes are 2 type, 1 length, 8 session id, 2 count and 8 interval time. A
			// 10-byte user id gives 31 bytes.
			ByteBuffer buff = ByteBuffer.allocate(21 + totalLength(new byte[][] { prefixBin }));
			buff.order(ByteOrder.LITTLE_ENDIAN);

			buff.putShort((short) 16);
			buff.put((byte) prefixBin.length);
			buff.put(prefixBin);
			buff.putLong(Long.valueOf(params.getSessionId()));
			// The count of zero with no entries after it means the interval time follows the
			// session id directly. The output equals buildPacketType16(new short[0],
			// cache.getIntervalTime()), which writes the same 21 fixed bytes plus the user id.
			buff.putShort((short) 0);
			// The tail here carries the interval time from the CacheManager. buildPacketType16 writes
			// its intervalTime argument in the same slot.
			buff.putLong(cache.getIntervalTime());
			res = packRequest(buff.array(), true);
		} catch (Exception e) {
			res = new byte[0];
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * 报文类型(0x10, 16)，按编号列表请求；末尾写 intervalTime
	 */
	public static byte[] buildPacketType16(short[] ids, long intervalTime) {
		// The layout shares the type-16 prefix with buildEmptyPacketType16 and differs only in the
		// id list and in where the interval time comes from.
		RequestParams params = cache.getRequestParams();
		byte[] prefixBin, res;
		try {
			prefixBin = params.getUserId().getBytes("UTF-8");
			// The size is 21 fixed bytes plus 2 per id, so three ids with a 10-byte user id need 37
			// bytes. A null ids array throws here, inside the try, and yields the empty array.
			ByteBuffer buff = ByteBuffer.allocate(21 + ids.length * 2
					+ totalLength(new byte[][] { prefixBin }));
			buff.order(ByteOrder.LITTLE_ENDIAN);

			buff.putShort((short) 16);
			buff.put((byte) prefixBin.length);
			buff.put(prefixBin);
			buff.putLong(Long.valueOf(params.getSessionId()));
			// The count is a short, so more than 32767 ids reads back negative if taken as signed,
			// and 40000 ids would read as -25536. The allocation above still grows by 2 bytes per
			// id.
			buff.putShort((short) ids.length);
			// The ids go in array order, each as two little-endian bytes, so ids {1, 2} follow the
			// count as 01 00 02 00.
			for (int i = 0; i < ids.length; i++) {
				buff.putShort(ids[i]);
			}
			// Unlike the empty variant, the interval time here is the caller's argument, not the
			// cached value.
			buff.putLong(intervalTime);
			res = packRequest(buff.array(), true);
		} catch (Exception e) {
			res = new byte[0];
			e.printStackTrace();
		}

		return res;
	}

	/**
	 * bankId and amount are written as given with no format check, so an amount of 100.50 becomes
	 * <AMOUNT>100.50</AMOUNT>. A null argument is written as the text null.
	 */
	public static byte[] buildOutMoneyRequest(String bankId, String amount) {
		byte[] res;
		try {
			String payload = buildRequestHeader("nae_out_money")
					+ buildUserSessionXml() + "<BANK_ID>" + xmlText(bankId) + "</BANK_ID>"
					+ "<AMOUNT>" + xmlText(amount) + "</AMOUNT>" + buildRequestFooter();
			res = packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			// Any failure, including the UTF-8 encoding or a throw from the inherited helpers,
			// yields the zero-length array with nothing logged.
			res = new byte[0];
		}
		return res;
	}

	/**
	 * The body is the same as buildOutMoneyRequest. Only the request name passed to
	 * buildRequestHeader differs.
	 */
	public static byte[] buildInMoneySimRequest(String bankId, String amount) {
		byte[] res;
		try {
			String payload = buildRequestHeader("nae_in_money_sim")
					+ buildUserSessionXml() + "<BANK_ID>" + xmlText(bankId) + "</BANK_ID>"
					+ "<AMOUNT>" + xmlText(amount) + "</AMOUNT>" + buildRequestFooter();
			res = packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * Sends only the bank id after the session fragment.
	 */
	public static byte[] buildBankBalanceQuery(String bankId) {
		byte[] res;
		try {
			String payload = buildRequestHeader("bank_balance_query")
					+ buildUserSessionXml() + "<BANK_ID>" + xmlText(bankId) + "</BANK_ID>"
					+ buildRequestFooter();
			res = packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * A null accountInfo throws inside the try and gives the empty array. Each getter's value goes
	 * through String.valueOf, so a null field is written as the text null and a non-string
	 * sameBank as its string form.
	 */
	public static byte[] buildBankAccountSign(AccountInfo accountInfo) {
		byte[] res;
		try {
			String payload = buildRequestHeader("nae_account_sign")
					+ buildUserSessionXml() + "<BANK_ID>" + xmlText(accountInfo.getBankId())
					+ "</BANK_ID>" + "<BANK_NM>" + xmlText(accountInfo.getBankName()) + "</BANK_NM>"
					+ "<RECV_ID>" + xmlText(accountInfo.getRecvId()) + "</RECV_ID>" + "<RECV_NM>"
					+ xmlText(accountInfo.getRecvName()) + "</RECV_NM>" + "<ADDR>"
					+ xmlText(accountInfo.getAddress()) + "</ADDR>" + "<CON_NAME>"
					+ xmlText(accountInfo.getContactName()) + "</CON_NAME>" + "<CON_PHONE>"
					+ xmlText(accountInfo.getContactPhone()) + "</CON_PHONE>" + "<EMAIL>"
					+ xmlText(accountInfo.getEmail()) + "</EMAIL>" + "<SAME_BANK>"
					+ xmlText(accountInfo.getSameBank()) + "</SAME_BANK>" + buildRequestFooter();
			res = packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * Uses the same single BANK_ID body as buildBankBalanceQuery, under a different request name.
	 */
	public static byte[] buildAccountUnsign(String bankId) {
		byte[] res;
		try {
			String payload = buildRequestHeader("nae_account_unsign")
					+ buildUserSessionXml() + "<BANK_ID>" + xmlText(bankId) + "</BANK_ID>"
					+ buildRequestFooter();
			res = packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * Carries no fields beyond the user-session fragment.
	 */
	public static byte[] buildBankAccountQuery() {
		byte[] res;
		try {
			String payload = buildRequestHeader("bank_account_query")
					+ buildUserSessionXml() + buildRequestFooter();
			res = packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * The paging values startCount and pageNum are passed through as text, so the caller formats
	 * the numbers and dates.
	 */
	public static byte[] buildQueryReceiptPrint(String bankId,
			String startDate, String endDate, String startCount, String pageNum) {
		byte[] res;
		try {
			String payload = buildRequestHeader("query_receipt_print")
					+ buildUserSessionXml() + "<BANK_ID>" + xmlText(bankId) + "</BANK_ID >"
					+ "<START_DATE>" + xmlText(startDate) + "</START_DATE>" + "<END_DATE>"
					+ xmlText(endDate) + "</END_DATE>" + "<START_COUNT>" + xmlText(startCount)
					+ "</START_COUNT>" + "<PAGE_NUM>" + xmlText(pageNum) + "</PAGE_NUM>"
					+ buildRequestFooter();
			res = packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * Like buildBankAccountQuery, this is a header, session and footer with nothing else.
	 */
	public static byte[] buildSignInfoQuery() {
		byte[] res;
		try {
			String payload = buildRequestHeader("query_sign_info")
					+ buildUserSessionXml() + buildRequestFooter();
			res = packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * Unlike listingInfoJS, a null listing id here is written as the text null and not as an empty
	 * element.
	 */
	public static byte[] warehouseQuery(String lListingId) {
		byte[] res;
		try {
			String payload = buildRequestHeader("storage_query")
					+ buildUserSessionXml() + "<LISTING_ID>" + xmlText(lListingId)
					+ "</LISTING_ID>" + buildRequestFooter();
			res = packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 查询入库仓单
	 * */
	public static byte[] buildWarehouseReceiptQuery(String receiptId,
			String commodityType, String storageName, String receiptStatus,
			String startNum, String recCount) {
		// The "" and "0" defaults do not change the output, because the full overload writes empty
		// sort elements whatever it receives.
		return buildWarehouseReceiptQuery(receiptId, commodityType,
				storageName, receiptStatus, startNum, recCount, "", "0");
	}

	/**
	 * 查询入库仓单；sortFld 与 isDesc 不写入报文
	 * */
	public static byte[] buildWarehouseReceiptQuery(String receiptId,
			String commodityType, String storageName, String receiptStatus,
			String startNum, String recCount, String sortFld, String isDesc) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			// Elements are appended in a fixed order after the header and session fragment, and
			// the footer is appended last.
			builder.append(buildRequestHeader("warehouse_receipt_query"));
			builder.append(buildUserSessionXml());
			builder.append("<RECEIPT_ID>" + xmlText(receiptId) + "</RECEIPT_ID>");
			builder.append("<COMMODITY_TYPE>" + xmlText(commodityType)
					+ "</COMMODITY_TYPE>");
			builder.append("<STORAGE_NAME>" + xmlText(storageName) + "</STORAGE_NAME>");
			builder.append("<RECEIPT_STATUS>" + xmlText(receiptStatus)
					+ "</RECEIPT_STATUS>");
			builder.append("<STARTNUM>" + xmlText(startNum) + "</STARTNUM>");
			builder.append("<RECCNT>" + xmlText(recCount) + "</RECCNT>");
			builder.append("<SORTFLD></SORTFLD>");
			builder.append("<ISDESC></ISDESC>");
			builder.append(buildRequestFooter());
			// Logs the complete XML text at error level under the tag settle before encoding, so
			// the log shows the string exactly as it is packed.
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 交易付款查询
	 * */
	public static byte[] buildSettlementPaymentQuery(String settlementId,
			String commodityId, String flag, String sellerNo, String sellerName,
			String deliveryStartTime, String deliveryEndTime) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("settlement_payment_query"));
			builder.append(buildUserSessionXml());
			// Each of the seven arguments maps to one element in parameter order. The short
			// element names, such as SE_ID and D_S_TIME, must match what the server expects.
			builder.append("<SE_ID>" + xmlText(settlementId) + "</SE_ID>");
			builder.append("<COM_ID>" + xmlText(commodityId) + "</COM_ID>");
			builder.append("<FLAG>" + xmlText(flag) + "</FLAG>");
			builder.append("<SELLER_NO>" + xmlText(sellerNo) + "</SELLER_NO>");
			builder.append("<SELLER_NA>" + xmlText(sellerName) + "</SELLER_NA>");
			builder.append("<D_S_TIME>" + xmlText(deliveryStartTime) + "</D_S_TIME>");
			builder.append("<D_E_TIME>" + xmlText(deliveryEndTime) + "</D_E_TIME>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 仓单明细查询
	 * */
	public static byte[] buildWarehouseReceiptDetailQuery(String receiptId) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("warehouse_receipt_detail_query"));
			builder.append(buildUserSessionXml());
			builder.append("<RECEIPT_ID>" + xmlText(receiptId) + "</RECEIPT_ID>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 仓单流转明细查询
	 * */
	public static byte[] buildReceiptFlowQuery(String receiptId) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("receipt_flow_query"));
			builder.append(buildUserSessionXml());
			builder.append("<RECEIPT_ID>" + xmlText(receiptId) + "</RECEIPT_ID>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 交易请求查询默认排序
	 * */
	public static byte[] buildSettlementListQueryDefault(String settlementId,
			String commodityId, String startTime, String endTime,
			String startNum, String recCount) {
		// Like the warehouse receipt wrapper, the "" and "0" sort defaults leave the XML
		// unchanged.
		return buildSettlementListQuery(settlementId, commodityId, startTime,
				endTime, startNum, recCount, "", "0");
	}

	/**
	 * 交易请求查询；sortFld 与 isDesc 不写入报文
	 * */
	public static byte[] buildSettlementListQuery(String settlementId,
			String commodityId, String startTime, String endTime,
			String startNum, String recCount, String sortFld, String isDesc) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("settlement_list_query"));
			builder.append(buildUserSessionXml());
			builder.append("<SETTLEMENT_ID>" + xmlText(settlementId)
					+ "</SETTLEMENT_ID>");
			builder.append("<COMMODITY_ID>" + xmlText(commodityId) + "</COMMODITY_ID>");
			builder.append("<START_TIME>" + xmlText(startTime) + "</START_TIME>");
			builder.append("<END_TIME>" + xmlText(endTime) + "</END_TIME>");
			builder.append("<STARTNUM>" + xmlText(startNum) + "</STARTNUM>");
			builder.append("<RECCNT>" + xmlText(recCount) + "</RECCNT>");
			builder.append("<SORTFLD></SORTFLD>");
			builder.append("<ISDESC></ISDESC>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 交易请求详情查询
	 * */
	public static byte[] buildSettlementDetailQuery(String settlementId) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("settlement_detail_query"));
			builder.append(buildUserSessionXml());
			// A null settlementId is written as the text null inside SETTLEMENT_ID.
			builder.append("<SETTLEMENT_ID>" + xmlText(settlementId)
					+ "</SETTLEMENT_ID>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 设置发票信息
	 * */
	public static byte[] buildInvoiceInfoOper(String operType, String inId,
			String c_na, String tin, String addr, String phone, String bank,
			String acc) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("invoice_info_oper"));
			builder.append(buildUserSessionXml());
			builder.append("<OPER_T>" + xmlText(operType) + "</OPER_T>");
			builder.append("<IN_ID>" + xmlText(inId) + "</IN_ID>");
			builder.append("<C_NA>" + xmlText(c_na) + "</C_NA>");
			builder.append("<TIN>" + xmlText(tin) + "</TIN>");
			builder.append("<ADDR>" + xmlText(addr) + "</ADDR>");
			builder.append("<PHONE>" + xmlText(phone) + "</PHONE>");
			builder.append("<BANK>" + xmlText(bank) + "</BANK>");
			builder.append("<ACC>" + xmlText(acc) + "</ACC>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 查询发票信息
	 * */
	public static byte[] buildInvoiceInfoQuery() {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("invoice_info_query"));
			builder.append(buildUserSessionXml());
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 设置收发货人信息
	 * */
	public static byte[] buildSenderInfoOper(String operType, String senId,
			String telephone, String address, String contractman) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("sender_info_oper"));
			builder.append(buildUserSessionXml());
			builder.append("<OPER_T>" + xmlText(operType) + "</OPER_T>");
			builder.append("<SEN_ID>" + xmlText(senId) + "</SEN_ID>");
			builder.append("<TELPHONE>" + xmlText(telephone) + "</TELPHONE>");
			builder.append("<ADDRESS>" + xmlText(address) + "</ADDRESS>");
			builder.append("<CONTACTMAN>" + xmlText(contractman) + "</CONTACTMAN>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 查询收发货人信息
	 * */
	public static byte[] buildSenderInfoQuery() {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("sender_info_query"));
			builder.append(buildUserSessionXml());
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 提货单查询默认排序
	 * */
	public static byte[] buildBillLadingQueryDefault(String blId,
			String sellerName, String blStatus, String startTime, String endTime,
			String aStartTime, String aEndTime, String startNum, String recCount) {
		// The default form forwards all nine filters unchanged and adds only the unused sort
		// values.
		return buildBillLadingQuery(blId, sellerName, blStatus, startTime, endTime,
				aStartTime, aEndTime, startNum, recCount, "", "0");
	}

	/**
	 * 提货单查询；sortFld 与 isDesc 不写入报文
	 * */
	public static byte[] buildBillLadingQuery(String blId, String sellerName,
			String blStatus, String startTime, String endTime,
			String aStartTime, String aEndTime, String startNum, String recCount,
			String sortFld, String isDesc) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("bill_lading_query"));
			builder.append(buildUserSessionXml());
			builder.append("<BL_ID>" + xmlText(blId) + "</BL_ID>");
			// BL_STATUS is written before S_NAME, even though sellerName comes before blStatus in
			// the parameter list. The element order follows the appends, not the signature.
			builder.append("<BL_STATUS>" + xmlText(blStatus) + "</BL_STATUS>");
			builder.append("<S_NAME>" + xmlText(sellerName) + "</S_NAME>");
			builder.append("<E_S_TIME>" + xmlText(startTime) + "</E_S_TIME>");
			builder.append("<E_E_TIME>" + xmlText(endTime) + "</E_E_TIME>");
			builder.append("<A_S_TIME>" + xmlText(aStartTime) + "</A_S_TIME>");
			builder.append("<A_E_TIME>" + xmlText(aEndTime) + "</A_E_TIME>");
			builder.append("<STARTNUM>" + xmlText(startNum) + "</STARTNUM>");
			builder.append("<RECCNT>" + xmlText(recCount) + "</RECCNT>");
			builder.append("<SORTFLD></SORTFLD>");
			builder.append("<ISDESC></ISDESC>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 根据提货单查询仓单
	 * */
	public static byte[] buildBillWarehouseQuery(String blId) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("bill_warehouse_query"));
			builder.append(buildUserSessionXml());
			// Sends only the bill id and returns the receipts linked to it.
			builder.append("<BL_ID>" + xmlText(blId) + "</BL_ID>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 交易请求
	 * */
	public static byte[] buildSettlementApply(String listingId, String storageId,
			String brand, String num, String bsFlag, String ooFlag, String type,
			String orderPrice, String dotDiff, String contractName,
			String contractPhone, String contractCard, String ocFlag,
			String closeMode, String specHoldNo) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("settlement_apply"));
			builder.append(buildUserSessionXml());
			builder.append("<LISTING_ID>" + xmlText(listingId) + "</LISTING_ID>");
			builder.append("<STORAGE_ID>" + xmlText(storageId) + "</STORAGE_ID>");
			builder.append("<BRAND>" + xmlText(brand) + "</BRAND>");
			builder.append("<NUM>" + xmlText(num) + "</NUM>");
			builder.append("<BS_FLAG>" + xmlText(bsFlag) + "</BS_FLAG>");
			builder.append("<OO_FLAG>" + xmlText(ooFlag) + "</OO_FLAG>");
			builder.append("<TYPE>" + xmlText(type) + "</TYPE>");
			builder.append("<ORDER_PRICE>" + xmlText(orderPrice) + "</ORDER_PRICE>");
			builder.append("<DOT_DIFF>" + xmlText(dotDiff) + "</DOT_DIFF>");
			builder.append("<CONTRACT_NAME>" + xmlText(contractName)
					+ "</CONTRACT_NAME>");
			builder.append("<CONTRACT_PHONE>" + xmlText(contractPhone)
					+ "</CONTRACT_PHONE>");
			builder.append("<CONTRACT_CARD>" + xmlText(contractCard)
					+ "</CONTRACT_CARD>");
			builder.append("<OC_FLAG>" + xmlText(ocFlag) + "</OC_FLAG>");
			builder.append("<CLOSEMODE>" + xmlText(closeMode) + "</CLOSEMODE>");
			builder.append("<SPECHOLDNO>" + xmlText(specHoldNo) + "</SPECHOLDNO>");
			builder.append(buildRequestFooter());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 查询挂牌信息
	 * */
	public static byte[] listingInfoJS(String listingId) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("ae_listing_query"));
			builder.append(buildUserSessionXml());
			// Mapping null to an empty string gives <LISTING_ID></LISTING_ID> rather than the text
			// null that xmlText would produce.
			builder.append("<LISTING_ID>"
					+ xmlText(listingId == null ? "" : listingId) + "</LISTING_ID>");
			builder.append(buildRequestFooter());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 可撤销交收日查询
	 * */
	public static byte[] buildRescindSettleDateQuery(String listingId) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("rescinde_settledate_query"));
			builder.append(buildUserSessionXml());
			// Uses the same null-to-empty handling as listingInfoJS, under a different request
			// name.
			builder.append("<LISTING_ID>"
					+ xmlText(listingId == null ? "" : listingId) + "</LISTING_ID>");
			builder.append(buildRequestFooter());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 查询品种信息
	 * */
	public static byte[] buildCommodityTypeQuery() {
		byte[] res;
		try {
			String payload = buildRequestHeader("nae_commodity_type_query")
					+ buildUserSessionXml() + buildRequestFooter();
			res = packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 交易品种查询
	 * */
	public static byte[] buildSettlementCommodityQuery(String commodityId) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("settlement_commodity_query"));
			builder.append(buildUserSessionXml());
			// A null commodityId gives an empty COMMODITY_ID element.
			builder.append("<COMMODITY_ID>"
					+ xmlText(commodityId == null ? "" : commodityId)
					+ "</COMMODITY_ID>");
			builder.append(buildRequestFooter());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}

		return res;
	}

	/**
	 * 交易操作查询
	 * */
	public static byte[] buildSettlementOperQuery(String settlementId) {
		// This and the five builders that follow share one body with a single SETTLEMENT_ID
		// element and differ only in the request name.
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("settlement_oper_query"));
			builder.append(buildUserSessionXml());
			builder.append("<SETTLEMENT_ID>" + xmlText(settlementId)
					+ "</SETTLEMENT_ID>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 查询交易资金
	 * */
	public static byte[] buildSettlementFundQuery(String settlementId) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("settlement_fund_query"));
			builder.append(buildUserSessionXml());
			builder.append("<SETTLEMENT_ID>" + xmlText(settlementId)
					+ "</SETTLEMENT_ID>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 查询异常交易资金
	 * */
	public static byte[] buildExceptionMoneyInfoQuery() {
		// Carries no fields beyond the user-session fragment.
		byte[] res;
		try {
			String payload = buildRequestHeader("exception_money_info_query")
					+ buildUserSessionXml() + buildRequestFooter();
			res = packRequest(payload.getBytes("UTF-8"), false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 买方确认
	 * */
	public static byte[] buildBuyerConfirm(String settlementId) {
		// Sends only the settlement id under the buyer_confirm request name.
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("buyer_confirm"));
			builder.append(buildUserSessionXml());
			builder.append("<SETTLEMENT_ID>" + xmlText(settlementId)
					+ "</SETTLEMENT_ID>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 卖方确认
	 * */
	public static byte[] buildSellerConfirm(String settlementId) {
		// Sends only the settlement id under the seller_confirm request name.
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("seller_confirm"));
			builder.append(buildUserSessionXml());
			builder.append("<SETTLEMENT_ID>" + xmlText(settlementId)
					+ "</SETTLEMENT_ID>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 提交收据
	 * */
	public static byte[] buildSubmitReceipt(String settlementId) {
		// Sends only the settlement id under the submit_receipt request name.
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("submit_receipt"));
			builder.append(buildUserSessionXml());
			builder.append("<SETTLEMENT_ID>" + xmlText(settlementId)
					+ "</SETTLEMENT_ID>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 付款
	 * */
	public static byte[] buildPayment(String settlementId) {
		// Sends only the settlement id under the payment request name.
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("payment"));
			builder.append(buildUserSessionXml());
			builder.append("<SETTLEMENT_ID>" + xmlText(settlementId)
					+ "</SETTLEMENT_ID>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 交易请求请求开票
	 * */
	public static byte[] buildSettlementPaymentInvoiceApply(String inId,
			String senId, List<String> settleIds) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("settlement_payment_invoice_apply"));
			builder.append(buildUserSessionXml());
			builder.append("<IN_ID>" + xmlText(inId) + "</IN_ID>");
			builder.append("<SEN_ID>" + xmlText(senId) + "</SEN_ID>");
			builder.append("<APP_ID_LIST>");
			// A null list throws here and yields the empty array. An empty list gives
			// <APP_ID_LIST></APP_ID_LIST>, and two ids give two SE_ID elements in list order.
			int size = settleIds.size();
			for (int i = 0; i < size; i++) {
				builder.append("<SE_ID>" + xmlText(settleIds.get(i)) + "</SE_ID>");
			}
			builder.append("</APP_ID_LIST>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 仓储费开票
	 * */
	public static byte[] buildWarehouseFeeInvoiceApply(String inId,
			String senId, List<String> warehouseIds) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("warehousefee_invoice_apply"));
			builder.append(buildUserSessionXml());
			builder.append("<IN_ID>" + xmlText(inId) + "</IN_ID>");
			builder.append("<SEN_ID>" + xmlText(senId) + "</SEN_ID>");
			builder.append("<APP_ID_LIST>");
			// Uses the same list pattern as the settlement invoice builder, but each id is wrapped
			// in WF_ID.
			int size = warehouseIds.size();
			for (int i = 0; i < size; i++) {
				builder.append("<WF_ID>" + xmlText(warehouseIds.get(i)) + "</WF_ID>");
			}
			builder.append("</APP_ID_LIST>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	public static byte[] buildPaymentInvoicing(List<String> senderIds) {

		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("payment_invoicing"));
			builder.append(buildUserSessionXml());
			builder.append("<APP_ID_LIST>");
			// The list holds only SID elements, with no invoice or sender fields ahead of it.
			int size = senderIds.size();
			for (int i = 0; i < size; i++) {
				builder.append("<SID>" + xmlText(senderIds.get(i)) + "</SID>");
			}
			builder.append("</APP_ID_LIST>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 查询请开票信息
	 * */
	public static byte[] buildNeedInvoicingQuery(String buyId, String buyerName,
			String appStartTime, String appEndTime) {
		// buyerName fills BUY_NAME, and the time bounds are written exactly as the caller formats
		// them.
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("need_invoicing_query"));
			builder.append(buildUserSessionXml());
			builder.append("<BUY_ID>" + xmlText(buyId) + "</BUY_ID>");
			builder.append("<BUY_NAME>" + xmlText(buyerName) + "</BUY_NAME>");
			builder.append("<APP_START_TIME>" + xmlText(appStartTime)
					+ "</APP_START_TIME>");
			builder.append("<APP_END_TIME>" + xmlText(appEndTime) + "</APP_END_TIME>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * Uses the same element set as buildQueryReceiptPrint under another request name, and prints
	 * the XML to standard output instead of using Log.
	 */
	public static byte[] buildSettlementIoFundQuery(String bankId,
			String startDate, String endDate, String startCount, String pageNum) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("settlement_iofund_query"));
			builder.append(buildUserSessionXml());
			builder.append("<BANK_ID>" + xmlText(bankId) + "</BANK_ID >");
			builder.append("<START_DATE>" + xmlText(startDate) + "</START_DATE>");
			builder.append("<END_DATE>" + xmlText(endDate) + "</END_DATE>");
			builder.append("<START_COUNT>" + xmlText(startCount) + "</START_COUNT>");
			builder.append("<PAGE_NUM>" + xmlText(pageNum) + "</PAGE_NUM>");
			builder.append(buildRequestFooter());
			System.out.println(builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 查询待开票费用明细
	 * */
	public static byte[] buildNeedInvoicingFeeDetail(String senderId) {
		// Sends one SID element built from senderId.
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("need_invoicing_fee_detail"));
			builder.append(buildUserSessionXml());
			builder.append("<SID>" + xmlText(senderId) + "</SID>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}

	/**
	 * 查询仓储费信息
	 * */
	public static byte[] buildWarehouseFeeQuery(String waFeeId, String flag,
			String appStartTime, String appEndTime) {
		byte[] res;
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(buildRequestHeader("warehousefee_query"));
			builder.append(buildUserSessionXml());
			// The waFeeId argument fills the S_NA element.
			builder.append("<S_NA>" + xmlText(waFeeId) + "</S_NA>");
			builder.append("<FLAG>" + xmlText(flag) + "</FLAG>");
			builder.append("<APP_S_TIME>" + xmlText(appStartTime) + "</APP_S_TIME>");
			builder.append("<APP_E_TIME>" + xmlText(appEndTime) + "</APP_E_TIME>");
			builder.append(buildRequestFooter());
			Log.e("settle", builder.toString());
			byte[] payload = builder.toString().getBytes("UTF-8");
			res = packRequest(payload, false);
		} catch (Exception e) {
			res = new byte[0];
		}
		return res;
	}
}
