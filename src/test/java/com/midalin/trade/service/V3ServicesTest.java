/*
 * Exercises V3HeartService and V3TradeQuotationService after a login sent through Connection.
 * logIn resets the LocalBroadcastManager singleton and the CacheManager, takes the trade URL from
 * the envinfo raw resource, loads the protocol versions and waits for a login reply with retCode
 * 0. Each test then creates one service, waits on the cache or a broadcast for its effect, and
 * destroys the controller. raw reads a whole raw resource into bytes for the parsers.
 */
package com.midalin.trade.service;

import static com.midalin.trade.MidalinTradeV3Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.Connection;
import com.midalin.core.utils.procotol.ProtocolParser;
import com.midalin.core.utils.procotol.RequestProtocol;
import com.midalin.core.utils.procotol.SystemVersionParser;
import com.midalin.core.model.http.SystemEnvironmentLink;
import com.midalin.trade.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import standin.StandIns;

/** The services the login starts: the heartbeat and the quote refresh, against the V3 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class V3ServicesTest {

    @Before
    public void logIn() throws Exception {
        StandIns.startAll();
        // the screens earlier tests left open would draw this test's prices over the cleared cache
        java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // Nulling the private static mInstance makes the next getInstance build a fresh manager,
        // dropping receivers registered by earlier tests.
        broadcasts.set(null, null);
        CacheManager.getInstance().clear();
        // Takes the first link of the first environment of the first version; its trade URL goes
        // into AppConfig.tradeUrl, which every send below uses.
        SystemEnvironmentLink link = SystemVersionParser.parseSystemVersionResponse(raw(R.raw.envinfo))
                .getVersions().get(0).getEnvironments().get(0).getLinks().get(0);
        AppConfig.tradeUrl = link.getUrlTrade();
        // Parsed before any request is built, so the requests below come after the version info is
        // loaded.
        ProtocolParser.parseVersionInfo(raw(R.raw.protocolversion));
        // A one-element array lets the callback store the reply, since a captured local must be
        // effectively final; null means no reply yet.
        final byte[][] reply = new byte[1][];
        new Connection(RuntimeEnvironment.getApplication(), (success, data, tag) -> reply[0] = data)
                .send(RequestProtocol.login("100001", "123456"), AppConfig.tradeUrl, 0);
        waitFor(() -> reply[0] != null);
        // Login must succeed before any test body runs, so a service failure is not confused with
        // a login failure.
        assertEquals(0, ProtocolParser.parseLoginResult(reply[0]).getRetCode());
    }

    @Test
    public void theHeartbeatBringsTheMarketStatus() {
        ServiceController<V3HeartService> controller = Robolectric.buildService(V3HeartService.class).create();
        // the first beat goes at once; its reply clears isRunning and carries the market's status
        waitFor(() -> "交易中".equals(CacheManager.getInstance().getStockInfo().getStatusText()) && !V3HeartService.isRunning);
        // Status text 交易中 goes together with market status 2.
        assertEquals(2, CacheManager.getInstance().getStockInfo().getMarketStatus());
        controller.destroy();
    }

    @Test
    public void aHeartbeatOfAnEndedSessionClosesTheModule() {
        final boolean[] finished = new boolean[1];
        // Registered on the fresh manager made after logIn; any v3_finish broadcast sets the flag.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished[0] = true;
            }
        }, new IntentFilter("v3_finish"));
        final byte[][] reply = new byte[1][];
        // Logging off before the service starts means its first beat finds the session ended,
        // which must lead to the v3_finish broadcast.
        new Connection(RuntimeEnvironment.getApplication(), (success, data, tag) -> reply[0] = data)
                .send(RequestProtocol.loginOff(), AppConfig.tradeUrl, 0);
        waitFor(() -> reply[0] != null);

        ServiceController<V3HeartService> controller = Robolectric.buildService(V3HeartService.class).create();
        waitFor(() -> finished[0]);
        controller.destroy();
    }

    @Test
    public void theQuoteServiceRefreshesHoldings() {
        ServiceController<V3TradeQuotationService> controller = Robolectric.buildService(V3TradeQuotationService.class)
                .create();
        // getItems may be null before the first refresh, so it is checked before size; the wait
        // ends at exactly two items.
        waitFor(() -> CacheManager.getInstance().getIndexBoard().getItems() != null
                && CacheManager.getInstance().getIndexBoard().getItems().size() == 2);
        controller.destroy();
        // Read after destroy, as the cache keeps the items; the first must be goods 1001.
        assertTrue(CacheManager.getInstance().getIndexBoard().getItems().get(0).getGoodsId().equals("1001"));
    }

    private static byte[] raw(int id) throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // read returns -1 at end of stream and otherwise how many bytes it read, which may be
        // under 1024, so only n bytes are copied.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
