/*
 * Checks the paged fund-flow report over the trade URL after login, and separately checks the
 * bytes that the institution-state request builder writes.
 */
package com.midalin.core.utils.procotol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midalin.core.model.http.FundFlowResponse;
import com.midalin.core.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportQueryTest {

    @Test
    public void fundFlowReportKeepsTheDaysAsked() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100001", "123456");

        FundFlowResponse flow = ResponseParser2.parseFundFlow(client.send(
                ReportRequestBuilder.buildReportQueryPaged("3", "2026-12-14", "2026-12-16", "1", "20"), AppConfig.tradeUrl));

        assertEquals(0, flow.getRetCode());
        assertEquals(1, flow.getRecords().size());
        // The given day range is expected to keep exactly one flow, and -299.82 is its amount.
        assertEquals("-299.82", flow.getRecords().get(0).getAmount());
    }

    @Test
    public void setInstitutionStateSendsTheStateAndFlag() throws Exception {
        // The client is built only for what its constructor sets up; this request is never sent.
        new V3TestClient();

        String request = new String(ReportRequestBuilder.buildSetInstitutionStateRequest("1", "0", "7"), "UTF-8");

        // The arguments "1", "0", "7" come out as PUBLISH 1, FLAG 0 and INSTITUTION_ID 7, with the
        // ID element written first.
        assertTrue(request, request.contains("<REC><INSTITUTION_ID>7</INSTITUTION_ID><PUBLISH>1</PUBLISH><FLAG>0</FLAG></REC>"));
    }
}
