/*
 * Builds notice list and notice content requests. Each XML body has a header, the cached user and
 * session IDs, escaped query fields and a footer, and is then framed by packRequest as a
 * non-real-time request.
 */
package com.midalin.core.utils.procotol;

public class NoticeQueryBuilder extends RequestBuilder {

	/**
	 * The ampersand is replaced first so that entities added by the later replacements are not
	 * escaped again; a null input returns null, which concatenation writes as "null".
	 */
	private static String escapeXml(String s) {
		if (s == null) return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public static byte[] buildNoticeContentQuery(String noticeID,String gst,String effective){
		byte[] bytes = {};
		try{
			StringBuilder content = new StringBuilder();
			content.append(buildRequestHeader("notice_content_query"));
			content.append(buildUserSessionXml());
			content.append("<NOTICE_ID>"+escapeXml(noticeID)+"</NOTICE_ID>");
			content.append("<TYPE>"+escapeXml(gst)+"</TYPE>");
			content.append("<EFFECTIVE>"+escapeXml(effective)+"</EFFECTIVE>");
			content.append(buildRequestFooter());
			// Exceptions are swallowed without logging, leaving the empty array.
			bytes = packRequest(content.toString().getBytes("UTF-8"), false);
		}catch(Exception e){
		}
		return bytes;
	}
	
	
	public static byte[] buildNoticeListQuery(String effective,String type,String beginDate,String endDate,String statrDate,
			String stopDate,String name,String startNO) {
		// Defaults the record count to 32767, the largest short value.
		return buildNoticeListQuery(effective,type,beginDate,endDate,statrDate,stopDate,name,startNO,String.valueOf(32767));
	}
	
	/**
	 * beginDate and endDate go to ST and ET, while statrDate and stopDate go to EXPIRE_ST and
	 * EXPIRE_ET.
	 */
	public static byte[] buildNoticeListQuery(String effective,String type,String beginDate,String endDate,String statrDate,
			String stopDate,String name,String startNO,String reccnt) {
		byte[] bytes = {};
		try {
			StringBuilder content = new StringBuilder();
			content.append(buildRequestHeader("notice_list_query"));
			content.append(buildUserSessionXml());
			content.append("<EFFECTIVE>" + escapeXml(effective) + "</EFFECTIVE>");
			content.append("<TYPE>" + escapeXml(type) + "</TYPE>");
			content.append("<ST>" + escapeXml(beginDate) + "</ST>");
			content.append("<ET>" + escapeXml(endDate) + "</ET>");
			content.append("<EXPIRE_ST>" + escapeXml(statrDate) + "</EXPIRE_ST>");
			content.append("<EXPIRE_ET>" + escapeXml(stopDate) + "</EXPIRE_ET>");
			content.append("<TITLE>" + escapeXml(name) + "</TITLE>");
			content.append("<STARTNUM>" + escapeXml(startNO) + "</STARTNUM>");
			content.append("<RECCNT>" + escapeXml(reccnt) + "</RECCNT>");
			// The sort field is always sent empty and ISDESC as 0.
			content.append("<SORTFLD></SORTFLD>");
			content.append("<ISDESC>0</ISDESC>");
			content.append(buildRequestFooter());
			bytes = packRequest(content.toString().getBytes("UTF-8"), false);
		} catch (Exception e) {
		}
		return bytes;
	}
	
}
