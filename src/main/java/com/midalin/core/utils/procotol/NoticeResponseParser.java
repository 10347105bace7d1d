/*
 * Parses notice list and notice detail responses. Each one decrypts the bytes when the cached
 * request parameters call for it, finds the REP element, and records retcode and message. Further
 * fields are filled only when retcode is "0". Results are written into response objects taken from
 * the cache rather than new ones, and those objects are returned even when parsing fails partway.
 */
package com.midalin.core.utils.procotol;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.NoticeDetailResponse;
import com.midalin.core.model.http.NoticeItem;
import com.midalin.core.model.http.NoticeListResponse;
import com.midalin.core.utils.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class NoticeResponseParser extends BaseResponseParser {

	public static BaseResponse parseNoticeListResponse(byte[] respBytes) {
		NoticeListResponse baseResponse = cache.getNoticeListResponse();

		try {
			Element root = parseRepElement(decryptResponse(respBytes));

			String retcode = root.getAttribute("retcode");
			String message = root.getAttribute("message");

			baseResponse.setRetcode(Long.parseLong(retcode));
			baseResponse.setMessage(message);

			if (retcode.equals("0")) {
				baseResponse.setTotalRecords(getElementText(root, "TTLREC"));

				List<NoticeItem> recList = new ArrayList<NoticeItem>();
				// A missing RESULTLIST makes item(0) null and throws a NullPointerException, which
				// is caught below and leaves the records unset.
				int recItemCount = ((Element) root.getElementsByTagName("RESULTLIST").item(0))
						.getElementsByTagName("REC").getLength();

				for (int j = 0; j < recItemCount; j++) {
					// The list and REC nodes are looked up again on every pass; j indexes the same
					// REC order the count was taken from.
					Element recItem = (Element) ((Element) root.getElementsByTagName("RESULTLIST").item(0)).getElementsByTagName("REC").item(j);

					NoticeItem rc = new NoticeItem();
					rc.setId(getElementText(recItem, "ID"));
					rc.setTitle(getElementText(recItem, "TITLE"));
					rc.setType(getElementText(recItem, "TYPE"));
					rc.setPublish(getElementText(recItem, "PUBLISH"));
					rc.setSendTime(getElementText(recItem, "SEND_TIME"));
					rc.setExpiryTime(getElementText(recItem, "EXPIRY_TIME"));
					recList.add(rc);
				}
				// Records are set only after every REC item has parsed, so an exception midway
				// leaves the records untouched.
				baseResponse.setRecords(recList);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return baseResponse;
	}

	public static BaseResponse parseNoticeDetailResponse(byte[] respBytes) {
		NoticeDetailResponse baseResponse = cache.getNoticeDetailResponse();

		try {
			Element root = parseRepElement(decryptResponse(respBytes));

			String retcode = root.getAttribute("retcode");
			String message = root.getAttribute("message");

			baseResponse.setRetcode(Long.parseLong(retcode));
			baseResponse.setMessage(message);

			if (retcode.equals("0")) {

				baseResponse.setId(getElementText(root, "ID"));
				baseResponse.setIsNewNotice(getElementText(root, "ISNEWNOTICE"));

				baseResponse.setTitle(getElementText(root, "TITLE"));
				baseResponse.setContent(getElementText(root, "CONTENT"));
				baseResponse.setType(getElementText(root, "TYPE"));
				baseResponse.setPublish(getElementText(root, "PUBLISH"));
				baseResponse.setSendTime(getElementText(root, "SEND_TIME"));
				baseResponse.setExpiryTime(getElementText(root, "EXPIRY_TIME"));
				
				// content not read as text: cut it out of the serialized element
				if(baseResponse.getContent().length()<2){
					// The fallback runs when the content is under 2 characters. Here 9 is the
					// length of "<CONTENT>", so in "<CONTENT>a&lt;b</CONTENT>" the slice is
					// "a&lt;b" before unescaping. A null content makes the length call throw, and
					// the silent catch below ends parsing.
					String tagBlock = NumberFormatter.elementToString(root);
					int contentStart = tagBlock.indexOf("<CONTENT>");
					int contentEnd = tagBlock.indexOf("</CONTENT>");
					if(contentStart!=-1 && contentEnd!=-1){
						String tagValue = tagBlock.substring(contentStart+9, contentEnd);
						baseResponse.setContent(NumberFormatter.unescapeXml(tagValue));
					}
				}
			}

		} catch (Exception e) {
		}

		return baseResponse;
	}

}
