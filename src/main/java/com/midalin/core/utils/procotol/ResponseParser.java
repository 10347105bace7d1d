/*
 * Each static parser runs the raw reply through decryptResponse and parseRepElement from
 * BaseResponseParser, copies the retcode and message attributes into a result object taken from
 * cache, and, where there is a payload, reads it only when retcode is the string "0". List parsers
 * take the first RESULTLIST element, turn every REC beneath it into an item in document order, and
 * read each field by tag name with XmlUtils. Six parsers cover bank funds, a firm list, a transfer
 * list, two bare status replies and a bank list; apart from cache they share no state.
 */
package com.midalin.core.utils.procotol;

import com.midalin.core.model.http.BankFundsResult;
import com.midalin.core.model.http.TransferResult2;
import com.midalin.core.model.http.CapitalFlowItem;
import com.midalin.core.model.http.FirmListResult;
import com.midalin.core.model.http.BankAccountItem;
import com.midalin.core.model.http.StatusResult;
import com.midalin.core.model.http.ActionResult;
import com.midalin.core.model.http.BankListResult;
import com.midalin.core.model.http.BankRecord;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Turns decrypted response XML into result objects. Every parser returns its result object even on
 * failure. Fields set before an exception are kept, and the rest stay as the CacheManager created them.
 */
public class ResponseParser extends BaseResponseParser
{

	/**
	 * 解析银行资金
	 */
	public static BaseResponse parseBankFunds(byte response[])
    {
		// Created before the try so the catch can return it; if decryptResponse or parseRepElement
		// throws, it comes back with no retcode or message set.
		BankFundsResult result = cache.newBankFundsResult();
        try
        {
            Element repElement = parseRepElement(decryptResponse(response));
            // DOM getAttribute returns an empty string for a missing attribute, and
            // Long.parseLong("") throws, so a reply without retcode ends in the catch with nothing
            // set.
            String retCode = repElement.getAttribute("retcode");
            String message = repElement.getAttribute("message");
            result.setRetcode(Long.parseLong(retCode));
            result.setMessage(message);
            // The payload check compares the raw text, not the parsed number: "00" parses to 0 and
            // is stored as retcode 0, yet fails this test, so BANK_FUNDS is not read.
            if (retCode.equals("0"))
            {
            	String bankFunds = XmlUtils.getElementText(repElement,
						"BANK_FUNDS");
            	// The funds value stays text; no numeric conversion happens here.
            	result.setBankFunds(bankFunds);
            }
            return result;
        }
        catch (Exception e)
        {
            // Any exception, including a retcode such as "abc" that Long.parseLong rejects, lands
            // here with whatever was set before it.
            return result;
        }
    }
	
