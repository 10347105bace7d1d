/*
 * Turns encrypted XML replies to account queries into filled response objects: closed and held
 * positions, fund settlement and flow, notices, deliveries, trade and fund details, operators,
 * margins, subsidiaries and transfers. Each parser follows the same path. It calls
 * decryptResponse, then parseRepElement, then copies the retcode and message attributes. Only when
 * retcode is exactly "0" does it walk the REC elements under the first RESULTLIST. Some parsers
 * copy the server's totals as text, while others add up record fields with BigDecimal and round
 * half-up to two places; toDecimal is the lenient converter for two of them. Each parser swallows
 * any exception raised inside its try and returns the response as filled so far, so a caller
 * learns of a failure only from the fields left unset.
 */
package com.midalin.core.utils.procotol;

import android.text.TextUtils;
import android.util.Log;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.ClosePositionRecord;
import com.midalin.core.model.http.ClosePositionResponse;
import com.midalin.core.model.http.ConfigItem;
import com.midalin.core.model.http.DeliveryRecord;
import com.midalin.core.model.http.DeliveryResponse;
import com.midalin.core.model.http.FundDetailRecord;
import com.midalin.core.model.http.FundDetailResponse;
import com.midalin.core.model.http.FundFlowRecord;
import com.midalin.core.model.http.FundFlowResponse;
import com.midalin.core.model.http.FundSettlementRecord;
import com.midalin.core.model.http.FundSettlementResponse;
import com.midalin.core.model.http.HoldingPositionRecord;
import com.midalin.core.model.http.HoldingPositionResponse;
import com.midalin.core.model.http.InstitutionRecord;
import com.midalin.core.model.http.MarginRecord;
import com.midalin.core.model.http.MarginResponse;
import com.midalin.core.model.http.OperatorRecord;
import com.midalin.core.model.http.OperatorResponse;
import com.midalin.core.model.http.RankingList;
import com.midalin.core.model.http.SubsidiaryRecord;
import com.midalin.core.model.http.SubsidiaryResponse;
import com.midalin.core.model.http.TradeDetailRecord;
import com.midalin.core.model.http.TradeDetailResponse;
import com.midalin.core.model.http.TransferRecord;
import com.midalin.core.model.http.TransferResponse;
import com.midalin.core.utils.XmlUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * All members are static and keep no state between calls. The parsers rely on decryptResponse,
 * parseRepElement and getElementText from BaseResponseParser, and on XmlUtils.getElementText.
 */
public class ResponseParser2 extends BaseResponseParser {
	/**
	 * Parses a closed-position query. The totals come from the reply's TTLREC and *_SUM elements,
	 * except MARGIN_SUM, which is replaced after the loop by a sum of each record's MARGIN. If
	 * decryption, XML parsing or the retcode conversion throws, none of the response's fields are
	 * set by this method.
	 */
	public static ClosePositionResponse parseClosePositions(byte[] data) {
		ClosePositionResponse response = new ClosePositionResponse();

		try {
			byte[] xml = decryptResponse(data);
			Element rep = parseRepElement(xml);

			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			// Long.parseLong runs before the message is stored, so a non-numeric retcode leaves
			// both fields unset. The success test below compares the raw string, not the parsed
			// number: a retcode of "00" stores 0 but skips all record parsing.
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);

			// 如果返回成功
			if (retcode.equals("0")) {
				// 取得总计信息
				response.setTotalRecords(XmlUtils.getElementText(rep,
						"TTLREC"));
				response.setTradeFundsSum(XmlUtils.getElementText(rep,
						"TRADEFUNDS_SUM"));
				response.setQuantitySum(XmlUtils.getElementText(rep,
						"QUANTITY_SUM"));
				response.setTradeFeeSum(XmlUtils.getElementText(rep,
						"TRADEFEE_SUM"));
				response.setMarginSum(XmlUtils.getElementText(rep,
						"MARGIN_SUM"));
				response.setClosePlSum(XmlUtils.getElementText(rep,
						"CLOSEPL_SUM"));
				response.setRealPlSum(XmlUtils.getElementText(rep,
						"REALPL_SUM"));
				
				List<ClosePositionRecord> records = new ArrayList<ClosePositionRecord>();
				// Only the first RESULTLIST is used. If there is none, item(0) returns null and
				// the next line throws, so the records stay unset while the totals above remain.
				// getElementsByTagName matches descendants at any depth, so nested REC elements
				// are collected too.
				Element resultList = (Element) rep.getElementsByTagName(
						"RESULTLIST").item(0);
				NodeList recList = resultList.getElementsByTagName("REC");

				int recCount = recList.getLength();

				// 取得平仓查询记录
				BigDecimal bdMarginSum = new BigDecimal("0.00");
				// The margin accumulator starts at scale 2, and BigDecimal.add keeps the larger
				// scale of its operands. Record margins with more decimals therefore carry their
				// full precision until the final rounding.
				for (int i = 0; i < recCount; i++) {
					Element record = (Element) recList.item(i);
					ClosePositionRecord closePosition = new ClosePositionRecord();
					closePosition.setClearDate(XmlUtils.getElementText(
							record, "CLEAR_DATE"));
					closePosition.setMemberNo(XmlUtils.getElementText(record,
							"SMEMBERNO"));
					closePosition.setFirmTypeHang(XmlUtils.getElementText(record,
							"FIRMTYPE_HANG"));
					closePosition.setMemberName(XmlUtils.getElementText(
							record, "SMEMBERNAME"));
					closePosition.setTradeType(XmlUtils
							.getElementText(record, "TRADE_TYPE"));
					closePosition.setBsFlag(XmlUtils.getElementText(record,
							"BS_FLAG"));
					closePosition.setOcFlag(XmlUtils.getElementText(record,
							"OC_FLAG"));
					closePosition.setTradeNo(XmlUtils.getElementText(record,
							"TRADE_NO"));
					closePosition.setDeliveryNo(XmlUtils.getElementText(
							record, "DELIVERY_NO"));
					closePosition.setOrderNo(XmlUtils.getElementText(record,
							"ORDER_NO"));
					closePosition.setHoldNo(XmlUtils.getElementText(record,
							"HOLD_NO"));
					closePosition.setHoldTime(XmlUtils.getElementText(record,
							"HOLD_TIME"));
					closePosition.setCommodityName(XmlUtils.getElementText(record,
							"COMMODITY_NAME"));
					closePosition.setQuantity(XmlUtils.getElementText(record,
							"QUANTITY"));
					closePosition.setTradeFunds(XmlUtils.getElementText(record,
							"TRADE_FUNDS"));
					closePosition.setMargin(XmlUtils.getElementText(record, "MARGIN"));
					// An empty or missing MARGIN is skipped. A non-empty value that BigDecimal
					// cannot parse throws NumberFormatException, and the catch then drops every
					// record read so far, because setRecords runs only after the loop. Example:
					// margins "1.005", "" and "2" add up to 3.005.
					if (!TextUtils.isEmpty(closePosition.getMargin()))
						bdMarginSum = bdMarginSum.add(new BigDecimal(closePosition.getMargin()));
					closePosition.setMarginLevel(XmlUtils.getElementText(record,
							"MARGIN_LEVEL"));
					closePosition.setOpenPrice(XmlUtils.getElementText(record,
							"OPEN_PRICE"));
					closePosition.setHoldPrice(XmlUtils.getElementText(record,
							"HOLD_PRICE"));
					closePosition.setPrice(XmlUtils.getElementText(record,
							"PRICE"));
					closePosition.setClosePl(XmlUtils.getElementText(record, "CLOSE_PL"));
					closePosition.setRealPl(XmlUtils.getElementText(record, "REAL_PL"));
					closePosition.setTradeFee(XmlUtils.getElementText(record, "TRADE_FEE"));
					closePosition.setOperateType(XmlUtils.getElementText(record, "OPERATE_TYPE"));
					closePosition.setOperator(XmlUtils.getElementText(record, "OPERATOR"));
					records.add(closePosition);
				}
				response.setRecords(records);
				// Rounds half-up to two places, so 3.005 becomes "3.01". With no REC elements the
				// result is "0.00".
				response.setMarginSum(bdMarginSum.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			}
		} catch (Exception ignore) {

		}
		return response;
	}

