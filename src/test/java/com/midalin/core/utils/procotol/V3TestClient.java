/*
 * Gives the protocol tests a client that sends requests synchronously. The constructor starts
 * StandIns, clears the cache and wires a Connection whose callback stores the reply bytes. It then
 * points AppConfig's trade, settle and notice URLs at the first link of the first environment of
 * the first version in the packaged envinfo, and loads the protocol version. send pumps the main
 * looper until the callback fires; because reply and done are shared, calls must not overlap.
 */
package com.midalin.core.utils.procotol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.RequestParams;
import com.midalin.core.model.http.ServerResponse;
import com.midalin.core.model.http.SystemEnvironmentLink;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.Connection;
import com.midalin.trade.R;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import standin.StandIns;

/**
 * What the V3 login screen does before its requests: the stand-ins, the shipped environment list and protocol
 * version, and one Connection whose replies are awaited on the main looper.
 */
final class V3TestClient {

    private final Context context;
    private final Connection conn;
    /**
     * The Connection callback writes reply and done, and each send resets them. The callback
     * ignores the success flag, so a failed call also ends the wait, with whatever data it passed.
     */
    private byte[] reply;
    private boolean done;

    V3TestClient() throws Exception {
        StandIns.startAll();
        context = RuntimeEnvironment.getApplication();
        CacheManager.getInstance().clear();
        conn = new Connection(context, (success, data, tag) -> {
            reply = data;
            done = true;
        });
        ServerResponse environments = SystemVersionParser.parseSystemVersionResponse(raw(R.raw.envinfo));
        // Only the first link is used; an empty list at any of these levels throws here.
        SystemEnvironmentLink link = environments.getVersions().get(0).getEnvironments().get(0).getLinks().get(0);
        AppConfig.tradeUrl = link.getUrlTrade();
        AppConfig.settleUrl = link.getUrlSettle();
        AppConfig.noticeUrl = link.getUrlNotice();
        ProtocolParser.parseVersionInfo(raw(R.raw.protocolversion));
    }

    RequestParams login(String userId, String password) throws Exception {
        return (RequestParams) ProtocolParser.parseLoginResult(send(RequestProtocol.login(userId, password),
                AppConfig.tradeUrl));
    }

    void loggedIn(String userId, String password) throws Exception {
        assertEquals(0, login(userId, password).getRetCode());
    }

    /**
     * Reads a raw resource to its end in 1024-byte chunks and returns all its bytes.
     */
    byte[] raw(int id) throws Exception {
        InputStream in = context.getResources().openRawResource(id);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    byte[] send(byte[] request, String url) throws Exception {
        reply = null;
        done = false;
        conn.send(request, url, 0);
        // Idles the main looper every 10 ms for up to 20 seconds so that posted callbacks run. A
        // timeout leaves reply null and fails the assertion below.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply from the V3 stand-in", reply);
        return reply;
    }
}
