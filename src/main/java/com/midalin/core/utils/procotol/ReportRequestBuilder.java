/*
 * Builds the UTF-8 request packets for report, settlement, account detail, warehouse fee and
 * institution state operations in the same header, session XML, fields, footer order as
 * MoneyRequestBuilder, returning a zero-length array on any exception. Several public methods are
 * short forms that fill the sorting arguments with empty strings and delegate to a full builder,
 * while buildReportQuery turns a report id string into one of seven operation names. Values are
 * escaped by a private copy of the XML escaper, and null handling differs by method: some fields
 * map null to an empty element, the rest write the text null.
 */
package com.midalin.core.utils.procotol;

import android.text.TextUtils;

public class ReportRequestBuilder extends RequestBuilder
{
	/**
	 * Escapes exactly as MoneyRequestBuilder's copy does: a listed name such as A&B becomes
	 * A&amp;B, and null comes back as null for the callers to guard or concatenate.
	 */
	private static String encodeXmlText(String value)
	{
		if (value == null)
		{
			return null;
		}
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Passes an empty isDesc, giving an empty ISDESC element rather than the text null.
	 */
	public static byte[] buildReportQueryPaged(String reportId, String st, String et,
            String startNum, String recCnt)
	{
		return buildReportQuery(reportId, st, et, startNum, recCnt, "");
	}
	
    public static byte[] buildReportQuery(String reportId, String st, String et,
            String startNum, String recCnt, String isDesc)
    {
        try
        {
            StringBuilder sb = new StringBuilder();

            // A null reportId makes equals throw, and the catch returns an empty array. Ids 0 to
            // 4, 7 and 8 each choose one operation name; any other id, such as "5", appends no
            // header, so the packet starts with the session XML.
            if (reportId.equals("0")){
                sb.append(buildRequestHeader("report_delisting_transactions_query"));
            }
            else if (reportId.equals("1")){
                sb.append(buildRequestHeader("report_delisting_hold_query"));
            }
            else if (reportId.equals("2")){
                sb.append(buildRequestHeader("report_fundsstat_query"));
            }
            else if (reportId.equals("3")){
                sb.append(buildRequestHeader("report_fundsflow_query"));
            }
            else if (reportId.equals("4")) {
            	sb.append(buildRequestHeader("apply_delistingdelivery_detail_report"));
            }
            else if (reportId.equals("7")) {
            	sb.append(buildRequestHeader("ae_customer_fund_stat"));
            }
            else if (reportId.equals("8")) {
            	sb.append(buildRequestHeader("ae_customer_fundflow_search"));
            }
            sb.append(buildUserSessionXml());

            // Times and paging values map null to empty, so a null st gives <ST></ST> instead of
            // <ST>null</ST>.
            sb.append("<ST>" + encodeXmlText((st == null) ? "" : st) + "</ST>");
            sb.append("<ET>" + encodeXmlText((et == null) ? "" : et) + "</ET>");
            sb.append("<STARTNUM>" + encodeXmlText((startNum == null) ? "" : startNum) + "</STARTNUM>");
            sb.append("<RECCNT>" + encodeXmlText((recCnt == null) ? "" : recCnt) + "</RECCNT>");
            // SORTFLD is always empty here because this builder takes no sort argument.
            sb.append("<SORTFLD></SORTFLD>");
            // isDesc has no null guard; a null isDesc is written as <ISDESC>null</ISDESC>.
            sb.append("<ISDESC>" + encodeXmlText(isDesc) + "</ISDESC>");
            sb.append(buildRequestFooter());

            // Every builder in this file passes false as the second argument of packRequest.
            return packRequest(sb.toString().getBytes("UTF-8"), false);
        }
        catch (Exception e)
        {
            return new byte[0];
        }
    }
    
    /**
     * Fills sortFld and isDesc with empty strings for buildCustomerSettlementQuery; the other
     * seven arguments pass through in order.
     */
    public static byte[] buildCustomerSettlementQueryBasic(String sNo, String cId,
			String listedName, String st, String et, String startNum, String recCnt)
	{
		return buildCustomerSettlementQuery(sNo, cId, listedName, st, et, startNum, recCnt, "", "");
	}
    
    /**
     * Only STARTNUM and RECCNT map null to empty; a null st, et, trantype, firmId, firmName or
     * isDesc is written as the text null. SORTFLD is sent empty.
     */
    public static byte[] buildAccountTradeDetailQuery(String st, String et, String trantype, String firmId,
    		String firmName, String startNum, String recCnt, String isDesc)
    {
        try
        {
            StringBuilder sb = new StringBuilder();

            sb.append(buildRequestHeader("ae_accounttradedetail"));
            sb.append(buildUserSessionXml());

            sb.append("<ST>" + encodeXmlText(st) + "</ST>");
            sb.append("<ET>" + encodeXmlText(et) + "</ET>");
            sb.append("<TRANTYPE>" + encodeXmlText(trantype) + "</TRANTYPE>");
            sb.append("<FIRMID>" + encodeXmlText(firmId) + "</FIRMID>");
            sb.append("<FIRMNAME>" + encodeXmlText(firmName) + "</FIRMNAME>");
            sb.append("<STARTNUM>" + encodeXmlText((startNum == null) ? "" : startNum) + "</STARTNUM>");
            sb.append("<RECCNT>" + encodeXmlText((recCnt == null) ? "" : recCnt) + "</RECCNT>");
            sb.append("<SORTFLD></SORTFLD>");
            sb.append("<ISDESC>" + encodeXmlText(isDesc) + "</ISDESC>");
            sb.append(buildRequestFooter());

            return packRequest(sb.toString().getBytes("UTF-8"), false);
        }
        catch (Exception e)
        {
            return new byte[0];
        }
    }
    
    /**
     * All nine values are written without null guards, in the fixed order S_NO, C_ID, LISTEDNAME,
     * ST, ET, STARTNUM, RECCNT, SORTFLD, ISDESC.
     */
    public static byte[] buildCustomerSettlementQuery(String sNo, String cId,
			String listedName, String st, String et, String startNum,
			String recCnt, String sortFld, String isDesc)
	{
    	try
		{
			StringBuilder sb = new StringBuilder();

			sb.append(buildRequestHeader("ae_customersettlement_search"));
			sb.append(buildUserSessionXml());

			sb.append("<S_NO>" + encodeXmlText(sNo) + "</S_NO>");
			sb.append("<C_ID>" + encodeXmlText(cId) + "</C_ID>");
			sb.append("<LISTEDNAME>" + encodeXmlText(listedName) + "</LISTEDNAME>");
			sb.append("<ST>" + encodeXmlText(st) + "</ST>");
			sb.append("<ET>" + encodeXmlText(et) + "</ET>");
			sb.append("<STARTNUM>" + encodeXmlText(startNum) + "</STARTNUM>");
			sb.append("<RECCNT>" + encodeXmlText(recCnt) + "</RECCNT>");
			sb.append("<SORTFLD>" + encodeXmlText(sortFld) + "</SORTFLD>");
			sb.append("<ISDESC>" + encodeXmlText(isDesc) + "</ISDESC>");
			sb.append(buildRequestFooter());

			return packRequest(sb.toString().getBytes("UTF-8"), false);
		} catch (Exception e) {
			// This catch and the warehouse fee detail one print the stack trace before returning
			// the empty array; the other builders here stay silent.
			e.printStackTrace();
			return new byte[0];
		}
	}
    
    // The parameters are not included in the request
    public static byte[] buildInstitutionStateQuery(String institutionId, String institutionState)
    {
    	try
    	{
    		StringBuilder sb = new StringBuilder();

            sb.append(buildRequestHeader("get_institution_state"));
            sb.append(buildUserSessionXml());
            sb.append(buildRequestFooter());

            return packRequest(sb.toString().getBytes("UTF-8"), false);
    	}
    	catch (Exception e)
    	{
    		return new byte[0];
    	}
    }
    
    /**
     * Delegates with empty sortFld and isDesc, so the packet carries empty SORTFLD and ISDESC
     * elements.
     */
    public static byte[] buildWarehouseFeeStatQuery(String subjectName, String startNum, String recCnt)
    {
    	return buildWarehouseFeeStatRequest(subjectName, startNum, recCnt, "", "");
    }
    
	public static byte[] buildWarehouseFeeStatRequest(String subjectName, String startNum, String recCnt, String sortFld, String isDesc) {
		try {
            StringBuilder sb = new StringBuilder();

            sb.append(buildRequestHeader("ae_warehousefee_stat"));
            sb.append(buildUserSessionXml());

            // The subject name goes under S_NA, the same tag the detail request uses for it.
            sb.append("<S_NA>" + encodeXmlText(subjectName) + "</S_NA>");
            sb.append("<STARTNUM>" + encodeXmlText(startNum) + "</STARTNUM>");
            sb.append("<RECCNT>" + encodeXmlText(recCnt) + "</RECCNT>");
            sb.append("<SORTFLD>" + encodeXmlText(sortFld) + "</SORTFLD>");
            sb.append("<ISDESC>" + encodeXmlText(isDesc) + "</ISDESC>");
            sb.append(buildRequestFooter());

            return packRequest(sb.toString().getBytes("UTF-8"), false);
        } catch (Exception e) {
            return new byte[0];
        }
	 
	}
    
    /**
     * Fills sortFld and isDesc with empty strings for buildWarehouseFeeDetailQuery; the other
     * seven arguments keep their order.
     */
    public static byte[] buildWarehouseFeeDetailBasic(String sNo, String subjectName, 
    		String marketType, String st, String et, String startNum, String recCnt)
	{
		return buildWarehouseFeeDetailQuery(sNo, subjectName, marketType, st, et, startNum, recCnt, "", "");
	}
    
	public static byte[] buildWarehouseFeeDetailQuery(String sNo,
			String subjectName, String marketType, String st, String et,
			String startNum, String recCnt, String sortFld, String isDesc)
	{
		try {
			StringBuilder sb = new StringBuilder();

			sb.append(buildRequestHeader("ae_warehousefee_detail"));
			sb.append(buildUserSessionXml());

			sb.append("<S_NO>" + encodeXmlText(sNo) + "</S_NO>");
			sb.append("<S_NA>" + encodeXmlText(subjectName) + "</S_NA>");
			// marketType goes under M_T, between the subject name and the time range; none of
			// these nine values has a null guard.
			sb.append("<M_T>" + encodeXmlText(marketType) + "</M_T>");
			sb.append("<ST>" + encodeXmlText(st) + "</ST>");
			sb.append("<ET>" + encodeXmlText(et) + "</ET>");
			sb.append("<STARTNUM>" + encodeXmlText(startNum) + "</STARTNUM>");
			sb.append("<RECCNT>" + encodeXmlText(recCnt) + "</RECCNT>");
			sb.append("<SORTFLD>" + encodeXmlText(sortFld) + "</SORTFLD>");
			sb.append("<ISDESC>" + encodeXmlText(isDesc) + "</ISDESC>");
			sb.append(buildRequestFooter());

			return packRequest(sb.toString().getBytes("UTF-8"), false);
		} catch (Exception e) {
			e.printStackTrace();
			return new byte[0];
		}

	}
	
	
	public static byte[] buildSetInstitutionStateRequest(String institutionState, String institutionFlag, String institutionId)
	{
		   try
	        {
	        	// A null or empty institutionId returns an empty array before any XML is built,
	        	// the same value a failure gives.
	        	if (TextUtils.isEmpty(institutionId))
	    		{
	        		return new byte[0];
	    		}
	        	StringBuilder sb = new StringBuilder();

	            // Only the id is checked above; a null state or flag is written as the text null
	            // inside PUBLISH or FLAG.
	            sb.append(buildRequestHeader("set_institution_state"));
	            sb.append(buildUserSessionXml());
	            // The id, the state and the flag are sent as a single REC inside a RESULTLIST, the
	            // state under PUBLISH, the field get_institution_state answers it in.
	            sb.append("<RESULTLIST><REC><INSTITUTION_ID>" + encodeXmlText(institutionId) + "</INSTITUTION_ID>"
	            		+ "<PUBLISH>" + encodeXmlText(institutionState) + "</PUBLISH>"
	            		+ "<FLAG>" + encodeXmlText(institutionFlag) + "</FLAG></REC></RESULTLIST>");
	            sb.append(buildRequestFooter());

	            return packRequest(sb.toString().getBytes("UTF-8"), false);
	        }
	        catch (Exception e)
	        {
	            return new byte[0];
	        }
	}
}
