/*
 * Builds the UTF-8 request packets for six money operations: a paged query over a time range, a
 * bank funds query, a transfer, a password change, and two queries that send no fields beyond the
 * session XML. Each builder writes the header for its operation name, then the session XML, then
 * its own fields, then the footer, all but the fields coming from RequestBuilder. Every caller
 * value is escaped with encodeXmlText before packRequest wraps the bytes. The class declares no
 * fields, and any exception ends in a zero-length array in place of a packet.
 */
package com.midalin.core.utils.procotol;

public class MoneyRequestBuilder extends RequestBuilder
{
	/**
	 * Escapes the five XML special characters so a value can neither end its element nor open
	 * markup. For example, "a<b" becomes "a&lt;b" and "x&y" becomes "x&amp;y". A null input
	 * returns null.
	 */
	private static String encodeXmlText(String value)
	{
		if (value == null)
		{
			return null;
		}
		// Sized to the input; the buffer grows on its own when an escape such as &quot; adds five
		// characters for one.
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
	 * Range and paging values go out as given, while SORTFLD MID and ISDESC 1 are fixed. A null
	 * argument is not replaced: encodeXmlText returns null and string concatenation writes the
	 * text null, so a null st gives <ST>null</ST>.
	 */
	public static byte[] buildMoneyIomQuery(String st, String et, String startNum, String recCnt)
    {
        try
        {
        	StringBuilder sb = new StringBuilder();
        	
        	sb.append(buildRequestHeader("money_iom_query"));
        	sb.append(buildUserSessionXml());
        	sb.append("<ST>" + encodeXmlText(st) + "</ST>");
    		sb.append("<ET>" + encodeXmlText(et) + "</ET>");
    		sb.append("<STARTNUM>" + encodeXmlText(startNum) + "</STARTNUM>");
            sb.append("<RECCNT>" + encodeXmlText(recCnt) + "</RECCNT>");
            sb.append("<SORTFLD>MID</SORTFLD>");
            sb.append("<ISDESC>1</ISDESC>");
            sb.append(buildRequestFooter());
			
			// getBytes with a charset name declares the checked UnsupportedEncodingException, one
			// reason each builder needs the try.
			return packRequest(sb.toString().getBytes("UTF-8"), false);
        }
        catch (Exception e)
        {
            // The empty array is the only failure signal; the exception is neither rethrown nor
            // logged.
            return new byte[0];
        }
    }

	public static byte[] buildBankFundsQuery(String bankId, String pwd)
    {
        try
        {
        	StringBuilder sb = new StringBuilder();
        	
        	sb.append(buildRequestHeader("money_bankfunds"));
        	sb.append(buildUserSessionXml());
        	sb.append("<BANK_ID>" + encodeXmlText(bankId) + "</BANK_ID>");
    		sb.append("<PWD>" + encodeXmlText(pwd) + "</PWD>");
            sb.append(buildRequestFooter());
            
            return packRequest(sb.toString().getBytes("UTF-8"), false);
        }
        catch (Exception e)
        {
            return new byte[0];
        }
    }

	/**
	 * TYPE and AMOUNT are sent as text with no check on their form, so an amount typed as 100.50
	 * travels exactly like that.
	 */
	public static byte[] buildMoneyTransfer(String bankId, String type, String amount, String pwd)
    {
        try
        {
        	StringBuilder sb = new StringBuilder();
        	
        	sb.append(buildRequestHeader("money_transfer"));
        	sb.append(buildUserSessionXml());
        	sb.append("<BANK_ID>" + encodeXmlText(bankId) + "</BANK_ID>");
    		sb.append("<TYPE>" + encodeXmlText(type) + "</TYPE>");
    		sb.append("<AMOUNT>" + encodeXmlText(amount) + "</AMOUNT>");
    		sb.append("<PWD>" + encodeXmlText(pwd) + "</PWD>");
            sb.append(buildRequestFooter());
            
            return packRequest(sb.toString().getBytes("UTF-8"), false);
        }
        catch (Exception e)
        {
            return new byte[0];
        }
    }
	
	public static byte[] buildMarketFundsInfoQuery()
    {
        try
        {
        	StringBuilder sb = new StringBuilder();
        	
        	// This builder and buildUserInfoQuery differ only in the operation name passed to
        	// buildRequestHeader.
        	sb.append(buildRequestHeader("money_marketfundsinfo_query"));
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
	 * Old password goes in OPWD and new in NPWD; swapped arguments would send each under the other
	 * tag with no error here.
	 */
	public static byte[] buildModifyPassword(String opwd, String npwd)
    {
        try
        {
        	StringBuilder sb = new StringBuilder();
        	
        	sb.append(buildRequestHeader("money_modpwd"));
        	sb.append(buildUserSessionXml());
        	sb.append("<OPWD>" + encodeXmlText(opwd) + "</OPWD>");	
        	sb.append("<NPWD>" + encodeXmlText(npwd) + "</NPWD>");	
            sb.append(buildRequestFooter());
            
            return packRequest(sb.toString().getBytes("UTF-8"), false);
        }
        catch (Exception e)
        {
            return new byte[0];
        }
    }
	
	public static byte[] buildUserInfoQuery()
    {
        try
        {
        	StringBuilder sb = new StringBuilder();
        	
        	sb.append(buildRequestHeader("money_userinfo_query"));
        	sb.append(buildUserSessionXml());
            sb.append(buildRequestFooter());
            
            return packRequest(sb.toString().getBytes("UTF-8"), false);
        }
        catch (Exception e)
        {
            return new byte[0];
        }
    }
}
