/*
 * Turns server reply bytes into the reply objects of the model package. Most methods pass the
 * bytes through the inherited decryptResponse, read an XML element with parseRepElement and copy
 * its retcode and message attributes onto the reply. Only when retcode is the string "0" do they
 * walk the REC elements of the first RESULTLIST into a list of model objects. Four methods instead
 * read a little-endian binary layout: two skipped bytes, a state byte, then fixed-size records.
 * The quote methods share state: parseQuoteList fills the QuoteCache held by the inherited cache,
 * and parseBinaryQuotes later reads price formats and reference prices from it while updating
 * trade counts in place. Exceptions raised inside a try are printed and swallowed, so the caller
 * gets a partly filled reply instead.
 */
package com.midalin.core.utils.procotol;

import android.util.Log;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.AccountInfo;
import com.midalin.core.model.http.AccountSummary;
import com.midalin.core.model.http.BalanceInfo;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.BatchResult;
import com.midalin.core.model.http.BatchResultReply;
import com.midalin.core.model.http.BillingListReply;
import com.midalin.core.model.http.BillingRecord;
import com.midalin.core.model.http.BinaryEntry;
import com.midalin.core.model.http.BinaryEntryReply;
import com.midalin.core.model.http.BrandListReply;
import com.midalin.core.model.http.CommodityInfo;
import com.midalin.core.model.http.CommodityListReply;
import com.midalin.core.model.http.ContractCatalog;
import com.midalin.core.model.http.ContractType;
import com.midalin.core.model.http.ContractTypeReply;
import com.midalin.core.model.http.DeliveryApply;
import com.midalin.core.model.http.DeliveryApplyReply;
import com.midalin.core.model.http.DeliveryRecord2;
import com.midalin.core.model.http.DeliveryReply;
import com.midalin.core.model.http.FundOperation;
import com.midalin.core.model.http.FundOperationReply;
import com.midalin.core.model.http.InvoiceDetailReply;
import com.midalin.core.model.http.InvoiceInfo;
import com.midalin.core.model.http.InvoiceListReply;
import com.midalin.core.model.http.OperationEntry;
import com.midalin.core.model.http.OperationHistoryReply;
import com.midalin.core.model.http.OperationLog;
import com.midalin.core.model.http.OperationLogReply;
import com.midalin.core.model.http.QuoteBatch;
import com.midalin.core.model.http.QuoteCache;
import com.midalin.core.model.http.QuoteItem;
import com.midalin.core.model.http.ReceiptDetailReply;
import com.midalin.core.model.http.ReceiptItem;
import com.midalin.core.model.http.ReceiptListReply;
import com.midalin.core.model.http.SellItem;
import com.midalin.core.model.http.SellOrder;
import com.midalin.core.model.http.SellOrderReply;
import com.midalin.core.model.http.SendAddress;
import com.midalin.core.model.http.ServerTimeReply;
import com.midalin.core.model.http.SettleDate;
import com.midalin.core.model.http.SettleDateReply;
import com.midalin.core.model.http.SettleDetailReply;
import com.midalin.core.model.http.SettlementListItem;
import com.midalin.core.model.http.SpecInfo;
import com.midalin.core.model.http.StatementEntry;
import com.midalin.core.model.http.StatementReply;
import com.midalin.core.model.http.StockQuote;
import com.midalin.core.model.http.StorageBill;
import com.midalin.core.model.http.StorageBillListReply;
import com.midalin.core.model.http.StorageDetail;
import com.midalin.core.model.http.StorageDetailReply;
import com.midalin.core.model.http.StoreInfo;
import com.midalin.core.model.http.WarehouseReceiptReply;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.core.utils.XmlUtils;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Every method is static and the class declares no fields. The only shared state touched here is
 * the inherited cache and the object returned by CacheManager.getInstance(), so call order matters
 * only for the quote methods.
 */
public class ProtocolResponseParser extends BaseResponseParser {

	
	/**
	 * Hands the whole reply to the inherited parseBaseResponse without decrypting or inspecting it
	 * here. parseRawReply, parseRawData, parseRawText, parseRawPayload, parseRawFrame,
	 * parseRawBlock and parseRawRecord have the same body, so they differ only in name.
	 */
	public static BaseResponse parseRaw(byte[] result){
		return parseBaseResponse(result);
	}