    /**
     * Scans the cached config items in order and answers from the first one whose type is
     * "Interest" and key is "Def_C_Customer". It returns true only when that item's value is
     * exactly "1". With no such item, or an empty list, it returns false. The cache is read on
     * every call, so each parseFundSettlement record gets the value current at that moment.
     */
    public static boolean isInterestEnabled() {
        List<ConfigItem> items = CacheManager.getInstance().getConfigCache().getItems();
        for (ConfigItem item : items) {
            if ("Interest".equals(item.getType()) && "Def_C_Customer".equals(item.getKey())) {
                // A later item with the same type and key is never consulted, even if its value
                // differs.
                return "1".equals(item.getValue());
            }
        }

        return false;
    }

	/**
	 * Lenient conversion used by parseDeliveries and parseTransfers. Null or empty text gives
	 * zero, surrounding whitespace is trimmed, and text that BigDecimal rejects also gives zero
	 * instead of throwing. Examples: " 12.50 " gives 12.50, "abc" gives 0, "" gives 0.
	 */
	private static BigDecimal toDecimal(String value) {
		if (TextUtils.isEmpty(value)) {
			return BigDecimal.ZERO;
		}
		try {
			// The result keeps the scale written in the text: "12.50" has scale 2 and "3" has
			// scale 0. The callers fix the final scale only when rounding their totals.
			return new BigDecimal(value.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}
	
	/**
	 * Parses a holding-position query. No totals are computed here: TTLREC and all four sums are
	 * copied as text from the reply. Record fields are stored as strings without numeric checks,
	 * so only a failed decrypt or parse, a bad retcode or a missing RESULTLIST can stop the record
	 * list from being set.
	 */
	public static HoldingPositionResponse parseHoldingPositions(byte[] data) {
		HoldingPositionResponse response = new HoldingPositionResponse();
		
		try {
			byte[] xml = decryptResponse(data);
			Element rep = parseRepElement(xml);

			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);

			// 如果返回成功
			if (retcode.equals("0")) {
				// 取得总计信息
				response.setTotalRecords(XmlUtils.getElementText(rep,
						"TTLREC"));
				response.setHoldQtySum(XmlUtils.getElementText(rep,
						"HOLDQTY_SUM"));
				response.setHoldPlSum(XmlUtils.getElementText(rep,
						"HOLDPL_SUM"));
				response.setHoldMarginSum(XmlUtils.getElementText(rep,
						"HOLDMARGIN_SUM"));
				response.setDelayFeeSum(XmlUtils.getElementText(rep,
						"DELAYFEE_SUM"));
				
				List<HoldingPositionRecord> records = new ArrayList<HoldingPositionRecord>();
				Element resultList = (Element) rep.getElementsByTagName(
						"RESULTLIST").item(0);
				NodeList recList = resultList.getElementsByTagName("REC");

				int recCount = recList.getLength();

				// 取得持仓查询记录
				for (int i = 0; i < recCount; i++) {
					// Each REC becomes one record of seventeen text fields. A child element absent
					// from a record gets whatever XmlUtils.getElementText returns for it; nothing
					// here checks for that.
					Element record = (Element) recList.item(i);
					HoldingPositionRecord holdingPosition = new HoldingPositionRecord();
					holdingPosition.setClearDate(XmlUtils.getElementText(
							record, "CLEAR_DATE"));
					holdingPosition.setFirmTypeHang(XmlUtils.getElementText(record,
							"FIRMTYPE_HANG"));
					holdingPosition.setMemberNo(XmlUtils.getElementText(record,
							"SMEMBERNO"));
					holdingPosition.setMemberName(XmlUtils.getElementText(
							record, "SMEMBERNAME"));
					holdingPosition.setHoldNo(XmlUtils.getElementText(record,
							"HOLD_NO"));
					holdingPosition.setHoldTime(XmlUtils.getElementText(record,
							"HOLD_TIME"));
					holdingPosition.setCommodityName(XmlUtils.getElementText(record,
							"COMMODITY_NAME"));
					holdingPosition.setBsFlag(XmlUtils.getElementText(record,
							"BS_FLAG"));
					holdingPosition.setHoldQty(XmlUtils.getElementText(record,
							"HOLD_QTY"));
					holdingPosition.setOpenPrice(XmlUtils.getElementText(record,
							"OPEN_PRICE"));
					holdingPosition.setHoldPrice(XmlUtils.getElementText(record,
							"HOLD_PRICE"));
					holdingPosition.setClearPrice(XmlUtils.getElementText(record,
							"CLEAR_PRICE"));
					holdingPosition.setHoldPl(XmlUtils.getElementText(record, "HOLD_PL"));
					holdingPosition.setHoldMargin(XmlUtils.getElementText(record, "HOLD_MARGIN"));
					holdingPosition.setHoldMarginRate(XmlUtils.getElementText(record, "HOLD_MARGIN_RATE"));
					holdingPosition.setDelayFee(XmlUtils.getElementText(record, "DELAY_FEE"));
					holdingPosition.setLastDeliveryDate(XmlUtils.getElementText(record, "LAST_DELIVERY_DATE"));
					records.add(holdingPosition);
				}
				// Set only after every REC is read, so an exception inside the loop leaves the
				// response with its totals but no records.
				response.setRecords(records);
			}
		} catch (Exception ignore) {

		}
		return response;
	}
	
	/**
	 * Parses a fund-settlement query. All twelve sums and TTLREC are copied from the reply as
	 * text, and no arithmetic is done on record fields. The record list is therefore set unless
	 * decryption, parsing, the retcode or the RESULTLIST lookup fails.
	 */
	public static FundSettlementResponse parseFundSettlement(byte[] data) {
		FundSettlementResponse response = new FundSettlementResponse();
		
		try {
			byte[] xml = decryptResponse(data);
			Element rep = parseRepElement(xml);

			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);

			// 如果返回成功
			if (retcode.equals("0")) {
				// 取得总计信息
				response.setTotalRecords(XmlUtils.getElementText(rep, "TTLREC"));
				response.setFundIoSum(XmlUtils.getElementText(rep, "FUNDIO_SUM"));
				response.setClosePlSum(XmlUtils.getElementText(rep, "CLOSEPL_SUM"));
				response.setHoldPlSum(XmlUtils.getElementText(rep, "HOLDPL_SUM"));
				response.setDeliveryPlSum(XmlUtils.getElementText(rep, "DELIVERYPL_SUM"));
				response.setSumPlSum(XmlUtils.getElementText(rep, "SUMPL_SUM"));
				response.setTradeFeeSum(XmlUtils.getElementText(rep, "TRADEFEE_SUM"));
				response.setDelayFeeSum(XmlUtils.getElementText(rep, "DELAYFEE_SUM"));
				response.setDefaultFineSum(XmlUtils.getElementText(rep, "DEFAULTFINE_SUM"));
				response.setPaymentSum(XmlUtils.getElementText(rep, "PAYMENT_SUM"));
				response.setMarginSum(XmlUtils.getElementText(rep, "MARGIN_SUM"));
				response.setDeliveryMarginSum(XmlUtils.getElementText(rep, "DELIVERYMARGIN_SUM"));
				
				List<FundSettlementRecord> records = new ArrayList<FundSettlementRecord>();
				Element resultList = (Element) rep.getElementsByTagName("RESULTLIST").item(0);
				NodeList recList = resultList.getElementsByTagName("REC");

				int recCount = recList.getLength();

				// 取得资金结算记录
				for (int i = 0; i < recCount; i++) {
					Element record = (Element) recList.item(i);
					FundSettlementRecord fundSettlement = new FundSettlementRecord();
					// The pay, take and net parts of each figure (for example DELAYFEE_PAY,
					// DELAYFEE_TAKE and DELAY_FEE) are stored separately as given. The net value
					// is not recomputed from its parts.
					fundSettlement.setClearDate(XmlUtils.getElementText(record, "CLEAR_DATE"));
					fundSettlement.setLastCapital(XmlUtils.getElementText(record, "LAST_CAPITAL"));
					fundSettlement.setFundOut(XmlUtils.getElementText(record, "FUNDOUT"));
					fundSettlement.setFundIn(XmlUtils.getElementText(record, "FUNDIN"));
					fundSettlement.setFundIo(XmlUtils.getElementText(record, "FUNDIO"));
					fundSettlement.setQuotePointFee(XmlUtils.getElementText(record, "QUOTEPOINTFEE"));
					fundSettlement.setClosePlHang(XmlUtils.getElementText(record, "CLOSEPL_HANG"));
					fundSettlement.setClosePlTake(XmlUtils.getElementText(record, "CLOSEPL_TAKE"));
					fundSettlement.setClosePl(XmlUtils.getElementText(record, "CLOSE_PL"));
					fundSettlement.setHoldPlHang(XmlUtils.getElementText(record, "HOLDPL_HANG"));
					fundSettlement.setHoldPlTake(XmlUtils.getElementText(record, "HOLDPL_TAKE"));
					fundSettlement.setHoldPl(XmlUtils.getElementText(record, "HOLD_PL"));
					fundSettlement.setSettlePlHang(XmlUtils.getElementText(record, "SETTLEPL_HANG"));
					fundSettlement.setSettlePlTake(XmlUtils.getElementText(record, "SETTLEPL_TAKE"));
					fundSettlement.setDeliveryPl(XmlUtils.getElementText(record, "DELIVERY_PL"));
					fundSettlement.setSumPl(XmlUtils.getElementText(record, "SUM_PL"));
					fundSettlement.setTradeFee(XmlUtils.getElementText(record, "TRADE_FEE"));
					fundSettlement.setDelayFeePay(XmlUtils.getElementText(record, "DELAYFEE_PAY"));
					fundSettlement.setDelayFeeTake(XmlUtils.getElementText(record, "DELAYFEE_TAKE"));
					fundSettlement.setDelayFee(XmlUtils.getElementText(record, "DELAY_FEE"));
					fundSettlement.setDefaultFinePay(XmlUtils.getElementText(record, "DEFAULTFINE_P"));
					fundSettlement.setDefaultFineGet(XmlUtils.getElementText(record, "DEFAULTFINE_G"));
					fundSettlement.setDefaultFine(XmlUtils.getElementText(record, "DEFAULTFINE"));
					fundSettlement.setPaymentPay(XmlUtils.getElementText(record, "PAYMENT_P"));
					fundSettlement.setPaymentGet(XmlUtils.getElementText(record, "PAYMENT_G"));
					fundSettlement.setPayment(XmlUtils.getElementText(record, "PAYMENT"));
					fundSettlement.setMargin(XmlUtils.getElementText(record, "MARGIN"));
					fundSettlement.setDeliveryMargin(XmlUtils.getElementText(record, "DELIVERY_MARGIN"));
					fundSettlement.setCapital(XmlUtils.getElementText(record, "CAPITAL"));
					fundSettlement.setRiskRate(XmlUtils.getElementText(record, "RISK_RATE"));
                    // isInterestEnabled is called for every record, so each record carries its own
                    // flag. When the flag is false the INTEREST element is not read at all, and
                    // the field holds "" rather than whatever the reply contains.
                    fundSettlement.setInterestEnabled(isInterestEnabled());
                    if (fundSettlement.isInterestEnabled()) {
                        fundSettlement.setInterest(XmlUtils.getElementText(record, "INTEREST"));
                    } else {
                        fundSettlement.setInterest("");
                    }
                    fundSettlement.setMoneyAmount(XmlUtils.getElementText(record, "MOENYAMOUNT"));
                    fundSettlement.setFrozenTransfer(XmlUtils.getElementText(record, "FROZENTRANSFER"));
					records.add(fundSettlement);
				}
				response.setRecords(records);
			}
		} catch (Exception ignore) {

		}
		return response;
	}
	
