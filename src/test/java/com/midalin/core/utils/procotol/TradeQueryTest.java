/*
 * Logs in as different users and checks that holdings and trust queries on the trade URL return
 * only that user's data. User 100002 is expected to hold 2 of 301 and to have no trusts, while
 * user 100001's trusts narrow to one when filtered by "1002".
 */
package com.midalin.core.utils.procotol;

import static org.junit.Assert.assertEquals;

import com.midalin.core.model.http.IndexBoard;
import com.midalin.core.model.http.OrderListResponse;
import com.midalin.core.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TradeQueryTest {

    @Test
    public void holdingsAndTrustsAreTheUsersOwn() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100002", "abc12345");

        IndexBoard holdings = (IndexBoard) ProtocolParser.parseHoldingPositions(
                client.send(RequestProtocol.holdQuery("", "10000"), AppConfig.tradeUrl));
        assertEquals(0, holdings.getRetCode());
        assertEquals(1, holdings.getItems().size());
        assertEquals("2", holdings.getItem("301").getQty());

        OrderListResponse trusts = ProtocolParser.parseOrderHistory(
                client.send(RequestProtocol.trustQuery("", "", "", ""), AppConfig.tradeUrl));
        assertEquals(0, trusts.getRetCode());
        // Zero trusts here, while 100001 has at least one, shows the query is scoped to the
        // logged-in user.
        assertEquals(0, trusts.getOrderItems().size());
    }

    @Test
    public void trustQueryFiltersByCommodity() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100001", "123456");

        // Only the first of trustQuery's four filters is set; the other three stay empty.
        OrderListResponse trusts = ProtocolParser.parseOrderHistory(
                client.send(RequestProtocol.trustQuery("1002", "", "", ""), AppConfig.tradeUrl));

        assertEquals(1, trusts.getOrderItems().size());
    }
}
