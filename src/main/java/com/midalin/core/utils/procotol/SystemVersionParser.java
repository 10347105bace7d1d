package com.midalin.core.utils.procotol;

import com.midalin.core.model.http.ServerConfig;
import com.midalin.core.model.http.ServerEntry;
import com.midalin.core.model.http.ServerResponse;
import com.midalin.core.model.http.SystemEnvironmentLink;
import com.midalin.core.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SystemVersionParser extends BaseResponseParser {
	public static ServerResponse parseSystemVersionResponse(byte[] Bytes) {
		ServerResponse baseResponse = new ServerResponse();

		try {
			Element root = BaseResponseParser.parseRepElement(Bytes);

			String retcode = root.getAttribute("retcode");
			String message = root.getAttribute("message");

			baseResponse.setRetcode(Long.parseLong(retcode));
			baseResponse.setMessage(message);

			if (retcode.equals("1")) {

				List<ServerConfig> recList = new ArrayList<ServerConfig>();
				int count1 = ((Element) root.getElementsByTagName("RESULTLIST").item(0))
						.getElementsByTagName("P_SYSTEM_VERSION").getLength();

				NodeList versonLists = ((Element) root.getElementsByTagName("RESULTLIST").item(0))
						.getElementsByTagName("P_SYSTEM_VERSION");

				for (int i = 0; i < count1; i++) {

					ServerConfig rc = new ServerConfig();
					Element recItem = (Element) versonLists.item(i);
					rc.setVersionId(recItem.getAttribute("versionid"));
					rc.setVersionName(recItem.getAttribute("versionname"));

					NodeList systemEnvironmentLists = recItem.getElementsByTagName("P_SYSTEM_ENVIRONMENT");
					List<ServerEntry> RecLists = new ArrayList<ServerEntry>();
					for (int q = 0; q < systemEnvironmentLists.getLength(); q++) {
						ServerEntry rc2 = new ServerEntry();
						Element rec2Item = (Element) systemEnvironmentLists.item(q);
						rc2.setId(rec2Item.getAttribute("id"));
						rc2.setName(rec2Item.getAttribute("name"));
						rc2.setVerify(rec2Item.getAttribute("verify"));
						rc2.setQuotationMarketId(rec2Item.getAttribute("quotationMarketID"));
						boolean isD = rec2Item.getAttribute( "quotationDefault").equals("1");
						rc2.setQuotationDefault(isD);
						if (rc2.isQuotationDefault()) {
							AppConfig.marketId = rc2.getQuotationMarketId();
						}
						rc2.setEnvironmentType(rec2Item.getAttribute("environmentType"));


						NodeList systemEnvironmentLinkLists = rec2Item.getElementsByTagName("P_SYSTEM_ENVIRONMENT_LINK");
						List<SystemEnvironmentLink> RecLinkLists = new ArrayList<SystemEnvironmentLink>();
						for (int w = 0; w < systemEnvironmentLinkLists.getLength(); w++) {

							SystemEnvironmentLink rc3 = new SystemEnvironmentLink();
							Element rec3Item = (Element) systemEnvironmentLinkLists.item(w);
							rc3.setId(rec3Item.getAttribute("id"));
							rc3.setLinkName(rec3Item.getAttribute("linkname"));
							rc3.setIsDefault(rec3Item.getAttribute("isdefault"));
							rc3.setUrlTrade(rec3Item.getAttribute("urltrade"));
							rc3.setUrlFund(rec3Item.getAttribute("urlfund"));
							rc3.setUrlNotice(rec3Item.getAttribute("urlnotice"));
							rc3.setUrlSettle(rec3Item.getAttribute("urlsettle"));
							rc3.setUrlSettleNotice(rec3Item.getAttribute("urlsettle_notice"));
							RecLinkLists.add(rc3);

						}
						rc2.setLinks(RecLinkLists);
						RecLists.add(rc2);
					}
					rc.setEnvironments(RecLists);
					recList.add(rc);
				}
				baseResponse.setVersions(recList);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return baseResponse;
	}
}
