/*
 * Applies for settlement and checks what the application consumes. The voucher count for storage
 * "401" and the day's remaining settlement amount for 301 should both drop by the applied
 * quantity, and the next heartbeat should carry the order report. vouchers() scans the warehouse
 * voucher entries for one storage ID and fails the test when none matches.
 */
package com.midalin.core.utils.procotol;

import static org.junit.Assert.assertEquals;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.BinaryEntry;
import com.midalin.core.model.http.BinaryEntryReply;
import com.midalin.core.model.http.StockInfo;
import com.midalin.core.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

    @Test
    public void applyTakesVouchersAndTheDaysAmountAndReportsTheOrder() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100001", "123456");
        int vouchers = vouchers(client, "401");
        long left = ProtocolResponseParser.parseDayLeftAmount(
                client.send(SettlementProtocol.dayLeftSettlementAmount((short) 301), AppConfig.settleUrl)).getAmount();

        // "301" and "401" match the keys read above, and "2" is the amount both counts are
        // expected to lose. For example, 10 vouchers and a left amount of 50 become 8 and 48.
        BaseResponse applied = ProtocolParser.parseRetcodeOnly(client.send(SettlementProtocol.buildSettlementApply(
                "301", "401", "1", "2", "1", "1", "1", "", "", "张三", "13800000000", "310101199001010011", "1", "1", ""),
                AppConfig.settleUrl));

        assertEquals(0, applied.getRetCode());
        assertEquals(vouchers - 2, vouchers(client, "401"));
        assertEquals(left - 2, ProtocolResponseParser.parseDayLeftAmount(
                client.send(SettlementProtocol.dayLeftSettlementAmount((short) 301), AppConfig.settleUrl)).getAmount());
        // order reports are kept only once the high-price mark is set (it starts at -1)
        CacheManager.getInstance().getStockInfo().setHighPrice(0);
        StockInfo heartbeat = ProtocolParser.parseHeartbeat(
                client.send(RequestProtocol.heartBeat((byte) 0), AppConfig.tradeUrl));
        assertEquals(1, heartbeat.getReportFlag());
        // The first heartbeat entry carries the applied volume, 2.
        assertEquals(2, heartbeat.getEntries().get(0).getVolume());
    }

    @Test
    public void applyBeyondTheListingIsRefused() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100001", "123456");

        // Quantity "9999" is more than can be settled, so the application is expected to be
        // refused with retcode -1 and the server's message.
        BaseResponse applied = ProtocolParser.parseRetcodeOnly(client.send(SettlementProtocol.buildSettlementApply(
                "302", "401", "1", "9999", "1", "1", "1", "", "", "张三", "13800000000", "310101199001010011", "1", "1", ""),
                AppConfig.settleUrl));

        assertEquals(-1, applied.getRetCode());
        assertEquals("可交收数量不足", applied.getMessage());
    }

    private static int vouchers(V3TestClient client, String storageId) throws Exception {
        BinaryEntryReply reply = ProtocolResponseParser.parseBinaryEntries(
                client.send(SettlementProtocol.warehouseVoucherNum((short) 301), AppConfig.settleUrl));
        assertEquals(0, reply.getRetCode());
        for (BinaryEntry entry : reply.getEntries()) {
            // The first matching entry wins, so a storage listed twice would return only its first
            // count.
            if (entry.getStorageId().equals(storageId)) {
                return entry.getSettledCount();
            }
        }
        throw new AssertionError("no storage " + storageId);
    }
}