	/**
	 * 解析可用二级账户
	 */
	public static BaseResponse parseFirmList(byte response[])
    {
		FirmListResult result = cache.newFirmListResult();
        try
        {
            Element repElement = parseRepElement(decryptResponse(response));
            String retCode = repElement.getAttribute("retcode");
            String message = repElement.getAttribute("message");
            result.setRetcode(Long.parseLong(retCode));
            result.setMessage(message);
            if (retCode.equals("0"))
            {
            	// getElementsByTagName searches all descendants, so this takes the first
            	// RESULTLIST anywhere in the reply and every REC at any depth below it. Without a
            	// RESULTLIST, item(0) is null and the call on it throws, leaving retcode and
            	// message set but no firm list.
            	int nFirmCount = ((Element) repElement.getElementsByTagName("RESULTLIST")
						.item(0)).getElementsByTagName("REC").getLength();
				NodeList firmList = ((Element) repElement.getElementsByTagName(
						"RESULTLIST").item(0)).getElementsByTagName("REC");
				List<BankAccountItem> bankAccountList = new ArrayList<BankAccountItem>();
				// The loop bound and firmList come from the same query, so item(j) stays in range
				// and items keep the reply's REC order.
				for (int j = 0; j < nFirmCount; j++) {
					Element elementFirm = (Element) firmList.item(j);
					BankAccountItem item = new BankAccountItem();

					String ap = XmlUtils.getElementText(elementFirm, "AP");
					String firmId = XmlUtils.getElementText(elementFirm,
							"FIRMID");
					String firmName = XmlUtils.getElementText(elementFirm,
							"FIRM_NAME");
					String bankAccount = XmlUtils.getElementText(elementFirm,
							"BANK_ACCOUNT");
					String bankId = XmlUtils.getElementText(elementFirm,
							"BANK_ID");
					String bankName = XmlUtils.getElementText(elementFirm,
							"BANK_NAME");
					String eq = XmlUtils.getElementText(elementFirm, "EQ");
					String iof = XmlUtils.getElementText(elementFirm, "IOF");
					String com = XmlUtils.getElementText(elementFirm, "COM");
					String uf = XmlUtils.getElementText(elementFirm, "UF");
					String fif = XmlUtils.getElementText(elementFirm, "FIF");
					
					item.setAp(ap);
					item.setFirmId(firmId);
					item.setFirmName(firmName);
					item.setBankAccount(bankAccount);
					item.setBankId(bankId);
					item.setBankName(bankName);
					item.setEq(eq);
					item.setIof(iof);
					item.setCom(com);
					item.setUf(uf);
					item.setFif(fif);
					bankAccountList.add(item);
				}
				// The list is set only after every REC is read, so an exception midway drops the
				// whole list, not just the entry that failed.
				result.setFirmList(bankAccountList);
            }
            return result;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            return result;
        }
    }
	
	/**
	 * 解析出入金查询
	 */
	public static BaseResponse parseTransferList(byte response[])
    {
		TransferResult2 result = cache.newTransferResult2();
        try
        {
            Element repElement = parseRepElement(decryptResponse(response));
            String retCode = repElement.getAttribute("retcode");
            String message = repElement.getAttribute("message");
            result.setRetcode(Long.parseLong(retCode));
            result.setMessage(message);
            if (retCode.equals("0"))
            {
				// TTLREC, OMS and IMS are stored before the list, so they are kept even when the
				// RESULTLIST step throws.
				String totalRecords = XmlUtils.getElementText(repElement,
						"TTLREC");
				result.setTotalRecords(totalRecords);
				String oms = XmlUtils.getElementText(repElement, "OMS");
				result.setOms(oms);
				String ims = XmlUtils.getElementText(repElement, "IMS");
				result.setIms(ims);

            	int nCapitalFlowCount = ((Element) repElement.getElementsByTagName(
						"RESULTLIST").item(0)).getElementsByTagName("REC")
						.getLength();
				NodeList captiaFlowList = ((Element) repElement
						.getElementsByTagName("RESULTLIST").item(0))
						.getElementsByTagName("REC");
				List<CapitalFlowItem> capitalFlows = new ArrayList<CapitalFlowItem>();
				int nInCount = 0;
				int nOutCount = 0;
				for (int j = 0; j < nCapitalFlowCount; j++) {
					Element elementCapitalFlow = (Element) captiaFlowList
							.item(j);
					CapitalFlowItem item = new CapitalFlowItem();

					String mid = XmlUtils.getElementText(elementCapitalFlow,
							"MID");
					String td = XmlUtils.getElementText(elementCapitalFlow,
							"TD");
					String bankName = XmlUtils.getElementText(
							elementCapitalFlow, "BANK_NAME");
					String type = XmlUtils.getElementText(elementCapitalFlow,
							"TT");
					String amount = XmlUtils.getElementText(elementCapitalFlow,
							"AM");
					String ts = XmlUtils.getElementText(elementCapitalFlow,
							"TS");
					String rem = XmlUtils.getElementText(elementCapitalFlow,
							"REM");

					item.setMid(mid);
					item.setTd(td);
					item.setBankName(bankName);
					item.setType(type);
					item.setAmount(amount);
					item.setTs(ts);
					item.setRem(rem);
					capitalFlows.add(item);

					// Count deposits ("I") and withdrawals ("O")
					if ("I".equals(item.getType())) {
						nInCount++;
					} else if ("O".equals(item.getType())) {
						nOutCount++;
					}
				}
				
				if (nInCount <= 0) {
					result.setInCount("0");
				} else {
					result.setInCount(String.valueOf(nInCount));
				}
				if (nOutCount <= 0) {
					result.setOutCount("0");
				} else {
					result.setOutCount(String.valueOf(nOutCount));
				}
				// Set after both counts; an exception inside the loop leaves the totals but
				// neither the counts nor the flow list.
				result.setCapitalFlowList(capitalFlows);
            }
            return result;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
            return result;
        }
    }
	
