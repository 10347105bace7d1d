/*
 * Moves money in and out through the settlement URL, reading the bank balance for "01" around each
 * move. balance() is the shared read: it asserts retcode 0 before returning, so a failed read
 * stops the test there.
 */
package com.midalin.core.utils.procotol;

import static org.junit.Assert.assertEquals;

import com.midalin.core.model.http.BalanceInfo;
import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.StatementReply;
import com.midalin.core.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class SettlementCapitalTest {

    @Test
    public void moneyInRaisesTheBalance() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100002", "abc12345");
        // Balances arrive as strings and are compared as BigDecimal. BigDecimal.equals also
        // compares scale, so for example 1000.00 plus 500.00 must come back as "1500.00" for the
        // check to pass.
        BigDecimal before = new BigDecimal(balance(client).getBalance());

        BaseResponse in = ResponseParser.parseStatus(
                client.send(SettlementProtocol.buildInMoneySimRequest("01", "500.00"), AppConfig.settleUrl));

        assertEquals(0, in.getRetCode());
        assertEquals(before.add(new BigDecimal("500.00")), new BigDecimal(balance(client).getBalance()));
        StatementReply flows = ProtocolResponseParser.parseAccountStatement(client.send(
                SettlementProtocol.buildSettlementIoFundQuery("01", "", "", "1", "10"), AppConfig.settleUrl));
        // The first statement record is expected to be the 500.00 just paid in.
        assertEquals("500.00", flows.getRecords().get(0).getTradeAmount());
    }

    @Test
    public void moneyOutBeyondTheUsableFundsIsRefused() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100002", "abc12345");
        BigDecimal usable = new BigDecimal(balance(client).getUsableBalance());

        // Asks for one unit more than is usable, so usable 1000.00 becomes "1001.00" and just
        // crosses the limit. toPlainString keeps the amount free of exponent notation.
        BaseResponse out = ResponseParser.parseStatus(client.send(
                SettlementProtocol.buildOutMoneyRequest("01", usable.add(BigDecimal.ONE).toPlainString()), AppConfig.settleUrl));

        assertEquals(-1, out.getRetCode());
        assertEquals("可出金额不足", out.getMessage());
    }

    private static BalanceInfo balance(V3TestClient client) throws Exception {
        BalanceInfo info = ProtocolResponseParser.parseBalance(
                client.send(SettlementProtocol.buildBankBalanceQuery("01"), AppConfig.settleUrl));
        assertEquals(0, info.getRetCode());
        return info;
    }
}
