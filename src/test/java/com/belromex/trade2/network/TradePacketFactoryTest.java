/*
 * Saves an account and a token through TradeHelper into the Robolectric application, builds the
 * auth packet with a TradePacketFactory on that same context, and parses the packet body as JSON
 * to check both fields. The factory reads the stored values instead of taking them as arguments,
 * so the saves must happen before getAuthPacket.
 */
package com.belromex.trade2.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.belromex.trade2.TradeHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The auth packet a reconnect sends logs in with the stored account and token.
 */
@RunWith(RobolectricTestRunner.class)
public class TradePacketFactoryTest {

    @Test
    public void authPacketCarriesTheStoredAccountAndToken() {
        Context context = RuntimeEnvironment.getApplication();
        TradeHelper.saveLoginAccount(context, "8001001");
        TradeHelper.saveLoginToken(context, "secret-token");

        TradePacket packet = (TradePacket) new TradePacketFactory(context).getAuthPacket();

        JsonObject body = new JsonParser().parse(packet.getBody()).getAsJsonObject();
        assertEquals("8001001", body.get("loginacc").getAsString());
        assertEquals("secret-token", body.get("token").getAsString());
    }
}