	/**
	 * 解析“状态响应”
	 */
	public static BaseResponse parseStatus(byte response[])
    {
		// Reads only retcode and message, whatever the code; any other element in the reply is
		// ignored.
		StatusResult result = cache.newStatusResult();
        try
        {
            Element repElement = parseRepElement(decryptResponse(response));
            String retCode = repElement.getAttribute("retcode");
            String message = repElement.getAttribute("message");
            result.setRetcode(Long.parseLong(retCode));
            result.setMessage(message);
            return result;
        }
        catch (Exception e)
        {
            return result;
        }
    }
	
	/**
	 * 解析客户动作状态响应
	 */
	public static BaseResponse parseActionStatus(byte response[])
    {
		// Same steps as parseStatus; only the result type taken from cache differs.
		ActionResult result = cache.newActionResult();
        try
        {
            Element repElement = parseRepElement(decryptResponse(response));
            String retCode = repElement.getAttribute("retcode");
            String message = repElement.getAttribute("message");
            result.setRetcode(Long.parseLong(retCode));
            result.setMessage(message);
            return result;
        }
        catch (Exception e)
        {
            return result;
        }
    }
	
	public static BaseResponse parseBankList(byte response[])
	{
		BankListResult result = cache.newBankListResult();
		try {
			Element repElement = parseRepElement(decryptResponse(response));
            String retCode = repElement.getAttribute("retcode");
            String message = repElement.getAttribute("message");
            result.setRetcode(Long.parseLong(retCode));
            result.setMessage(message);

            if (retCode.equals("0"))
            {
            	// FUNDS_PWD is stored before the bank list, so it is kept even if the list step
            	// throws.
            	String fundsPwd = XmlUtils.getElementText(repElement, "FUNDS_PWD");
            	result.setFundsPwd(fundsPwd);
            	List<BankRecord> bankList = new ArrayList<BankRecord>();
            	int nCount = ((Element) repElement.getElementsByTagName(
						"RESULTLIST").item(0)).getElementsByTagName("REC")
						.getLength();
            	NodeList currentList = ((Element) repElement
						.getElementsByTagName("RESULTLIST").item(0))
						.getElementsByTagName("REC");
            	// Each REC yields one BankRecord with seven text fields in document order; as in
            	// parseFirmList, a failure inside the loop leaves the bank list unset.
            	for (int i = 0; i < nCount; i++) {
					Element elementCurrentList = (Element) currentList
							.item(i);
					BankRecord rec = new BankRecord();
					String bankId = XmlUtils.getElementText(elementCurrentList, "BANK_ID");
					String bankName = XmlUtils.getElementText(elementCurrentList, "BANK_NAME");
					String st = XmlUtils.getElementText(elementCurrentList, "ST");
					String et = XmlUtils.getElementText(elementCurrentList, "ET");
					String opi = XmlUtils.getElementText(elementCurrentList, "OPI");
					String ipi = XmlUtils.getElementText(elementCurrentList, "IPI");
					String bbi = XmlUtils.getElementText(elementCurrentList, "BBI");
					rec.setBankId(bankId);
					rec.setBankName(bankName);
					rec.setSt(st);
					rec.setEt(et);
					rec.setOpi(opi);
					rec.setIpi(ipi);
					rec.setBbi(bbi);
					bankList.add(rec);
 				}
            	result.setBankList(bankList);
            }
            return result;
		} catch (Exception e) {
			// Unlike parseFirmList and parseTransferList, this catch prints nothing.
			return result;
		}
	}
}
