/*
 * Adds invoice details through a settlement operation with a logged-in V3TestClient, finds them in
 * the invoice list by company name, deletes them by the id the list returned, and checks the name
 * is gone. Every request goes to AppConfig.settleUrl. The first argument of buildInvoiceInfoOper
 * picks the operation: "1" with an empty id adds an entry, and "3" with the listed id and empty
 * fields removes it.
 */
package com.midalin.core.utils.procotol;

import static org.junit.Assert.assertEquals;

import com.midalin.core.model.http.InvoiceInfo;
import com.midalin.core.model.http.InvoiceListReply;
import com.midalin.core.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvoiceInfoTest {

    @Test
    public void addedInvoiceInfoIsListedAndCanBeDeleted() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100002", "abc12345");

        assertEquals(0, ResponseParser.parseStatus(client.send(SettlementProtocol.buildInvoiceInfoOper("1", "",
                "北京某商贸有限公司", "91110000000000002Y", "北京市朝阳区", "010-60000000", "某银行北京分行",
                "6222000000000009"), AppConfig.settleUrl)).getRetCode());
        InvoiceInfo added = find(client, "北京某商贸有限公司");
        // A newly added entry is listed with status "0".
        assertEquals("0", added.getStatus());

        assertEquals(0, ResponseParser.parseStatus(client.send(SettlementProtocol.buildInvoiceInfoOper("3",
                added.getInvoiceId(), "", "", "", "", "", ""), AppConfig.settleUrl)).getRetCode());
        assertEquals(null, find(client, "北京某商贸有限公司"));
    }

    /**
     * Fetches the whole list on each call and asserts code 0. It returns the first entry whose
     * company name matches, or null if none does; calling equals on the argument means entries
     * with no name cannot throw.
     */
    private static InvoiceInfo find(V3TestClient client, String company) throws Exception {
        InvoiceListReply list = ProtocolResponseParser.parseInvoiceList(
                client.send(SettlementProtocol.buildInvoiceInfoQuery(), AppConfig.settleUrl));
        assertEquals(0, list.getRetCode());
        for (InvoiceInfo info : list.getInvoiceList()) {
            if (company.equals(info.getCompanyName())) {
                return info;
            }
        }
        return null;
    }
}
