/*
 * Both tests log in a fresh V3TestClient, send frames built by RequestProtocol to
 * AppConfig.tradeUrl and decode the replies with ProtocolParser. In a live session a heartbeat
 * returns code 0 with a status text and a valid session. After loginOff returns 0, the next
 * heartbeat returns 1004 and isSessionInvalid is true, which shows the logoff also ended the
 * session on the other side.
 */
package com.midalin.core.utils.procotol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.midalin.core.model.http.StockInfo;
import com.midalin.core.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    @Test
    public void heartbeatCarriesTheMarketStatus() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100001", "123456");

        StockInfo info = ProtocolParser.parseHeartbeat(
                client.send(RequestProtocol.heartBeat((byte) 1), AppConfig.tradeUrl));
        assertEquals(0, info.getRetCode());
        assertEquals("交易中", info.getStatusText());
        assertFalse(info.isSessionInvalid());
    }

    @Test
    public void heartbeatAfterLogoffMarksTheSessionInvalid() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100001", "123456");
        // The logoff has to succeed first; otherwise the later 1004 would not show that the logoff
        // caused it.
        assertEquals(0, ProtocolParser.parseRetcodeOnly(
                client.send(RequestProtocol.loginOff(), AppConfig.tradeUrl)).getRetCode());

        StockInfo info = ProtocolParser.parseHeartbeat(
                client.send(RequestProtocol.heartBeat((byte) 0), AppConfig.tradeUrl));
        assertEquals(1004, info.getRetCode());
        assertTrue(info.isSessionInvalid());
    }
}