	/**
	 * Builds SendAddress entries from each REC under the first RESULTLIST. A missing RESULTLIST
	 * makes item(0) null, so the getElementsByTagName call on it throws NullPointerException. The
	 * catch then leaves retcode and message set but the address list unset.
	 */
	public static SettleDetailReply parseSenderList(byte[] result) {
		// This logs the bytes before decryptResponse runs, decoded with the platform default
		// charset. It sits outside the try, so a null result makes new String throw
		// NullPointerException straight to the caller. The same holds in every parser that logs
		// the raw bytes this way.
		Log.e("settle", String.valueOf(new String(result)));
		SettleDetailReply brep = new SettleDetailReply();
		try {
			// decryptResponse runs inside the try, so any exception it raises is swallowed below
			// and the reply keeps whatever retcode and message its constructor gave it.
			byte[] response = decryptResponse(result);
			// 打印解密后的报文
			System.out.println(new String(response, "UTF-8"));
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			// parseLong throws NumberFormatException for a retcode that is not a whole number,
			// which skips setMessage and everything after it. The success test below compares
			// strings, so "00" parses to 0 here yet is not treated as success.
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				List<SendAddress> addressList = new ArrayList <SendAddress>();
				//得到RESULTLIST
				NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
				// getElementsByTagName searches all descendants, so the first RESULTLIST in
				// document order is used even if it is nested below a direct child.
				Element resultListElem = (Element)resultListNode.item(0);
				// REC elements are likewise collected from any depth under that RESULTLIST, in
				// document order.
				NodeList recNodes = resultListElem.getElementsByTagName("REC");
				int n = recNodes.getLength();
				
				for (int i = 0; i < n; i++) {
					Element recElement = (Element) recNodes.item(i);
					SendAddress rec = new SendAddress();
					
					rec.setSendId(XmlUtils.getChildText(recElement, "SEN_ID")); //交收地址编号
					rec.setTelephone(XmlUtils.getChildText(recElement, "TELPHONE")); //联系电话
					rec.setAddress(XmlUtils.getChildText(recElement, "ADDRESS")); //详细地址
					rec.setContactMan(XmlUtils.getChildText(recElement, "CONTACTMAN")); //联系人
					
					addressList.add(rec);
				}
				// The list is attached only after every REC has been read. An exception in the
				// middle of the loop leaves the reply with no list at all rather than a partial
				// one, and the same holds for the other list parsers.
				brep.setAddressList(addressList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}

	public static BaseResponse parseRawReply(byte[] result){
		return parseBaseResponse(result);
	}
	/**
	 * Same flow as parseSenderList, mapping each REC to a DeliveryRecord2. Every field is copied
	 * as raw child text, with no number or date conversion, so malformed amounts or times cannot
	 * fail here.
	 */
	public static DeliveryReply parseDeliveryRecords(byte[] result) {
		Log.e("settle", String.valueOf(new String(result)));
		DeliveryReply brep = new DeliveryReply();
		try {
			byte[] response = decryptResponse(result);
			// 打印解密后的报文
			System.out.println(new String(response, "UTF-8"));
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				List <DeliveryRecord2> list = new ArrayList <DeliveryRecord2>();
				//得到RESULTLIST
				NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
				Element resultListElem = (Element)resultListNode.item(0);
				NodeList recNodes = resultListElem.getElementsByTagName("REC");
				int n = recNodes.getLength();
				
				for (int i = 0; i < n; i++) {
					Element recElement = (Element) recNodes.item(i);
					DeliveryRecord2 rec = new DeliveryRecord2();
					
					rec.setWfId(XmlUtils.getChildText(recElement, "WF_ID"));
					rec.setSName(XmlUtils.getChildText(recElement, "S_NA"));
					rec.setSeNo(XmlUtils.getChildText(recElement, "SE_NO"));
					rec.setWeight(XmlUtils.getChildText(recElement, "R_W"));
					rec.setUnit(XmlUtils.getChildText(recElement, "UNIT"));
					rec.setBeginTime(XmlUtils.getChildText(recElement, "B_S_TIME"));
					rec.setEndTime(XmlUtils.getChildText(recElement, "B_E_TIME"));
					rec.setType(XmlUtils.getChildText(recElement, "TYPE"));
					rec.setMoney(XmlUtils.getChildText(recElement, "MONEY"));
					rec.setFlag(XmlUtils.getChildText(recElement, "FLAG"));
					rec.setApplyTime(XmlUtils.getChildText(recElement, "APP_TIME"));  //申请时间
					
					
					list.add(rec);
				}
				brep.setRecords(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}
	
	public static BaseResponse parseRawData(byte[] result){
		return parseBaseResponse(result);
	}
	
	/**
	 * Maps each REC to a SellOrder. Besides the fields it shares with SellItem in
	 * parseInvoiceDetail, it also reads SELLER_NO, SELLER_NA, FLAG and APP_TIME.
	 */
	public static SellOrderReply parseSellOrders(byte[] result) {
		Log.e("settle", String.valueOf(new String(result)));
		SellOrderReply brep = new SellOrderReply();
		try {
			byte[] response = decryptResponse(result);
			// 打印解密后的报文
			System.out.println(new String(response, "UTF-8"));
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			// 成功返回
			if (retcode.equals("0")) {
				List <SellOrder> orderList = new ArrayList <SellOrder>();
				//得到RESULTLIST
				NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
				Element resultListElem = (Element)resultListNode.item(0);
				NodeList list = resultListElem.getElementsByTagName("REC");
				int n = list.getLength();
				
				for (int i = 0; i < n; i++) {
					Element recElement = (Element) list.item(i);
					SellOrder rec = new SellOrder();
					
					rec.setSellId(XmlUtils.getChildText(recElement, "SE_ID")); //货品ID
					rec.setCommodityName(XmlUtils.getChildText(recElement, "COM_NA"));
					// Prices, quantities and payments stay as strings, so a malformed number
					// cannot fail in this method, unlike the PAYMENT summing in
					// parseInvoiceDetail.
					rec.setSellPrice(XmlUtils.getChildText(recElement, "SE_PRICE"));
					rec.setAgio(XmlUtils.getChildText(recElement, "AGIO"));
					rec.setSellQuantity(XmlUtils.getChildText(recElement, "SE_QTY"));
					rec.setWeight(XmlUtils.getChildText(recElement, "R_W"));
					rec.setUnit(XmlUtils.getChildText(recElement, "UNIT"));
					rec.setPayment(XmlUtils.getChildText(recElement, "PAYMENT"));
					rec.setSellerNo(XmlUtils.getChildText(recElement, "SELLER_NO"));
					rec.setSellerName(XmlUtils.getChildText(recElement, "SELLER_NA"));
					rec.setDealTime(XmlUtils.getChildText(recElement, "D_TIME"));
					rec.setFlag(XmlUtils.getChildText(recElement, "FLAG"));
					rec.setApplyTime(XmlUtils.getChildText(recElement, "APP_TIME"));  //申请时间
					
					orderList.add(rec);
				}
				brep.setOrderList(orderList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}

	public static BaseResponse parseRawText(byte[] result){
		return parseBaseResponse(result);
	}
	
	
	/**
	 * Reads fields through the inherited getElementText instead of XmlUtils.getChildText. Any
	 * difference between the two helpers in handling a missing or nested child therefore applies
	 * to these fields.
	 */
	public static DeliveryApplyReply parseDeliveryApplications(byte[] result) {
		Log.e("settle", String.valueOf(new String(result)));
		DeliveryApplyReply brep = new DeliveryApplyReply();
		try {
			byte[] response = decryptResponse(result);
			// 打印解密后的报文
			System.out.println(new String(response, "UTF-8"));
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			// 成功返回
			if (retcode.equals("0")) {
				List <DeliveryApply> orderList = new ArrayList <DeliveryApply>();
				//得到RESULTLIST
				NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
				Element resultListElem = (Element)resultListNode.item(0);
				NodeList list = resultListElem.getElementsByTagName("REC");
				int n = list.getLength();
				
				for (int i = 0; i < n; i++) {
					Element recElement = (Element) list.item(i);
					DeliveryApply rec = new DeliveryApply();
					
					rec.setSid(getElementText(recElement, "SID"));
					rec.setInvoiceId(getElementText(recElement, "IN_ID"));
					rec.setSendId(getElementText(recElement, "SEN_ID"));
					rec.setBuyerId(getElementText(recElement, "BUY_ID"));
					rec.setBuyerName(getElementText(recElement, "BUY_NAME"));
					rec.setAmount(getElementText(recElement, "AMOUNT"));
					rec.setApplyTime(getElementText(recElement, "APPLY_TIME"));
					
					orderList.add(rec);
				}
				brep.setApplyList(orderList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}
	
	/**
	 * Reads three parts in order: the INVOICE_INFO child, the SEND_INFO child, then an optional
	 * RESULTLIST of sold items whose PAYMENT values are summed into a total.
	 */
	public static InvoiceDetailReply parseInvoiceDetail(byte[] result) {
		Log.e("settle", String.valueOf(new String(result)));
		InvoiceDetailReply brep = new InvoiceDetailReply();
		try {
			byte[] response = decryptResponse(result);
			// 打印解密后的报文
			System.out.println(new String(response, "UTF-8"));
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				List <SellItem> sellList = new ArrayList <SellItem>();
				// 获得发票信息INVOICE_INFO
				Element regAddressDetailElemt = XmlUtils.getChildElement(repElement, "INVOICE_INFO");
				InvoiceInfo invoiceInfo = new InvoiceInfo();
				
				invoiceInfo.setAccount(getElementText(regAddressDetailElemt, "ACC"));
				invoiceInfo.setInvoiceId(getElementText(regAddressDetailElemt, "IN_ID"));
				invoiceInfo.setCompanyName(getElementText(regAddressDetailElemt, "C_NA"));
				invoiceInfo.setTin(getElementText(regAddressDetailElemt, "TIN"));
				invoiceInfo.setAddress(getElementText(regAddressDetailElemt, "ADDR"));
				invoiceInfo.setPhone(getElementText(regAddressDetailElemt, "PHONE"));
				invoiceInfo.setBank(getElementText(regAddressDetailElemt, "BANK"));
				// The invoice block is attached before the send block and the item list are read,
				// so a later failure still leaves it on the reply.
				brep.setInvoiceInfo(invoiceInfo);
				//获得 SEND_INFO
				Element billAddressDetailElemt = XmlUtils.getChildElement(repElement, "SEND_INFO");
				SendAddress sendInfo = new SendAddress();
				sendInfo.setSendId(getElementText(billAddressDetailElemt, "SEN_ID"));
				sendInfo.setTelephone(getElementText(billAddressDetailElemt, "TELPHONE"));
				sendInfo.setAddress(getElementText(billAddressDetailElemt, "ADDRESS"));
				sendInfo.setContactMan(getElementText(billAddressDetailElemt, "CONTACTMAN"));
				brep.setSendInfo(sendInfo);
				// 总记录数TTLREC
				brep.setTotalCount(XmlUtils.getChildText(repElement, "TTLREC"));
				//得到RESULTLIST
				
				BigDecimal totallPayment = new BigDecimal("0.0000");
				
				// The total was started at 0.0000, so with no RESULTLIST or no REC the reply still
				// gets a total, "0.00" after rounding. RESULTLIST is optional here: the guard
				// turns an absent list into an empty sellList instead of an exception.
				if((repElement.getElementsByTagName("RESULTLIST") != null) && (repElement.getElementsByTagName("RESULTLIST").item(0) != null)){
				
					NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
					Element resultListElem = (Element)resultListNode.item(0);
					NodeList list = resultListElem.getElementsByTagName("REC");
					if (list != null) {					
						int n = list.getLength();
						
						for (int i = 0; i < n; i++) {
							Element recElement = (Element) list.item(i);
							SellItem rec = new SellItem();
							
							rec.setSellId(getElementText(recElement, "SE_ID")); //货品ID
							rec.setCommodityName(getElementText(recElement, "COM_NA"));
							rec.setSellPrice(getElementText(recElement, "SE_PRICE"));
							rec.setAgio(getElementText(recElement, "AGIO"));
							rec.setSellQuantity(getElementText(recElement, "SE_QTY"));
							rec.setWeight(getElementText(recElement, "R_W"));
							rec.setUnit(getElementText(recElement, "UNIT"));
							rec.setPayment(getElementText(recElement, "PAYMENT"));
							rec.setDealTime(getElementText(recElement, "D_TIME"));
							// new BigDecimal throws NumberFormatException for a PAYMENT that is
							// not a decimal number, which abandons the loop. sellList and the
							// total are then never set, while invoice info, send info and total
							// count already are. BigDecimal keeps sums exact, e.g. 10.005 + 2.1 =
							// 12.105.
							totallPayment = (totallPayment.add(new BigDecimal(rec.getPayment())));
							
							sellList.add(rec);
						}
					}
				}
				brep.setSellList(sellList);
				// Rounds half up to two places once, after summing. For example 1.005 + 1.005 =
				// 2.010 gives "2.01", whereas rounding each payment first would give 1.01 + 1.01 =
				// "2.02".
				brep.setTotalPayment(totallPayment.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}

	public static BaseResponse parseRawPayload(byte[] result){
		return parseBaseResponse(result);
	}

	/**
	 * Copies TTLREC to the reply's total count as text before the list is read. That value is not
	 * compared with the number of REC elements actually parsed. Only the decrypted text is
	 * printed; the raw bytes are not logged.
	 */
	public static OperationLogReply parseOperationLog(byte[] result){
		OperationLogReply brep = new OperationLogReply();
		try {
			byte[] response = decryptResponse(result);
			// 打印解密后的报文
			System.out.println(new String(response, "UTF-8"));
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				// 总记录数TTLREC
				brep.setTotalCount(XmlUtils.getChildText(repElement, "TTLREC"));
				//得到RESULTLIST
				List <OperationLog> sellList = new ArrayList <OperationLog>();
				
				NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
				Element resultListElem = (Element)resultListNode.item(0);
				NodeList list = resultListElem.getElementsByTagName("REC");
				
				int n = list.getLength();
				for (int i = 0; i < n; i++) {
					Element recElement = (Element) list.item(i);
					OperationLog rec = new OperationLog();
					
					rec.setStorageId(getElementText(recElement, "S_ID")); //对应货品系统ID
					rec.setOperationType(getElementText(recElement, "OPEP_TYPE")); //操作类型
					rec.setOperationTime(getElementText(recElement, "OPER_TIME")); //操作时间
					rec.setOperator(getElementText(recElement, "OPERATOR")); //操作人
					rec.setOperationResult(getElementText(recElement, "OPER_RESULT")); //操作结果
					rec.setMemo(getElementText(recElement, "MEMO")); //备注
					
					sellList.add(rec);
				}
				brep.setLogList(sellList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}
	//出入金申请
	
	public static FundOperationReply parseFundOperations(byte[] result){
		// Maps each REC to a FundOperation after copying TTLREC to the total count. OPEP_RESULT
		// and OPEP_TYPE are read with that spelling while OPER_TIME uses another, so each tag must
		// match the server's name exactly.
		FundOperationReply brep = new FundOperationReply();
		try {
			byte[] response = decryptResponse(result);
			// 打印解密后的报文
			System.out.println(new String(response, "UTF-8"));
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				// 总记录数TTLREC
				brep.setTotalCount(XmlUtils.getChildText(repElement, "TTLREC"));
				//得到RESULTLIST
				List <FundOperation> sellList = new ArrayList <FundOperation>();
				
				NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
				Element resultListElem = (Element)resultListNode.item(0);
				NodeList list = resultListElem.getElementsByTagName("REC");
				
				int n = list.getLength();
				for (int i = 0; i < n; i++) {
					Element recElement = (Element) list.item(i);
					FundOperation rec = new FundOperation();
					
					rec.setSid(getElementText(recElement, "S_ID"));
					rec.setFirmId(getElementText(recElement, "FIRMID"));
					rec.setAmount(getElementText(recElement, "AMOUNT"));
					rec.setType(getElementText(recElement, "TYPE"));
					
					rec.setOperationResult(getElementText(recElement, "OPEP_RESULT"));
					rec.setOperationType(getElementText(recElement, "OPEP_TYPE"));
					rec.setOperationTime(getElementText(recElement, "OPER_TIME"));
					rec.setOperator(getElementText(recElement, "OPERATOR"));
					
					
					sellList.add(rec);
				}
				brep.setOperationList(sellList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}
	
	// 同步账户总分类账信息

	public static StatementReply parseAccountStatement(byte[] result) {
		// Fills StatementEntry objects from REC elements whose tags (HOSTFLW, HOSTSEQ, OPPACCNO
		// and so on) differ from the ones parseAccountLedger uses for the same setters. A field
		// renamed on the server must be changed in the matching one of the two parsers.
		StatementReply brep = new StatementReply();
		Log.e("settle", String.valueOf(new String(result)));
		try {
			byte[] response = decryptResponse(result);
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				// 总记录数TTLREC
				brep.setTotalCount(XmlUtils.getChildText(repElement, "TTLREC"));
				List <StatementEntry> list = new ArrayList <StatementEntry>();
				//得到RESULTLIST
				NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
				Element resultListElem = (Element)resultListNode.item(0);
				NodeList statectList = resultListElem.getElementsByTagName("REC");
				
				int n = statectList.getLength();
				for (int i = 0; i < n; i++) {
					// 第 i 条记录
					Element rec = (Element) statectList.item(i);

					StatementEntry statement = new StatementEntry();
					statement.setSubAccountNo(getElementText(rec,"SUB_ACCOUNT_NO")); //子账户
					statement.setTranType(getElementText(rec,"TRANTYPE")); //交易类型
					statement.setTranDate(getElementText(rec,"TRANDATE")); //交易日期
					statement.setTranTime(getElementText(rec,"TRANTIME")); //交易时间
					// HOSTFLW and HOSTSEQ fill the flow and sequence numbers here; in
					// parseAccountLedger those setters take TELLERNO and TRANSEQNO instead.
					statement.setFlowNo(getElementText(rec,"HOSTFLW"));
					statement.setSeqNo(getElementText(rec,"HOSTSEQ"));
					statement.setAccountNo(getElementText(rec,"OPPACCNO"));
					statement.setAccountName(getElementText(rec,"OPPACCNAME"));
					statement.setBankName(getElementText(rec,"OPPBRANCHNAME"));

					statement.setLoanFlag(getElementText(rec,"CDFG")); //借贷标识
					statement.setTranAmount(getElementText(rec,"TRANAMT")); //交易金额
					statement.setBalance(getElementText(rec,"ACCBAL")); //账户余额
					statement.setSubAmount(getElementText(rec,"XTSFAM"));
					statement.setMemo(getElementText(rec,"RESUME")); //交易摘要

					// OPPBANKNO is read only by this parser. parseAccountLedger fills a verify
					// code instead and never calls setBankNo.
					statement.setBankNo(getElementText(rec,"OPPBANKNO"));
					
					list.add(statement);
				}
				brep.setStatementList(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}	
	// 出入金批处理结果

	public static BatchResultReply parseBatchResults(byte[] result) {
		// Reads BatchResult records from an optional RESULTLIST. An absent list yields an empty
		// result list rather than an exception.
		BatchResultReply brep = new BatchResultReply();
		Log.e("settle", String.valueOf(new String(result)));
		try {
			byte[] response = decryptResponse(result);
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				List <BatchResult> list = new ArrayList <BatchResult>();
				//得到RESULTLIST
				if((repElement.getElementsByTagName("RESULTLIST") != null) && (repElement.getElementsByTagName("RESULTLIST").item(0) != null)){
					
					NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
					Element resultListElem = (Element)resultListNode.item(0);
					NodeList statectList = resultListElem.getElementsByTagName("REC");
					
					if(statectList != null){
						int n = statectList.getLength();
						// The total count is the number of REC elements found, as text, not a
						// TTLREC value. Without a RESULTLIST it is never set.
						brep.setTotalCount(n+"");
						for (int i = 0; i < n; i++) {
							// 第 i 条记录
							Element rec = (Element) statectList.item(i);
		
							BatchResult statement = new BatchResult();
							statement.setResult(getElementText(rec,"RESULT")); //RESULT
							statement.setCreateTime(getElementText(rec,"C_TIME")); //C_TIME
							statement.setEndTime(getElementText(rec,"E_TIME")); //E_TIME
		
							statement.setBatchId(getElementText(rec,"BATCHID")); //BATCHID
							statement.setAmount(getElementText(rec,"AMOUNT")); //AMOUNT
							statement.setErrorMessage(getElementText(rec,"ERRORMSG")); //ERRORMSG
							list.add(statement);
						}
					}
				}
				brep.setResultList(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}	
	// 账户总分类账信息

	public static StatementReply parseAccountLedger(byte[] result) {
		// Uses the same StatementEntry mapping as parseAccountStatement, but with an optional
		// RESULTLIST and the ledger's own tag names. No TTLREC is read, so the total count stays
		// unset.
		StatementReply brep = new StatementReply();
		Log.e("settle", String.valueOf(new String(result)));
		try {
			byte[] response = decryptResponse(result);
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				List <StatementEntry> list = new ArrayList <StatementEntry>();
				if((repElement.getElementsByTagName("RESULTLIST") != null) && (repElement.getElementsByTagName("RESULTLIST").item(0) != null)){			
					//得到RESULTLIST
					NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
					Element resultListElem = (Element)resultListNode.item(0);
					NodeList statectList = resultListElem.getElementsByTagName("REC");
					
					if(statectList != null){
						int n = statectList.getLength();
						
						for (int i = 0; i < n; i++) {
							// 第 i 条记录
							Element rec = (Element) statectList.item(i);
		
							StatementEntry statement = new StatementEntry();
							statement.setSubAccountNo(getElementText(rec,"SUB_ACCOUNT_NO")); //子账户
							statement.setTranType(getElementText(rec,"TRANTYPE")); //交易类型
							statement.setTranDate(getElementText(rec,"TRANDATE")); //交易日期
							statement.setTranTime(getElementText(rec,"TRANTIME")); //交易时间
							// TELLERNO and TRANSEQNO go into the flow and sequence numbers, the
							// slots parseAccountStatement fills from HOSTFLW and HOSTSEQ.
							statement.setFlowNo(getElementText(rec,"TELLERNO"));
							statement.setSeqNo(getElementText(rec,"TRANSEQNO"));
							statement.setAccountNo(getElementText(rec,"ACCOUNTNO"));
							statement.setAccountName(getElementText(rec,"ACCOUNTNM"));
							statement.setBankName(getElementText(rec,"ACCBNKNM"));
		
							statement.setLoanFlag(getElementText(rec,"LOANFLAG")); //借贷标识
							statement.setTranAmount(getElementText(rec,"TRANAMT")); //交易金额
							statement.setBalance(getElementText(rec,"ACCBALAMT")); //账户余额
							statement.setSubAmount(getElementText(rec,"PDGAMT"));
							statement.setMemo(getElementText(rec,"MEMO"));
		
							statement.setVerifyCode(getElementText(rec,"VERIFYCODE")); //验证码
							list.add(statement);
						}
					}
				}
				brep.setStatementList(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}
	
	public static BaseResponse parseRawFrame(byte[] result){
		return parseBaseResponse(result);
	}
	
	// 行情列表查询
	public static BaseResponse parseQuoteList(byte[] result) {
		// Works on the QuoteCache held by the inherited cache rather than a new object. Retcode
		// and message are written onto it and the same object is returned, so a non-zero retcode
		// from the server lands in the shared cache.
		QuoteCache newQuotes = cache.getQuoteCache();
		
		try {
			byte[] response = decryptResponse(result);
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			newQuotes.setRetcode(Long.parseLong(retcode));
			newQuotes.setMessage(message);
			
			// 成功返回
			if (retcode.equals("0")) {
				// The map is keyed by listing id, so a repeated LISTING_ID keeps only the last REC
				// in the map while both stay in quotesList. If getChildText yields null for a
				// missing LISTING_ID, ConcurrentHashMap.put throws NullPointerException and the
				// parse ends.
				Map <String, StockQuote> quotesMap = new ConcurrentHashMap <String, StockQuote>();
				List <String> contractList = new ArrayList <String>();
				List <StockQuote> quotesList = new ArrayList <StockQuote>();
				//得到RESULTLIST
				NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
				Element resultListElem = (Element)resultListNode.item(0);
				NodeList recNodes = resultListElem.getElementsByTagName("REC");
				int n = recNodes.getLength();
				
				for (int i = 0; i < n; i++) {
					Element recElement = (Element) recNodes.item(i);
					StockQuote rec = new StockQuote();
					// 设置需要输出的字段
					rec.setVolume(AppConfig.platformCode);
					// LISTING_ID is stored through setListingId, and getListingId is later used as
					// the map key and as the contract list entry. A change to one must be matched
					// in the other.
					rec.setListingId(XmlUtils.getChildText(recElement, "LISTING_ID")); //unique key
					rec.setFirmId(XmlUtils.getChildText(recElement, "FIRM_ID"));
					rec.setCommodityId(XmlUtils.getChildText(recElement, "COMMODITY_ID"));
					rec.setBsFlag(XmlUtils.getChildText(recElement, "BS_FLAG"));
					// The rescind flag is set to "0" for each record parsed here, and the
					// single/multi split below depends on this value.
					rec.setRescindFlag("0");
					rec.setFullName(XmlUtils.getChildText(recElement, "Q_S"));
					rec.setExtra(XmlUtils.getChildText(recElement, "M_D"));
					rec.setExchange(XmlUtils.getChildText(recElement, "C_U"));
					rec.setSource(XmlUtils.getChildText(recElement, "NUM"));
					rec.setNote(XmlUtils.getChildText(recElement, "L_D_D"));
					rec.setSortKey(XmlUtils.getChildText(recElement, "M_D_U"));
					rec.setGroupKey(XmlUtils.getChildText(recElement, "C_U_U"));
					rec.setPreparationPeriod(XmlUtils.getChildText(recElement, "DELIVERY_PREPARATION_PERIOD"));//备货期
					
					// The contract name is looked up by COMMODITY_ID, which is stored through
					// setCommodityId above. When the catalog has no such contract, "--" is shown.
					ContractCatalog cntListDetailInfo = CacheManager.getInstance().getContractCatalog();
					// 合约不在缓存中时显示 "--"
					rec.setCommodityName(cntListDetailInfo.getGoods(rec.getCommodityId()) == null ? "--" : cntListDetailInfo.getGoods(rec.getCommodityId()).getName());
					
					quotesMap.put(rec.getListingId(), rec);
					quotesList.add(rec);
				}
				// Collections.sort compiles only because StockQuote is Comparable. Its compareTo
				// fixes the order of listing ids copied into contractList just below.
				Collections.sort(quotesList);
				for (int j = 0; j < quotesList.size(); j++) {
					contractList.add(quotesList.get(j).getListingId());
				}
				
				List<String> singleList = new ArrayList<String>();
				List<String> multiList = new ArrayList<String>();
				// Listing ids whose rescind flag equals "1" go to singleList and all others to
				// multiList, each keeping the sorted order. The flag is looked up through
				// quotesMap, so for a duplicated listing id the last parsed record decides.
				for(int i = 0; i < contractList.size(); i++){
					if(quotesMap.get(contractList.get(i)).getRescindFlag().equals("1")){
						singleList.add(contractList.get(i));
					}else{
						multiList.add(contractList.get(i));
					}
				}
				contractList.clear();
				contractList.addAll(singleList);
				contractList.addAll(multiList);
				// loadQuotes receives the whole map, null as its second argument, and multiList as
				// the ordered ids.
				newQuotes.loadQuotes(quotesMap, null, multiList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return newQuotes;
	}

	// 最新价格查询
	public static QuoteBatch parseBinaryQuotes(byte[] result) {
		// Fills the QuoteBatch from the inherited cache and reads the QuoteCache that
		// parseQuoteList loaded, so price formats, cached quotes and reference prices come from
		// the last list parse. There is no try here: a short buffer throws
		// BufferUnderflowException to the caller, and any items added before it stay in the batch.
		QuoteBatch quoteBatch = cache.getQuoteBatch();
		QuoteCache quoteHq = cache.getQuoteCache();
		
		// After decryption the layout is: 2 skipped bytes, a state byte, then, for state 0, an
		// 8-byte server time, an unsigned count byte and count entries of 21 bytes each (int id,
		// byte mark, float price, int amount, long time). With 3 entries that is 12 + 63 = 75
		// bytes.
		ByteBuffer bytebuffer = ByteBuffer.wrap(decryptResponse(result));
		bytebuffer.order(ByteOrder.LITTLE_ENDIAN);

		// The two prefix bytes are consumed and discarded to reach the state byte.
		bytebuffer.getShort();
		
		byte dealState = bytebuffer.get();
		
		// The state byte is signed, so 0xFF becomes retcode -1. Any nonzero state updates only the
		// batch's retcode.
		quoteBatch.setRetcode(Long.parseLong(String.valueOf(dealState)));
		if(dealState == 0){
			quoteBatch.setServerTime(bytebuffer.getLong());
			
			// Masking with 0xFF reads the count as unsigned, 0 to 255. Without it, a count byte of
			// 0xC8 would be -56 and the loop would not run, instead of reading 200 entries.
			int count = bytebuffer.get() & 0x000000FF;
			for (int i = 0; i < count; i++) {
				QuoteItem quoteItem = new QuoteItem();
					quoteItem.setPlatformCode(AppConfig.platformCode);
					quoteItem.setUpdated(true);
				// The int id becomes a decimal string and serves both as the item's id and as the
				// key for priceFormatOf, quoteOf and historyOf.
				String contractId = String.valueOf(bytebuffer.getInt());
				String commodityCfg = quoteHq.priceFormatOf(contractId);
				
				quoteItem.setContractId(contractId);
				// Only a mark byte of exactly 1 marks the item; any other value, 0 or 2 alike,
				// leaves it unmarked.
				quoteItem.setMarked(bytebuffer.get() == 1 ? true : false);
				float fPrice = bytebuffer.getFloat();
				// The float is turned into text with String.valueOf before formatting with the
				// contract's price pattern, so 12.5f is passed on as "12.5".
				quoteItem.setPrice(NumberFormatter.formatNumber(String.valueOf(fPrice), commodityCfg));
				int amount = bytebuffer.getInt();
				// The trade count is written straight into the cached StockQuote, so this parse
				// changes the QuoteCache as well as the batch. Contracts absent from the cache
				// only get the amount on the item.
				if(quoteHq.quoteOf(contractId) != null){
					quoteHq.quoteOf(contractId).setTradeCount(amount + "");
				}
				quoteItem.setAmount(amount + "");
				long recvTime = bytebuffer.getLong();
				// new Date treats the long as milliseconds since the epoch before it is formatted
				// as text.
				quoteItem.setTime(NumberFormatter.formatDate(new Date(recvTime), "yyyy-MM-dd HH:mm:ss"));
				
				// 计算涨跌和涨跌幅
				if(quoteHq.historyOf(AppConfig.platformCode, contractId) != null){
					String cfg = quoteHq.priceFormatOf(contractId);
					// Element 1 of the price data is the reference price. It must be a Double
					// there; any other type throws ClassCastException, which is not caught here.
					double lastPrice = quoteHq.historyOf(AppConfig.platformCode, contractId).get(1);
					// A reference price of 0 or -1 skips the change fields, which also avoids
					// dividing by zero below. Such items keep whatever change, percent and trend a
					// new QuoteItem starts with.
					if(lastPrice == 0 || lastPrice == -1){
						
					}else{
						// fPrice is widened from float to double, so a price sent as 10.1f enters
						// as 10.100000381469727. The difference carries that float error until
						// formatting rounds it.
						double deltaPrice = fPrice - lastPrice;
						if(deltaPrice < 0){
							quoteItem.setChange(NumberFormatter.formatNumber(String.valueOf(deltaPrice), cfg));
						}else{
							quoteItem.setChange("+"+ NumberFormatter.formatNumber(String.valueOf(deltaPrice), cfg));
						}
						// Percent change against the reference price. For example, price 10.5
						// against reference 10.0 gives a change of 0.5 and a percent of 5.0, shown
						// as "+5.00%" with trend 1.
						double delta = (deltaPrice / lastPrice * 100);
						if(delta < 0){
							quoteItem.setChangePercent(NumberFormatter.formatNumber(String.valueOf(delta), "0.00") + "%");
							quoteItem.setTrend(-1);
						}else if(delta > 0){
							quoteItem.setChangePercent("+" + NumberFormatter.formatNumber(String.valueOf(delta), "0.00") + "%");
							quoteItem.setTrend(1);
						}else{
							// An unchanged price still gets a plus sign, "+0.00%", and trend 0.
							quoteItem.setChangePercent("+"+ NumberFormatter.formatNumber(String.valueOf(delta), "0.00") + "%");
							quoteItem.setTrend(0);
						}
					}
				}
				
				
				// Marked items go to a separate collection through addMarkedItem and never pick up
				// the cached high and low prices.
				if(quoteItem.isMarked()){ 
					quoteBatch.addMarkedItem(quoteItem);
				}else{
					// The cached item under the same key is read before addItem stores the new
					// one, so its high and low prices carry over. Calling addItem first could make
					// getItem return the new item itself.
					QuoteItem quoteItemCache = quoteBatch.getItem(quoteItem.getItemKey());
					if(quoteItemCache != null){
						quoteItem.setHighPrice(quoteItemCache.getHighPrice());
						quoteItem.setLowPrice(quoteItemCache.getLowPrice());
					}
					quoteBatch.addItem(quoteItem);
				}
			}
		}
		
		return quoteBatch;
	}

	// 商品列表查询
	public static List <String> parseBinaryIds(byte[] result){
		// Reads the same 21-byte entry layout as parseBinaryQuotes but keeps only the contract
		// ids, in wire order. Price, amount and time are read only to move the position to the
		// next entry, so these reads must stay in step with the layout.
		List<String> contractIdList = new ArrayList <String>();
		ByteBuffer bytebuffer = ByteBuffer.wrap(decryptResponse(result));
		bytebuffer.order(ByteOrder.LITTLE_ENDIAN);

		bytebuffer.getShort(); 
		
		byte dealState = bytebuffer.get();
		
		// For a nonzero state the result is an empty list, and the request id in the CacheManager is
		// left unchanged.
		if(dealState == 0){
			long reqId = bytebuffer.getLong();
			// The 8 bytes after the state, which parseBinaryQuotes reads as a server time, are
			// stored here through cache.setRequestId. For a nonzero state they are not read.
			cache.setRequestId(reqId);
			cache.getQuoteMode();

			String ids ="";
			// The count is read as unsigned, as in parseBinaryQuotes. For 2 entries the decrypted
			// reply needs 12 + 2 × 21 = 54 bytes, otherwise a read throws
			// BufferUnderflowException, which is not caught here.
			int count = bytebuffer.get() & 0x000000FF;
			for (int i = 0; i < count; i++) {
				String contractId = String.valueOf(bytebuffer.getInt());
				// The mark byte is read only to advance the position.
				byte signMark = bytebuffer.get();
				
				ids += "," + contractId;
				
				float price = bytebuffer.getFloat();
				int amount = bytebuffer.getInt();
				long recvTims = bytebuffer.getLong();   
				   
				contractIdList.add(contractId);
			}
		}
		return contractIdList;
		
	}
	// 商品种类列表查询
	
	public static CommodityListReply parseCommodityList(byte[] result) {
		// Builds CommodityInfo entries. The RESULTLIST and REC lookups are repeated from the reply
		// element on every pass; because getElementsByTagName walks the whole subtree, the first
		// RESULTLIST in document order is the one used.
		CommodityListReply brep = new CommodityListReply();
		try {
			byte[] response = decryptResponse(result);
			
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			// The decrypted text is logged only after the retcode has been parsed, so a reply
			// whose retcode fails to parse is never logged.
			Log.e("settle", String.valueOf(new String(response)));
			// 成功返回
			if (retcode.equals("0")) {
				List <CommodityInfo> commodityList = new ArrayList <CommodityInfo>();
				
				// A reply without a RESULTLIST makes the cast item null, so getElementsByTagName
				// throws NullPointerException. The catch below swallows it and the commodity list
				// stays unset.
				int n = ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").getLength();
				
				for (int i = 0; i < n; i++) {
					//第i条REC记录
					Element list = (Element) ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").item(i);
					
					CommodityInfo commodityInfo = new CommodityInfo();
					commodityInfo.setCommodityId(XmlUtils.getChildText(list, "COMMODITY_ID")); //商品ID
					commodityInfo.setCommodityTypeId(XmlUtils.getChildText(list, "COMMODITY_TYPE_ID")); //商品种类
					commodityInfo.setOnlineMarginRate(XmlUtils.getChildText(list, "ONLINE_MARGIN_RATE")); //ONLINE_MARGIN_RATE 线上保证金率
					commodityInfo.setOfflineMarginRate(XmlUtils.getChildText(list, "OOFFLINE_MARGIN_RATE")); //OOFFLINE_MARGIN_RATE 线下保证金率
					commodityInfo.setMinDelivery(XmlUtils.getChildText(list, "MINDELIVERY")); //MINDELIVERY 最小交收量
					commodityInfo.setMinDeliveryUnit(XmlUtils.getChildText(list, "MINDELIVERY_UNIT")); //MINDELIVERY_UNIT 最小交收量单位
					commodityInfo.setMinPriceMove(XmlUtils.getChildText(list, "MINPRICEMOVE")); //MINPRICEMOVE 最小变动价位
					commodityInfo.setDescription(XmlUtils.getChildText(list, "DESCRIPTION")); //DESCRIPTION 描述
					commodityInfo.setOnlineSellFee(XmlUtils.getChildText(list, "ONLINE_S")); //ONLINE_S 线上手续费率--卖
					commodityInfo.setOnlineBuyFee(XmlUtils.getChildText(list, "ONLINE_B")); //ONLINE_B 线上手续费率--买
					commodityInfo.setOfflineSellFee(XmlUtils.getChildText(list, "OFFLINE_S")); //OFFLINE_S 线下手续费率--卖
					commodityInfo.setOfflineBuyFee(XmlUtils.getChildText(list, "OFFLINE_B")); //OFFLINE_B 线下手续费率--买
					commodityList.add(commodityInfo);
				}
				brep.setCommodityList(commodityList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return brep;
	}
	
	
	// 合约类型列表查询
	
	public static ContractTypeReply parseContractTypes(byte[] result) {
		// Follows parseCommodityList step for step, producing ContractType records of five text
		// fields.
		ContractTypeReply brep = new ContractTypeReply();
		try {
			byte[] response = decryptResponse(result);
			
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			Log.e("settle", String.valueOf(new String(response)));
			// 成功返回
			if (retcode.equals("0")) {
				List <ContractType> contractTypeList = new ArrayList <ContractType>();
				//RESULTLIST
				int n = ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").getLength();
				
				for (int i = 0; i < n; i++) {
					//第i条REC记录
					Element list = (Element) ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").item(i);
					
					ContractType contractType = new ContractType();
					contractType.setId(XmlUtils.getChildText(list, "CT_ID")); //合约编号
					contractType.setName(XmlUtils.getChildText(list, "CT_NAME")); //合约名称
					contractType.setMinDelivery(XmlUtils.getChildText(list, "MINDELIVERY")); //最小交收量
					contractType.setUnit(XmlUtils.getChildText(list, "UNIT")); //单位
					contractType.setDescription(XmlUtils.getChildText(list, "DESCRIPTION")); //描述
					contractTypeList.add(contractType);
				}
				brep.setContractTypeList(contractTypeList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return brep;
	}
	// 是否交收日查询
	
	public static SettleDateReply parseSettleDates(byte[] result) {
		// Collects one SettleDate per REC holding only its SETTLE_DATE text. An empty RESULTLIST
		// gives an empty list, while a missing one leaves the list unset.
		SettleDateReply brep = new SettleDateReply();
		try {
			byte[] response = decryptResponse(result);
			
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			Log.e("settle", String.valueOf(new String(response)));
			// 成功返回
			if (retcode.equals("0")) {
				List <SettleDate> settleDateList = new ArrayList <SettleDate>();
				
				int n = ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").getLength();
				
				for (int i = 0; i < n; i++) {
					//第i条REC记录
					Element list = (Element) ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").item(i);
					
					SettleDate settleDate = new SettleDate();
					settleDate.setSettleDate(XmlUtils.getChildText(list, "SETTLE_DATE")); //可交收日期
					settleDateList.add(settleDate);
				}
				brep.setSettleDateList(settleDateList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return brep;
	}
	
	// 仓单查询（客户）
	public static WarehouseReceiptReply parseWarehouseReceipts(byte[] result) {
		// Maps REC elements to SettlementListItem. The spot flag comes from BS_FLAG here but from
		// BS_F in parseStorageDetails, so the two parsers expect different tag names.
		WarehouseReceiptReply brep = new WarehouseReceiptReply();
		try {
			byte[] response = decryptResponse(result);
			
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			Log.e("settle", String.valueOf(new String(response)));
			// 成功返回
			if (retcode.equals("0")) {
				List <SettlementListItem> arList = new ArrayList <SettlementListItem>();
				
				int n = ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").getLength();
				
				for (int i = 0; i < n; i++) {
					//第i条REC记录
					Element list = (Element) ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").item(i);
					
					SettlementListItem rec = new SettlementListItem();
					rec.setStorageId(XmlUtils.getChildText(list, "S_ID"));	//仓单ID			
					rec.setStatus(XmlUtils.getChildText(list, "S_S"));	//货品状态		
					rec.setCommodityName(XmlUtils.getChildText(list, "C_N"));	//商品名称		
					rec.setWeight(XmlUtils.getChildText(list, "R_W"));	//总重量			
					rec.setWeightUnit(XmlUtils.getChildText(list, "R_W_U"));	//总重量单位		
					rec.setPieces(XmlUtils.getChildText(list, "R_P"));	//总件数			
					rec.setArrivalTime(XmlUtils.getChildText(list, "A_T"));	//入库时间		
					rec.setProductTypeId(XmlUtils.getChildText(list, "P_ID"));	//商品类型ID		
					rec.setProductTypeName(XmlUtils.getChildText(list, "P_N"));	//商品类型Name	
					rec.setWarehouseId(XmlUtils.getChildText(list, "L_ID"));	//所在仓库ID		
					rec.setWarehouseName(XmlUtils.getChildText(list, "L_N"));	//所在仓库Name	
					rec.setSpotFlag(XmlUtils.getChildText(list, "BS_FLAG"));	//现货
					arList.add(rec);
				}
				brep.setReceiptList(arList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return brep;
	}
	
	// 仓单详情信息
	public static StorageDetailReply parseStorageDetails(byte[] result) {
		// Builds one StorageDetail per REC, each with its own StoreInfo and a nested list of
		// receipt items, so each REC is read at two levels. Nothing is logged in this parser.
		StorageDetailReply brep = new StorageDetailReply();
		try {
			byte[] response = decryptResponse(result);
			
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			// 成功返回
			if (retcode.equals("0")) {
				List <StorageDetail> storageDetailList = new ArrayList <StorageDetail>();
				
				int n = ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").getLength();
				
				for (int i = 0; i < n; i++) {
					//第i条REC记录
					Element list = (Element) ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").item(i);
					
					StorageDetail storageDetail = new StorageDetail();
					storageDetail.setStorageId(XmlUtils.getChildText(list, "S_ID"));	//仓单ID			
					storageDetail.setStatus(XmlUtils.getChildText(list, "S_S"));	//货品状态			
					storageDetail.setStandard(XmlUtils.getChildText(list, "S_M"));
					storageDetail.setCommodityName(XmlUtils.getChildText(list, "C_N"));	//商品名称		
					storageDetail.setSpotFlag(XmlUtils.getChildText(list, "BS_F"));	//现货
					storageDetail.setOnlineFlag(XmlUtils.getChildText(list, "OO_F"));	//线上
					storageDetail.setManufactureDate(XmlUtils.getChildText(list, "M_D"));	//Manufacturing_Date		
					storageDetail.setManufactureDateUnit(XmlUtils.getChildText(list, "M_D_U"));	//Manufacturing_Date_Unit		
					storageDetail.setCapacityUnit(XmlUtils.getChildText(list, "C_U")); //Capacity_Unit
					storageDetail.setLotSizeDifference(XmlUtils.getChildText(list, "L_D_T"));
					storageDetail.setStoragePeriod(XmlUtils.getChildText(list, "S_P")); //Storage_Period
					storageDetail.setAgio(XmlUtils.getChildText(list, "AGIO")); //aGio
					storageDetail.setWeight(XmlUtils.getChildText(list, "R_W"));	//总重量			
					storageDetail.setWeightUnit(XmlUtils.getChildText(list, "R_W_U"));	//总重量单位		
					storageDetail.setPieces(XmlUtils.getChildText(list, "R_P"));	//总件数			
					storageDetail.setArrivalTime(XmlUtils.getChildText(list, "A_T"));	//入库时间		
					storageDetail.setStorageTime(XmlUtils.getChildText(list, "S_T"));	//storage_time		
					storageDetail.setBrand(XmlUtils.getChildText(list, "BR")); //BRAND
					storageDetail.setQuality(XmlUtils.getChildText(list, "Q_S")); //Standard_Quality
					storageDetail.setWarehouseId(XmlUtils.getChildText(list, "L_ID"));	//所在仓库ID		
					storageDetail.setWarehouseName(XmlUtils.getChildText(list, "L_N"));	//所在仓库Name	
					storageDetail.setWarehouseFlag(XmlUtils.getChildText(list, "L_F"));
					storageDetail.setWarehouseClassName(XmlUtils.getChildText(list, "L_C_N"));
					storageDetail.setWarehouseClassType(XmlUtils.getChildText(list, "L_C_T"));
					storageDetail.setWarehouseManageFee(XmlUtils.getChildText(list, "L_M"));
					storageDetail.setProductTypeId(XmlUtils.getChildText(list, "P_ID"));	//类型ID			
					storageDetail.setProductTypeName(XmlUtils.getChildText(list, "P_N"));	//类型Name		
					storageDetail.setProductFlag(XmlUtils.getChildText(list, "P_F"));
					storageDetail.setProductClassName(XmlUtils.getChildText(list, "P_C_N"));	//商品class Name
					storageDetail.setProductClassType(XmlUtils.getChildText(list, "P_C_T"));	//商品class Type
					storageDetail.setDepositFee(XmlUtils.getChildText(list, "P_M"));
					storageDetail.setStorageQuantity(XmlUtils.getChildText(list, "S_QTY"));
					storageDetail.setTradeNo(XmlUtils.getChildText(list, "TRADE_NO"));
					//仓库解析
					StoreInfo storeInfo = new StoreInfo();
				
					storeInfo.setName(XmlUtils.getChildText(list, "ST_N")); //仓库名称
					storeInfo.setAddress(XmlUtils.getChildText(list, "ST_A")); //仓库地址
					storeInfo.setContactName(XmlUtils.getChildText(list, "ST_C_N")); //仓库contact
					storeInfo.setContactPhone(XmlUtils.getChildText(list, "ST_C_T")); //仓库电话
					
					//把仓库信息设置为仓单的项目
					storageDetail.setStoreInfo(storeInfo);
					
					//得到WSLIST
					List <ReceiptItem> wsList = new ArrayList <ReceiptItem>();
					// WSLIST is optional for each REC; without it the detail still gets an empty
					// receipt list. Its entries are named S_REC, which differs from REC, so the
					// outer REC lookup does not pick them up.
					if((list.getElementsByTagName("WSLIST") != null) && (list.getElementsByTagName("WSLIST").item(0) != null)){
						
						// getElementsByTagName on the REC searches its whole subtree, so a WSLIST
						// nested below a direct child is still found.
						Element wsListElem = (Element)list.getElementsByTagName("WSLIST").item(0);
						NodeList wsRecords = wsListElem.getElementsByTagName("S_REC");
						
						if(wsRecords != null){
							int len = wsRecords.getLength();
							
							for (int j = 0; j < len; j++) {
								Element wList = (Element) wsRecords.item(j);
								
								ReceiptItem record = new ReceiptItem();
								record.setId(XmlUtils.getChildText(wList, "WS_ID"));	//ID				
								record.setNumber(XmlUtils.getChildText(wList, "WS_IN"));	//编号				
								record.setWeight(XmlUtils.getChildText(wList, "WS_R_W"));	//重量				
								record.setWeightUnit(XmlUtils.getChildText(wList, "WS_R_W_U"));	//重量单位			
								record.setAccessCode(XmlUtils.getChildText(wList, "WS_AC"));
								record.setContractType(XmlUtils.getChildText(wList, "WS_CT"));	//合约Type			
								record.setPhysicalBill(XmlUtils.getChildText(wList, "WS_PL"));
								record.setPhysicalAddress(XmlUtils.getChildText(wList, "WS_PA"));
								record.setFileArchived(XmlUtils.getChildText(wList, "WS_FA"));
								record.setMemo(XmlUtils.getChildText(wList, "WS_MEM"));	//备注
								
								wsList.add(record);
							}
						}
					}
					// Each detail receives its own list object, empty when there were no S_REC
					// entries.
					storageDetail.setReceiptItems(wsList);
					storageDetailList.add(storageDetail);
				}
				brep.setDetailList(storageDetailList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return brep;
	}
	
	// 出库申请列表查询
	
	public static ReceiptListReply parseReceiptList(byte[] result) {
		// Maps each REC to a ReceiptItem. The store name is written into the StoreInfo the new
		// item already holds, unlike parseReceiptDetails, which builds and sets its own.
		ReceiptListReply brep = new ReceiptListReply();
		Log.e("settle", String.valueOf(new String(result)));
		try {
			byte[] response = decryptResponse(result);
			
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			// 成功返回
			if (retcode.equals("0")) {
				List <ReceiptItem> arList = new ArrayList <ReceiptItem>();
				
				int n = ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").getLength();
				for (int i = 0; i < n; i++) {
					//第i条REC记录
					Element list = (Element) ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").item(i);
					
					ReceiptItem rec = new ReceiptItem();
					rec.setId(XmlUtils.getChildText(list, "R_ID"));	//R_ID			
					rec.setContractType(XmlUtils.getChildText(list, "C_T"));	//Contract_Type		
					rec.setBrand(XmlUtils.getChildText(list, "BR"));	//BRAND		
					rec.setWeight(XmlUtils.getChildText(list, "R_W"));	//R_W			
					rec.setWeightUnit(XmlUtils.getChildText(list, "R_W_U"));	//R_W_U			
					// If a fresh ReceiptItem held no StoreInfo, this call would throw
					// NullPointerException. The catch below would swallow it and the receipt list
					// would stay unset.
					rec.getStoreInfo().setName(XmlUtils.getChildText(list, "S_N"));	//S_N
					
					rec.setContractDate(XmlUtils.getChildText(list, "C_D"));	//Contract_Date		
					rec.setApplyDate(XmlUtils.getChildText(list, "A_D"));	//Apply_Date			
					rec.setReceiptStatus(XmlUtils.getChildText(list, "R_S"));	//R_S			
					rec.setManufactureDate(XmlUtils.getChildText(list, "M_D"));	//M_D			
					rec.setManufactureDateUnit(XmlUtils.getChildText(list, "M_D_U"));	//M_D_U			
					
					rec.setQuality(XmlUtils.getChildText(list, "Q_S"));
					rec.setPhysicalBill(XmlUtils.getChildText(list, "PL"));	//PL			
					rec.setPhysicalAddress(XmlUtils.getChildText(list, "PA"));	//PA			
					rec.setFileArchived(XmlUtils.getChildText(list, "F_A"));	//F_A
					
					arList.add(rec);
				}
				brep.setReceiptList(arList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return brep;
	}

	
	// 出库申请详情查询
	
	public static ReceiptDetailReply parseReceiptDetails(byte[] result) {
		Log.e("settle", String.valueOf(new String(result)));
		// Reads the same ReceiptItem fields as parseReceiptList plus number, access code, cancel
		// time and memo. It also builds a full StoreInfo with name, address, contact and phone.
		ReceiptDetailReply brep = new ReceiptDetailReply();
		try {
			byte[] response = decryptResponse(result);
			
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			// 成功返回
			if (retcode.equals("0")) {
				List <ReceiptItem> arList = new ArrayList <ReceiptItem>();
				
				int n = ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").getLength();
				for (int i = 0; i < n; i++) {
					//第i条REC记录
					Element list = (Element) ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").item(i);
					
					ReceiptItem rec = new ReceiptItem();
					rec.setId(XmlUtils.getChildText(list, "R_ID"));	//R_ID			
					rec.setReceiptStatus(XmlUtils.getChildText(list, "R_S"));	//R_S			
					rec.setContractType(XmlUtils.getChildText(list, "C_T"));	//Contract_Type	
					rec.setBrand(XmlUtils.getChildText(list, "BR"));	//BRAND	
					
					rec.setWeight(XmlUtils.getChildText(list, "R_W"));	//R_W			
					rec.setWeightUnit(XmlUtils.getChildText(list, "R_W_U"));	//R_W_U			
					
					rec.setManufactureDate(XmlUtils.getChildText(list, "M_D"));	
					rec.setManufactureDateUnit(XmlUtils.getChildText(list, "M_D_U"));
					
					rec.setQuality(XmlUtils.getChildText(list, "Q_S"));
					rec.setPhysicalBill(XmlUtils.getChildText(list, "PL"));	//PL			
					rec.setPhysicalAddress(XmlUtils.getChildText(list, "PA"));	//PA			
					rec.setFileArchived(XmlUtils.getChildText(list, "F_A"));	//F_A
					
					// A new StoreInfo replaces whatever the item held, so S_N is stored on it here
					// rather than through getStoreInfo.
					StoreInfo store = new StoreInfo();
					store.setName(XmlUtils.getChildText(list, "S_N"));	//S_N
					store.setAddress(XmlUtils.getChildText(list, "S_A"));	//S_A
					store.setContactName(XmlUtils.getChildText(list, "S_C"));	//S_C
					store.setContactPhone(XmlUtils.getChildText(list, "S_T"));	//S_T
					
					rec.setStoreInfo(store);
					
					//时间
					rec.setContractDate(XmlUtils.getChildText(list, "C_D"));	//Contract_Date		
					rec.setApplyDate(XmlUtils.getChildText(list, "A_D"));	//Apply_Date			
					
					rec.setNumber(XmlUtils.getChildText(list, "I_N"));	//I_N			
					rec.setAccessCode(XmlUtils.getChildText(list, "A_C"));	//A_C			
					rec.setCancelTime(XmlUtils.getChildText(list, "CA_T"));	//CA_T			
					rec.setMemo(XmlUtils.getChildText(list, "ME"));	//ME			
					
					arList.add(rec);
				}
				brep.setReceiptList(arList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return brep;
	}
	
	
	
	// 操作记录查询（仓单）
	public static OperationHistoryReply parseOperationHistory(byte[] result) {
		Log.e("settle", String.valueOf(new String(result)));
		// Maps each REC to an OperationEntry of receipt id, storage id, type, time and operator,
		// all kept as text.
		OperationHistoryReply brep = new OperationHistoryReply();
		try {
			byte[] response = decryptResponse(result);
			
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			// 成功返回
			if (retcode.equals("0")) {
				List <OperationEntry> arList = new ArrayList <OperationEntry>();
				
				int n = ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").getLength();
				for (int i = 0; i < n; i++) {
					//第i条REC记录
					Element list = (Element) ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").item(i);
					
					OperationEntry rec = new OperationEntry();
					rec.setReceiptId(XmlUtils.getChildText(list, "R_ID"));	//R_ID			
					rec.setStorageId(XmlUtils.getChildText(list, "S_ID"));	//S_ID			
					rec.setOperationType(XmlUtils.getChildText(list, "O_T"));	//操作类型ＩＤ		
					rec.setOperationTime(XmlUtils.getChildText(list, "O_TM"));	//操作时间			
					rec.setOperator(XmlUtils.getChildText(list, "OPER"));	//操作人			
					arList.add(rec);
				}
				brep.setOperationList(arList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return brep;
	}
	
	// 商品品牌列表查询
	
	public static BrandListReply parseBrandList(byte[] result) {
		// Maps each REC to a SpecInfo carrying brand fields, store fields and the agio and type
		// values, returned as the reply's spec list. Nothing is logged in this parser.
		BrandListReply brep = new BrandListReply();
		
		try {
			byte[] response = decryptResponse(result);
			
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			// 成功返回
			if (retcode.equals("0")) {
				List <SpecInfo> contractSettingList = new ArrayList <SpecInfo>();
				
				int n = ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").getLength();
				for (int i = 0; i < n; i++) {
					//第i条REC记录
					Element list = (Element) ((Element)repElement.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").item(i);
					
					SpecInfo rec = new SpecInfo();
					rec.setStorageId(XmlUtils.getChildText(list, "S_ID"));	//S_ID			
					rec.setBrandId(XmlUtils.getChildText(list, "B_ID"));	//B_ID			
					rec.setBrandName(XmlUtils.getChildText(list, "B_NAME"));	//品牌名称		
					
					rec.setStoreName(XmlUtils.getChildText(list, "S_N"));	//S_N			
					rec.setStoreAddress(XmlUtils.getChildText(list, "S_A"));	//S_A			
					rec.setStoreContactName(XmlUtils.getChildText(list, "S_C_N"));	//S_C_N			
					rec.setStoreContactPhone(XmlUtils.getChildText(list, "S_C_T"));	//S_C_T			
					rec.setAgio(XmlUtils.getChildText(list, "AGIO"));	//AGIO			
					rec.setType(XmlUtils.getChildText(list, "TYPE"));	//TYPE			
					rec.setStoreType(XmlUtils.getChildText(list, "S_TYPE"));	//S_TYPE			
					
					contractSettingList.add(rec);
				}
				brep.setSpecList(contractSettingList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return brep;
	}
	
	
	// 当日剩余交收量查询
	public static ServerTimeReply parseDayLeftAmount(byte[] result){
		// Reads a binary reply into a ServerTimeReply, using only its retcode and amount.
		ServerTimeReply reply = new ServerTimeReply();
		try{
			// Layout: 2 unused bytes, 1 state byte, then an 8-byte little-endian amount that is
			// only present when the state is 0. Any read failure is caught, and the retcode is
			// kept if it was already set.
			ByteBuffer bytebuffer = ByteBuffer.wrap(decryptResponse(result));
			bytebuffer.order(ByteOrder.LITTLE_ENDIAN);
			
			bytebuffer.getShort();
			
			byte dealState = bytebuffer.get();
			
			// The state is signed, so a byte 0xFE gives retcode -2. The amount is read only for
			// state 0.
			reply.setRetcode(Long.parseLong(String.valueOf(dealState)));
			if(dealState == 0){
				// State 0 needs at least 11 decrypted bytes: 2 skipped, 1 state and 8 of amount. A
				// shorter buffer throws BufferUnderflowException here, and only the retcode is
				// kept.
				reply.setAmount(bytebuffer.getLong());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return reply;
	}
	// 仓单数量查询

	public static BinaryEntryReply parseBinaryEntries(byte[] result){
		// Decodes a count-prefixed list of fixed 12-byte entries. addEntry runs inside the loop,
		// so entries added before a read failure stay in the reply.
		BinaryEntryReply reply = new BinaryEntryReply();
		try{
			ByteBuffer bytebuffer = ByteBuffer.wrap(decryptResponse(result));
			bytebuffer.order(ByteOrder.LITTLE_ENDIAN);

			bytebuffer.getShort();
			
			byte dealState = bytebuffer.get();
			
			reply.setRetcode(Long.parseLong(String.valueOf(dealState)));
			if(dealState == 0){
				// Each entry that follows is 12 bytes: int storage id, int listing id, int settled
				// count, in that order. The storage id comes first on the wire even though the
				// listing id is set first below.
				int count = bytebuffer.get() & 0x000000FF;
				for(int i = 0; i < count; i++){
					BinaryEntry entry = new BinaryEntry();
					
					// Ids are signed ints rendered in decimal, so a wire value with the top bit
					// set appears as a negative id string.
					String storageId = String.valueOf(bytebuffer.getInt());
					String listingId = String.valueOf(bytebuffer.getInt());
					int settledCount = bytebuffer.getInt();
					
					entry.setListingId(listingId);
					entry.setStorageId(storageId);
					entry.setSettledCount(settledCount);
					reply.addEntry(entry);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return reply;
	}

	// 客户数据查询
	public static AccountInfo parseAccountNumber(byte[] result) {
		// Reads one value, ACCOUNT_NO, into an AccountInfo; the other AccountInfo fields stay as
		// constructed.
		AccountInfo brep = new AccountInfo();
		try {

			byte[] response = decryptResponse(result);
			// 打印解密后的报文
			System.out.println(new String(response, "UTF-8"));
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				brep.setAccountNo(XmlUtils.getChildText(repElement, "ACCOUNT_NO"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}

	public static BaseResponse parseRawBlock(byte[] result){
		return parseBaseResponse(result);
	}
	
	public static BaseResponse parseRawRecord(byte[] result){
		return parseBaseResponse(result);
	}

	
	// 账户基本信息
	
	public static AccountInfo parseBankAccountInfo(byte[] result) {
		// Uses the same AccountInfo type as parseAccountNumber but fills a separate set of fields,
		// so neither result carries the other's values.
		AccountInfo brep = new AccountInfo();
		try {
			byte[] response = decryptResponse(result);
			
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			// 成功返回
			if (retcode.equals("0")) {
				brep.setIsSign(XmlUtils.getChildText(repElement, "IS_SIGN"));
				brep.setRecvId(XmlUtils.getChildText(repElement, "RECV_ID"));
				brep.setRecvName(XmlUtils.getChildText(repElement, "RECV_NM"));
				brep.setAddress(XmlUtils.getChildText(repElement, "ADDR"));
				brep.setContactName(XmlUtils.getChildText(repElement, "CON_NAME"));
				brep.setContactPhone(XmlUtils.getChildText(repElement, "CON_PHONE"));

				brep.setEmail(XmlUtils.getChildText(repElement, "EMAIL"));
				// SAME_BANK and IS_SIGN are kept as raw text, with no conversion to boolean.
				brep.setSameBank(XmlUtils.getChildText(repElement, "SAME_BANK"));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}
	
	// 账户信息查询
	
	public static AccountSummary parseAccountSummary(byte[] result) {
		// Copies eight child values into an AccountSummary as text. None is parsed as a number, so
		// malformed amounts do not fail here.
		AccountSummary brep = new AccountSummary();
		try {
			byte[] response = decryptResponse(result);
			
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			
			// 成功返回
			if (retcode.equals("0")) {
				brep.setAccountNo(XmlUtils.getChildText(repElement, "ACCOUNT_NO"));			
				brep.setAccountName(XmlUtils.getChildText(repElement, "ACCOUNT_NAME"));			
				brep.setFirmId(XmlUtils.getChildText(repElement, "FIRMID"));			
				brep.setTodayPaymentIn(XmlUtils.getChildText(repElement, "TODAY_PAYMENT_IN"));					
				brep.setTodayPaymentOut(XmlUtils.getChildText(repElement, "TODAY_PAYMENT_OUT"));				
				brep.setTodaySettleFee(XmlUtils.getChildText(repElement, "TODAY_SETTLE_FEE"));		
				brep.setFrozenMargin(XmlUtils.getChildText(repElement, "FROZEN_MARGIN"));	
				brep.setTodayPenalty(XmlUtils.getChildText(repElement, "TODAY_PENALTY"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}	
	
	// 账户余额查询
	
	public static BalanceInfo parseBalance(byte[] result) {
		// Copies four balance values into a BalanceInfo as text after the usual retcode check.
		BalanceInfo brep = new BalanceInfo();
		
		Log.e("settle", String.valueOf(new String(result)));
		try {
			byte[] response = decryptResponse(result);
			// 打印解密后的报文
			System.out.println(new String(response, "UTF-8"));
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				brep.setBalance(XmlUtils.getChildText(repElement,"BALANCE"));				
				brep.setUsableBalance(XmlUtils.getChildText(repElement, "CAN_USE_BALANCE"));
				brep.setUsableMoney(XmlUtils.getChildText(repElement, "CAN_USE_MONEY"));					
				brep.setFrozenMoney(XmlUtils.getChildText(repElement, "FROZEN_MONEY"));	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}	
	
	// 仓单流程信息查询
	
	public static StorageBillListReply parseStorageBills(byte[] result) {
		Log.e("settle", String.valueOf(new String(result)));
		// Maps each REC to a StorageBill with bill, picker and storage fields as text. The
		// RESULTLIST lookup is done once, not repeated on each pass as in parseCommodityList.
		StorageBillListReply brep = new StorageBillListReply();
		try {
			byte[] response = decryptResponse(result);
			// 打印解密后的报文
			System.out.println(new String(response, "UTF-8"));
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				List <StorageBill> settleList = new ArrayList <StorageBill>();
				NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
				Element resultListElem = (Element)resultListNode.item(0);
				NodeList recordsList = resultListElem.getElementsByTagName("REC");
				int n = recordsList.getLength();
				
				for (int i = 0; i < n; i++) {
					//第i条REC记录
					Element list = (Element) recordsList.item(i);
					StorageBill settle = new StorageBill();		
					settle.setBillId(XmlUtils.getChildText(list, "BL_ID"));
					settle.setWeight(XmlUtils.getChildText(list, "R_W"));
					settle.setWeightUnit(XmlUtils.getChildText(list, "R_W_U"));
					settle.setApplyTime(XmlUtils.getChildText(list, "APPLY_TIME"));
					settle.setEndTime(XmlUtils.getChildText(list, "E_TIME"));
					settle.setAuditTime(XmlUtils.getChildText(list, "A_TIME"));
					settle.setStatus(XmlUtils.getChildText(list, "BL_STATUS"));
					settle.setPickerName(XmlUtils.getChildText(list, "P_NAME"));
					settle.setPickerPhone(XmlUtils.getChildText(list, "P_PHONE"));
					settle.setPickerCard(XmlUtils.getChildText(list, "P_CARD"));
					settle.setStorageName(XmlUtils.getChildText(list, "STORAGE_NAME"));
					settle.setStorageAddress(XmlUtils.getChildText(list, "STORAGE_ADD"));
					settle.setStorageContactName(XmlUtils.getChildText(list, "S_C_NAME"));
					settle.setStoragePhone(XmlUtils.getChildText(list, "STORAGE_PHONE"));
					settleList.add(settle);
				}
				brep.setBillList(settleList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}
	
	// 提货申请信息查询
	public static BillingListReply parseBillingRecords(byte[] result){
		Log.e("settle", String.valueOf(new String(result)));
		
		// Reads BillingRecord entries. Weight and unit come from BS_R_W and BS_R_W_U here, not the
		// R_W and R_W_U names other parsers use, so a tag change on the server must be checked in
		// each parser.
		BillingListReply brep = new BillingListReply();
		try {
			byte[] response = decryptResponse(result);
			// 打印解密后的报文
			System.out.println(new String(response, "UTF-8"));
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				List <BillingRecord> list = new ArrayList <BillingRecord>();
				//得到RESULTLIST
				NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
				Element resultListElem = (Element)resultListNode.item(0);
				NodeList recordsList = resultListElem.getElementsByTagName("REC");
				
				int n = recordsList.getLength();
				for (int i = 0; i < n; i++) {
					//第i条REC记录
					Element rec = (Element) recordsList.item(i);
					
					BillingRecord billRec = new BillingRecord();		
					billRec.setApplyId(XmlUtils.getChildText(rec, "BS_ID"));
					billRec.setSettleNo(XmlUtils.getChildText(rec, "BS_IN"));
					billRec.setCommodityTypeId(XmlUtils.getChildText(rec, "CT_ID"));
					billRec.setCommodityName(XmlUtils.getChildText(rec, "CT_NAME"));
					billRec.setBrandId(XmlUtils.getChildText(rec, "BR_ID"));
					billRec.setBrandName(XmlUtils.getChildText(rec, "BR_NAME"));
					billRec.setWeight(XmlUtils.getChildText(rec, "BS_R_W"));
					billRec.setWeightUnit(XmlUtils.getChildText(rec, "BS_R_W_U"));
					billRec.setAccessCode(XmlUtils.getChildText(rec, "BS_AC"));
					billRec.setContractType(XmlUtils.getChildText(rec, "BS_CT"));
					billRec.setMemo(XmlUtils.getChildText(rec, "BS_MEM"));				
					
					list.add(billRec);
				}
				brep.setBillingList(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}

	
	// 发票信息查询
	
	public static InvoiceListReply parseInvoiceList(byte[] result){
		Log.e("settle", String.valueOf(new String(result)));

		// Builds one InvoiceInfo per REC. This is the same type parseInvoiceDetail fills from
		// INVOICE_INFO, but this parser also reads STATUS and uses XmlUtils.getChildText rather
		// than getElementText.
		InvoiceListReply brep = new InvoiceListReply();
		try {
			byte[] response = decryptResponse(result);
			// 打印解密后的报文
			System.out.println(new String(response, "UTF-8"));
			Element repElement = parseRepElement(response);
			String retcode = repElement.getAttribute("retcode");
			String message = repElement.getAttribute("message");
			brep.setRetcode(Long.parseLong(retcode));
			brep.setMessage(message);
			// 成功返回
			if (retcode.equals("0")) {
				List <InvoiceInfo> invoiceInfoList = new ArrayList <InvoiceInfo>();
				//得到RESULTLIST
				NodeList resultListNode = repElement.getElementsByTagName("RESULTLIST");
				Element resultListElem = (Element)resultListNode.item(0);
				NodeList recordsList = resultListElem.getElementsByTagName("REC");
				
				int n = recordsList.getLength();
				for (int i = 0; i < n; i++) {
					//第i条REC记录
					Element rec = (Element) recordsList.item(i);
					
					InvoiceInfo invoiceInfo = new InvoiceInfo();		
					
					invoiceInfo.setInvoiceId(XmlUtils.getChildText(rec, "IN_ID"));
					invoiceInfo.setCompanyName(XmlUtils.getChildText(rec, "C_NA"));
					invoiceInfo.setTin(XmlUtils.getChildText(rec, "TIN"));
					invoiceInfo.setAddress(XmlUtils.getChildText(rec, "ADDR"));
					invoiceInfo.setPhone(XmlUtils.getChildText(rec, "PHONE"));
					invoiceInfo.setBank(XmlUtils.getChildText(rec, "BANK"));
					invoiceInfo.setAccount(XmlUtils.getChildText(rec, "ACC"));
					invoiceInfo.setStatus(XmlUtils.getChildText(rec, "STATUS"));
					
					invoiceInfoList.add(invoiceInfo);
				}
				brep.setInvoiceList(invoiceInfoList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return brep;
	}
}
