package com.midalin.core.utils.procotol;

public class NoticeQueryBuilder extends RequestBuilder {

	public static byte[] buildNoticeContentQuery(String noticeID,String gst,String effective){
		byte[] bytes = {};
		try{
			StringBuilder content = new StringBuilder();
			content.append(buildRequestHeader("notice_content_query"));
			content.append(buildUserSessionXml());
			content.append("<NOTICE_ID>"+noticeID+"</NOTICE_ID>");
			content.append("<TYPE>"+gst+"</TYPE>");
			content.append("<EFFECTIVE>"+effective+"</EFFECTIVE>");
			content.append(buildRequestFooter());
			bytes = packRequest(content.toString().getBytes("UTF-8"), false);
		}catch(Exception e){
		}
		return bytes;
	}
	
	
	public static byte[] buildNoticeListQuery(String effective,String type,String beginDate,String endDate,String statrDate,
			String stopDate,String name,String startNO) {
		return buildNoticeListQuery(effective,type,beginDate,endDate,statrDate,stopDate,name,startNO,String.valueOf(32767));
	}
	
	public static byte[] buildNoticeListQuery(String effective,String type,String beginDate,String endDate,String statrDate,
			String stopDate,String name,String startNO,String reccnt) {
		byte[] bytes = {};
		try {
			StringBuilder content = new StringBuilder();
			content.append(buildRequestHeader("notice_list_query"));
			content.append(buildUserSessionXml());
			content.append("<EFFECTIVE>" + effective + "</EFFECTIVE>");
			content.append("<TYPE>" + type + "</TYPE>");
			content.append("<ST>" + beginDate + "</ST>");
			content.append("<ET>" + endDate + "</ET>");
			content.append("<EXPIRE_ST>" + statrDate + "</EXPIRE_ST>");
			content.append("<EXPIRE_ET>" + stopDate + "</EXPIRE_ET>");
			content.append("<TITLE>" + name + "</TITLE>");
			content.append("<STARTNUM>" + startNO + "</STARTNUM>");
			content.append("<RECCNT>" + reccnt + "</RECCNT>");
			content.append("<SORTFLD></SORTFLD>");
			content.append("<ISDESC>0</ISDESC>");
			content.append(buildRequestFooter());
			bytes = packRequest(content.toString().getBytes("UTF-8"), false);
		} catch (Exception e) {
		}
		return bytes;
	}
	
}
