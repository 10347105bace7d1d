package com.midalin.core.utils.procotol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.ParamMap;
import com.midalin.core.model.http.RequestParams;
import com.midalin.core.model.http.ServerResponse;
import com.midalin.core.model.http.SystemEnvironmentLink;
import com.midalin.core.utils.AppConfig;
import com.midalin.core.utils.Connection;
import com.midalin.trade.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        StandIns.startAll();
        context = RuntimeEnvironment.getApplication();
        CacheManager.getInstance().clear();
        // the environment list and protocol version the app ships, read as the login screen reads them
        ServerResponse environments = SystemVersionParser.parseSystemVersionResponse(raw(R.raw.envinfo));
        SystemEnvironmentLink link = environments.getVersions().get(0).getEnvironments().get(0).getLinks().get(0);
        AppConfig.sessionToken = link.getUrlTrade();
        AppConfig.imei = link.getUrlSettle();
        AppConfig.phoneNumber = link.getUrlNotice();
        ProtocolParser.parseVersionInfo(raw(R.raw.protocolversion));
    }

    @Test
    public void logsInAndTheSessionAnswersEncryptedRequests() throws Exception {
        RequestParams params = (RequestParams) ProtocolParser.parseLoginResult(
                send(RequestProtocol.login("100001", "123456"), AppConfig.sessionToken));

        assertEquals(0, params.getRetCode());
        assertTrue(params.isCacheable());
        assertEquals("张三", params.getPort());
        assertEquals("首次登录", params.getContentType());

        // the account's funds come back packed and encrypted under the session's key
        ParamMap account = (ParamMap) ProtocolParser.parseDictionary(
                send(RequestProtocol.infoContent(), AppConfig.sessionToken));
        assertEquals(0, account.getRetCode());
        assertEquals("99950.00", account.getParam("EQT").getValue());
    }

    @Test
    public void wrongPasswordGetsTheLoginError() throws Exception {
        RequestParams params = (RequestParams) ProtocolParser.parseLoginResult(
                send(RequestProtocol.login("100001", "000000"), AppConfig.sessionToken));

        assertEquals(-1, params.getRetCode());
        assertEquals("用户名或密码错误", params.getMessage());
        assertFalse(params.isCacheable());
    }

    private byte[] raw(int id) throws Exception {
        InputStream in = context.getResources().openRawResource(id);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Sends through the module's Connection and waits for its listener on the main looper. */
    private byte[] send(byte[] request, String url) throws Exception {
        final byte[][] reply = new byte[1][];
        final boolean[] done = new boolean[1];
        new Connection(context, (success, data, tag) -> {
            reply[0] = data;
            done[0] = true;
        }).send(request, url, 0);
        long deadline = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply from the V3 stand-in", reply[0]);
        return reply[0];
    }
}