	/**
	 * Parses a fund-flow query. TTLREC and AMOUNT_SUM are taken from the reply as text, and each
	 * REC gives one record of seven text fields. No arithmetic is done, so numeric content in the
	 * reply cannot make this parser fail.
	 */
	public static FundFlowResponse parseFundFlow(byte[] data) {
		FundFlowResponse response = new FundFlowResponse();
		
		try {
			byte[] xml = decryptResponse(data);
			Element rep = parseRepElement(xml);

			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);

			// 如果返回成功
			if (retcode.equals("0")) {
				// 取得总计信息
				response.setTotalRecords(XmlUtils.getElementText(rep, "TTLREC"));
				response.setAmountSum(XmlUtils.getElementText(rep, "AMOUNT_SUM"));
				
				List<FundFlowRecord> records = new ArrayList<FundFlowRecord>();
				Element resultList = (Element) rep.getElementsByTagName("RESULTLIST").item(0);
				NodeList recList = resultList.getElementsByTagName("REC");

				int recCount = recList.getLength();

				// 取得资金流水记录
				for (int i = 0; i < recCount; i++) {
					Element record = (Element) recList.item(i);
					FundFlowRecord fundFlow = new FundFlowRecord();
					fundFlow.setClearDate(XmlUtils.getElementText(record, "CLEAR_DATE"));
					fundFlow.setAmount(XmlUtils.getElementText(record, "AMOUNT"));
					fundFlow.setBalance(XmlUtils.getElementText(record, "BALANCE"));
					fundFlow.setFundFlow(XmlUtils.getElementText(record, "FUND_FLOW"));
					fundFlow.setVoucherNo(XmlUtils.getElementText(record, "VOUCHER_NO"));
					fundFlow.setOprCode(XmlUtils.getElementText(record, "OPR_CODE"));
					fundFlow.setCreateTime(XmlUtils.getElementText(record, "CREATE_TIME"));
					records.add(fundFlow);
				}
				response.setRecords(records);
			}
		} catch (Exception ignore) {

		}
		return response;
	}
	
	/**
	 * Parses a list of notice entries; there are no totals. Each record is appended to the list
	 * that response.getEntries() returns, and no setter is called afterward. Records appended
	 * before an exception therefore stay in that list.
	 */
	public static RankingList parseInstitutionList(byte[] data) {
		RankingList response = new RankingList();
		try {
			byte[] xml = decryptResponse(data);
			Element rep = parseRepElement(xml);

			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);

			// 如果返回成功
			if (retcode.equals("0")) {
				// Relies on getEntries() returning a list that accepts add. If it returns null,
				// the first add throws and the catch leaves the entries empty.
				List<InstitutionRecord> institutions = response.getEntries();
				Element resultList = (Element) rep.getElementsByTagName(
						"RESULTLIST").item(0);
				NodeList recList = resultList.getElementsByTagName("REC");

				int recCount = recList.getLength();

				// 取得记录
				for (int i = 0; i < recCount; i++) {
					Element record = (Element) recList.item(i);
					InstitutionRecord institution = new InstitutionRecord();
					institution.setInstitutionId(XmlUtils.getElementText(
							record, "INSTITUTION_ID"));
					institution.setInstitutionContent(XmlUtils.getElementText(record,
							"INSTITUTION_CONTENT"));
					institution.setPublish(XmlUtils.getElementText(record,
							"PUBLISH"));
					institution.setSendTime(XmlUtils.getElementText(record,
							"SEND_TIME"));
					institution.setTitle(XmlUtils.getElementText(
							record, "TITLE"));
					institutions.add(institution);
				}
			}
		} catch (Exception ignore) {

		}
		return response;
	}
	
	/**
	 * Parses a delivery query. TotalRecords is the count of REC elements found, not a TTLREC
	 * value. The three sums are computed from the records through toDecimal, so a bad number adds
	 * zero instead of aborting the whole list.
	 */
	public static DeliveryResponse parseDeliveries(byte[] data) {
		DeliveryResponse response = new DeliveryResponse();
		
		// This call sits before the try, so anything it throws, such as when data is null, reaches
		// the caller instead of being swallowed like the failures below.
		Log.e("settle", String.valueOf(new String(data)));
		try {
			byte[] xml = decryptResponse(data);
			Element rep = parseRepElement(xml);

			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);

			// 如果返回成功
			if (retcode.equals("0")) {
				
				List<DeliveryRecord> records = new ArrayList<DeliveryRecord>();
				Element resultList = (Element) rep.getElementsByTagName(
						"RESULTLIST").item(0);
				NodeList recList = resultList.getElementsByTagName("REC");
				
				int recCount = recList.getLength();
				// Set from the REC count before the loop runs, so it holds even if a later step
				// throws.
				response.setTotalRecords(String.valueOf(recCount));

				// The accumulators start at scale 4 and keep that scale unless a value with more
				// decimals is added. Example: DELIVERY_QUANTITY values "10", "" and "2.5" add up
				// to 12.5000.
				BigDecimal bdDeliveryQuantitySum = new BigDecimal("0.0000");
				BigDecimal bdDeliveryPriceSum = new BigDecimal("0.0000");
				BigDecimal bdDeliveryPlSum = new BigDecimal("0.0000");
				// 取得交收记录
				for (int i = 0; i < recCount; i++) {
					Element record = (Element) recList.item(i);
					DeliveryRecord delivery = new DeliveryRecord();
					delivery.setClearDate(XmlUtils.getElementText(
							record, "CLEAR_DATE"));
					delivery.setFirmTypeHang(XmlUtils.getElementText(record,
							"FIRMTYPE_HANG"));
					delivery.setMemberNo(XmlUtils.getElementText(record,
							"SMEMBERNO"));
					delivery.setMemberName(XmlUtils.getElementText(
							record, "SMEMBERNAME"));
					delivery.setBsFlag(XmlUtils.getElementText(record,
							"BS_FLAG"));
					delivery.setTradeNo(XmlUtils.getElementText(record,
							"TRADE_NO"));
					delivery.setDeliveryNo(XmlUtils.getElementText(record,
							"DELIVERY_NO"));
					delivery.setRealDeliveryDate(XmlUtils.getElementText(record,
							"REALDELIVERY_DATE"));
					delivery.setCommodityName(XmlUtils.getElementText(record,
							"COMMODITY_NAME"));
					delivery.setDeliveryQuantity(XmlUtils.getElementText(record,
							"DELIVERY_QUANTITY"));
					delivery.setQuantity(XmlUtils.getElementText(record, "QUANTITY"));
					delivery.setDeliveryFunds(XmlUtils.getElementText(record,
							"DELIVERY_FUNDS"));
					delivery.setDeliveryMargin(XmlUtils.getElementText(record,
							"DELIVERY_MARGIN"));
					delivery.setDeliveryMarginLevel(XmlUtils.getElementText(record,
							"DELIVERY_MARGIN_LEVEL"));
					delivery.setOpenPrice(XmlUtils.getElementText(record, "OPEN_PRICE"));
					delivery.setHoldPrice(XmlUtils.getElementText(record,
							"HOLD_PRICE"));
					delivery.setDeliveryPrice(XmlUtils.getElementText(record, "DELIVERY_PRICE"));
					delivery.setDeliveryPl(XmlUtils.getElementText(record, "DELIVERY_PL"));
					delivery.setRealPl(XmlUtils.getElementText(record, "REAL_PL"));
					
					// A DELIVERY_QUANTITY, DELIVERY_PRICE or DELIVERY_PL value that is empty or
					// non-numeric adds nothing to its sum, so the record is still kept and the
					// sums and records are still set after the loop.
					bdDeliveryQuantitySum = bdDeliveryQuantitySum.add(toDecimal(delivery.getDeliveryQuantity()));
					bdDeliveryPriceSum = bdDeliveryPriceSum.add(toDecimal(delivery.getDeliveryPrice()));
					bdDeliveryPlSum = bdDeliveryPlSum.add(toDecimal(delivery.getDeliveryPl()));
					records.add(delivery);
				}
				// Each sum is rounded half-up to two places, so 12.5000 becomes "12.50". With no
				// REC elements all three are "0.00".
				response.setDeliveryQuantitySum(bdDeliveryQuantitySum.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				response.setDeliveryPriceSum(bdDeliveryPriceSum.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				response.setDeliveryPlSum(bdDeliveryPlSum.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				response.setRecords(records);
			}
		} catch (Exception ignore) {

		}
		return response;
	}
	
	
	/**
	 * Parses trade details. TotalRecords is the REC count, set before the loop, and TotalRm is the
	 * two-place half-up sum of every R_M. Fields are read with the inherited getElementText rather
	 * than XmlUtils.
	 */
	public static TradeDetailResponse parseTradeDetails(byte[] data) {
		TradeDetailResponse response = new TradeDetailResponse();
		
		try {
			byte[] xml = decryptResponse(data);
			Element rep = parseRepElement(xml);

			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);

			// 如果返回成功
			if (retcode.equals("0")) {
				
				List<TradeDetailRecord> records = new ArrayList<TradeDetailRecord>();
				Element resultList = (Element) rep.getElementsByTagName(
						"RESULTLIST").item(0);
				NodeList recList = resultList.getElementsByTagName("REC");
				
				int recCount = recList.getLength();

				BigDecimal bdRmSum = new BigDecimal("0.0000");
				// Set before the loop, so it survives an exception that later prevents records and
				// TotalRm from being set.
				response.setTotalRecords(String.valueOf(recCount));
				for (int i = 0; i < recCount; i++) {
					Element record = (Element) recList.item(i);
					TradeDetailRecord trade = new TradeDetailRecord();
					trade.setSId(getElementText(record, "S_ID"));
					trade.setOrderType(getElementText(record, "O_T"));
					trade.setOrderCode(getElementText(record, "O_C"));
					trade.setSettleStatus(getElementText(record, "S_S"));
					trade.setProductName(getElementText(record, "P_NA"));
					trade.setRw(getElementText(record, "R_W"));
					trade.setRm(getElementText(record, "R_M"));
					trade.setADt(getElementText(record, "A_D_T"));
					trade.setLNo(getElementText(record, "L_NO"));
					trade.setLNa(getElementText(record, "L_NA"));
					
					// R_M goes straight to new BigDecimal. An empty or non-numeric value throws,
					// and the catch leaves records and TotalRm unset. Example: R_M values
					// "100.125" and "0.5" add up to 100.625, which is stored as "100.63".
					bdRmSum = bdRmSum.add(new BigDecimal(trade.getRm()));
					records.add(trade);
				}
				response.setRecords(records);
				response.setTotalRm(bdRmSum.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			}
		} catch (Exception ignore) {

		}
		return response;
	}
	
	/**
	 * Parses fund details. Seven of the thirteen fields are added up: PAY_A_M, GET_A_M, D_P,
	 * D_P_B, IN_M, WH_M and DEFAULTFINE. OUT_M and the margin and fine pay/get parts are only
	 * stored. Every summed value must parse as a BigDecimal. Unlike the other parsers, the catch
	 * prints the stack trace of whatever it swallows.
	 */
	public static FundDetailResponse parseFundDetails(byte[] data) {
		FundDetailResponse response = new FundDetailResponse();
		
		try {
			byte[] xml = decryptResponse(data);
			Element rep = parseRepElement(xml);

			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);

			// 如果返回成功
			if (retcode.equals("0")) {
				List<FundDetailRecord> records = new ArrayList<FundDetailRecord>();
				Element resultList = (Element) rep.getElementsByTagName("RESULTLIST").item(0);
				NodeList recList = resultList.getElementsByTagName("REC");
				
				int recCount = recList.getLength();
				// Like the other computed-total parsers, TotalRecords counts the REC elements
				// actually present instead of reading TTLREC.
				response.setTotalRecords(String.valueOf(recCount));

				BigDecimal bdPayAmount = new BigDecimal("0.0000");
				BigDecimal bdGetAmount = new BigDecimal("0.0000");
				BigDecimal bdDp = new BigDecimal("0.0000");
				BigDecimal bdDpB = new BigDecimal("0.0000");
				BigDecimal bdInMoney = new BigDecimal("0.0000");
				BigDecimal bdWhMoney = new BigDecimal("0.0000");
				BigDecimal bdDefaultFine = new BigDecimal("0.0000");
				for (int i = 0; i < recCount; i++) {
					Element record = (Element) recList.item(i);
					FundDetailRecord detail = new FundDetailRecord();
					detail.setSettleDate(getElementText(record, "S_DATE"));
					detail.setPayAmount(getElementText(record, "PAY_A_M"));
					detail.setGetAmount(getElementText(record, "GET_A_M"));
					detail.setDp(getElementText(record, "D_P"));
					detail.setDpB(getElementText(record, "D_P_B"));
					detail.setInMoney(getElementText(record, "IN_M"));
					detail.setWhMoney(getElementText(record, "WH_M"));
					detail.setOutMoney(getElementText(record, "OUT_M"));
					detail.setFrozenMargin(getElementText(record, "FROZENMARGIN"));
					detail.setUnfrozenMargin(getElementText(record, "UNFROZENMARGIN"));
					detail.setDefaultFinePay(getElementText(record, "DEFAULTFINE_P"));
					detail.setDefaultFineGet(getElementText(record, "DEFAULTFINE_G"));
					detail.setDefaultFine(getElementText(record, "DEFAULTFINE"));
					
					// The record is added before its amounts are summed. Records reach the
					// response only through setRecords after the loop, so one unparsable amount in
					// any record still drops every record and all seven totals.
					records.add(detail);
					bdPayAmount = bdPayAmount.add(new BigDecimal(detail.getPayAmount()));
					bdGetAmount = bdGetAmount.add(new BigDecimal(detail.getGetAmount()));
					bdDp = bdDp.add(new BigDecimal(detail.getDp()));
					bdDpB = bdDpB.add(new BigDecimal(detail.getDpB()));
					bdInMoney = bdInMoney.add(new BigDecimal(detail.getInMoney()));
					bdWhMoney = bdWhMoney.add(new BigDecimal(detail.getWhMoney()));
					bdDefaultFine = bdDefaultFine.add(new BigDecimal(detail.getDefaultFine()));
				}
				response.setRecords(records);
				// Each total is rounded half-up to two places. With no REC elements all seven come
				// out as "0.00".
				response.setTotalPayAmount(bdPayAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				response.setTotalGetAmount(bdGetAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				response.setTotalDp(bdDp.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				response.setTotalDpB(bdDpB.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				response.setTotalInMoney(bdInMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				response.setTotalWhMoney(bdWhMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				response.setTotalDefaultFine(bdDefaultFine.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			}
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
		return response;
	}
	
	/**
	 * Parses an operator list. TotalRecords is the REC count and TotalAmount is the two-place
	 * half-up sum of every C_M. An empty or non-numeric C_M throws, and the catch leaves records
	 * and TotalAmount unset while TotalRecords stays.
	 */
	public static OperatorResponse parseOperators(byte[] data) {
		OperatorResponse response = new OperatorResponse();
		
		try {
			byte[] xml = decryptResponse(data);
			Element rep = parseRepElement(xml);

			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);

			// 如果返回成功
			if (retcode.equals("0")) {
				List<OperatorRecord> records = new ArrayList<OperatorRecord>();
				Element resultList = (Element) rep.getElementsByTagName("RESULTLIST").item(0);
				NodeList recList = resultList.getElementsByTagName("REC");
				
				int recCount = recList.getLength();
				response.setTotalRecords(String.valueOf(recCount));

				BigDecimal bdCm = new BigDecimal("0.0000");
				for (int i = 0; i < recCount; i++) {
					Element record = (Element) recList.item(i);
					OperatorRecord operator = new OperatorRecord();
					operator.setFn(getElementText(record, "F_N"));
					operator.setBranchName(getElementText(record, "B_NA"));
					operator.setOperatorName(getElementText(record, "OPER_NA"));
					operator.setCm(getElementText(record, "C_M"));
					operator.setOrderType(getElementText(record, "O_T"));
					operator.setAccountStatus(getElementText(record, "A_S"));
					
					records.add(operator);
					// Example: C_M values "1" and "2.345" add up to 3.345, which is stored as
					// "3.35".
					bdCm = bdCm.add(new BigDecimal(operator.getCm()));
				}
				response.setRecords(records);
				response.setTotalAmount(bdCm.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			}
		} catch (Exception ignore) {

		}
		return response;
	}
	
	/**
	 * Parses a margin list. TotalRecords is the REC count and TotalMarginMoney is the two-place
	 * half-up sum of every M_M. The other seven fields are copied as text.
	 */
	public static MarginResponse parseMargins(byte[] data) {
		MarginResponse response = new MarginResponse();
		try {
			byte[] xml = decryptResponse(data);
			Element rep = parseRepElement(xml);

			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);

			// 如果返回成功
			if (retcode.equals("0")) {
				
				List<MarginRecord> records = new ArrayList<MarginRecord>();
				Element resultList = (Element) rep.getElementsByTagName("RESULTLIST").item(0);
				NodeList recList = resultList.getElementsByTagName("REC");
				int recCount = recList.getLength();
				response.setTotalRecords(String.valueOf(recCount));

				BigDecimal bdMarginMonry = new BigDecimal("0.0000");
				
				for (int i = 0; i < recCount; i++) {
					Element record = (Element) recList.item(i);
					MarginRecord margin = new MarginRecord();
					margin.setClientType(getElementText(record, "C_T"));
					margin.setSubsidiaryName(getElementText(record, "S_NA"));
					margin.setSubsidiaryNo(getElementText(record, "S_NO"));
					margin.setRw(getElementText(record, "R_W"));
					margin.setClientStatusType(getElementText(record, "C_S_T"));
					margin.setProductType(getElementText(record, "P_T"));
					margin.setMarginType(getElementText(record, "M_T"));
					margin.setMarginMoney(getElementText(record, "M_M"));
					
					records.add(margin);
					// M_M goes straight to new BigDecimal, so an empty or non-numeric value
					// throws. The catch then leaves both TotalMarginMoney and records unset,
					// because both setters run after the loop. Example: "0.004" and "0.001" add up
					// to 0.005, which rounds to "0.01".
					bdMarginMonry = bdMarginMonry.add(new BigDecimal(margin.getMarginMoney()));
				}
				response.setTotalMarginMoney(bdMarginMonry.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				response.setRecords(records);
			}
		} catch (Exception ignore) {

		}
		return response;
	}
	
	/**
	 * Parses a subsidiary list of name, money type and amount. TotalRecords is the REC count and
	 * TotalMoneyAmount is the two-place half-up sum of the amounts, read from M_M.
	 */
	public static SubsidiaryResponse parseSubsidiaries(byte[] data) {
		SubsidiaryResponse response = new SubsidiaryResponse();
		
		try {
			byte[] xml = decryptResponse(data);
			Element rep = parseRepElement(xml);

			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);

			// 如果返回成功
			if (retcode.equals("0")) {
				List<SubsidiaryRecord> records = new ArrayList<SubsidiaryRecord>();
				Element resultList = (Element) rep.getElementsByTagName("RESULTLIST").item(0);
				NodeList recList = resultList.getElementsByTagName("REC");
				
				
				int recCount = recList.getLength();
				response.setTotalRecords(String.valueOf(recCount));

				BigDecimal bdMoneyAmount = new BigDecimal("0.0000");
				
				for (int i = 0; i < recCount; i++) {
					Element record = (Element) recList.item(i);
					SubsidiaryRecord subsidiary = new SubsidiaryRecord();
					subsidiary.setSubsidiaryName(getElementText(record, "S_NA"));
					subsidiary.setMoneyType(getElementText(record, "M_T"));
					subsidiary.setMoneyAmount(getElementText(record, "M_M"));
					records.add(subsidiary);
					// Strict parse: one empty or non-numeric M_M aborts the loop, and the catch
					// leaves records and TotalMoneyAmount unset while TotalRecords stays set.
					bdMoneyAmount = bdMoneyAmount.add(new BigDecimal(subsidiary.getMoneyAmount()));
				}
				response.setRecords(records);
				response.setTotalMoneyAmount(bdMoneyAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			}
		} catch (Exception ignore) {

		}
		return response;
	}
	/**
	 * Parses a transfer list. TotalRecords is the REC count, and Total adds every TRANAMT through
	 * toDecimal, so an empty or malformed amount counts as zero. CDFG and TRANTYPE are stored but
	 * not consulted: each amount is added with its own sign.
	 */
	public static TransferResponse parseTransfers(byte[] data) {
		TransferResponse response = new TransferResponse();
		try {
			byte[] xml = decryptResponse(data);
			Element rep = parseRepElement(xml);

			String retcode = rep.getAttribute("retcode");
			String message = rep.getAttribute("message");
			response.setRetcode(Long.parseLong(retcode));
			response.setMessage(message);

			// 如果返回成功
			if (retcode.equals("0")) {
				List<TransferRecord> records = new ArrayList<TransferRecord>();
				Element resultList = (Element) rep.getElementsByTagName("RESULTLIST").item(0);
				NodeList recList = resultList.getElementsByTagName("REC");
				int recCount = recList.getLength();
				response.setTotalRecords(String.valueOf(recCount));
				BigDecimal total = new BigDecimal("0.0000");
				for (int i = 0; i < recCount; i++) {
					Element record = (Element) recList.item(i);
					TransferRecord item = new TransferRecord();
					item.setAccountFrom(getElementText(record, "ACCOUNTFROM"));
					item.setFirmId(getElementText(record, "FIRMID"));
					item.setFirmName(getElementText(record, "FIRMNAME"));
					item.setAccountTo(getElementText(record, "ACCOUNTTO"));
					item.setAccountNameTo(getElementText(record, "ACCOUNTNAMETO"));
					item.setBranchNameTo(getElementText(record, "BRANCHNAMETO"));
					item.setTranAmount(getElementText(record, "TRANAMT"));
					item.setAccountBalance(getElementText(record, "ACCOUNTBALANCE"));
					item.setCdfg(getElementText(record, "CDFG"));
					item.setTranType(getElementText(record, "TRANTYPE"));
					item.setTranDate(getElementText(record, "TRANDATE"));
					item.setTranTime(getElementText(record, "TRANTIME"));
					item.setHostFlw(getElementText(record, "HOSTFLW"));
					item.setNote(getElementText(record, "NOTE"));
					records.add(item);
					// Example: TRANAMT values "500", "abc" and "-200.005" add 500, 0 and -200.005
					// to give 299.995.
					total = total.add(toDecimal(item.getTranAmount()));
				}
				// Rounding half-up to two places turns 299.995 into "300.00". With no REC elements
				// the total is "0.00".
				response.setTotal(total.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				response.setRecords(records);
			}
		} catch (Exception ignore) {

		}
		return response;
	}
}
