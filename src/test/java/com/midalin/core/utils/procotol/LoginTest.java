/*
 * Drives login through V3TestClient and checks the parsed RequestParams. A good password gives
 * retcode 0, an encrypted session and the user's name, and that same session can then fetch the
 * account's funds. A wrong password gives retcode -1, the server's message and no encryption.
 */
package com.midalin.core.utils.procotol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.midalin.core.model.http.ParamMap;
import com.midalin.core.model.http.RequestParams;
import com.midalin.core.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private V3TestClient client;

    @Before
    public void setUp() throws Exception {
        // A fresh client for each test starts StandIns, clears the cache and reloads the
        // environment and protocol version, so no session carries over between tests.
        client = new V3TestClient();
    }

    @Test
    public void logsInAndTheSessionAnswersEncryptedRequests() throws Exception {
        RequestParams params = client.login("100001", "123456");

        assertEquals(0, params.getRetCode());
        assertTrue(params.isEncrypted());
        assertEquals("张三", params.getUserName());

        // the account's funds come back packed and encrypted under the session's key
        ParamMap account = (ParamMap) ProtocolParser.parseDictionary(
                client.send(RequestProtocol.infoContent(), AppConfig.tradeUrl));
        assertEquals(0, account.getRetCode());
        assertEquals("99950.00", account.getParam("EQT").getValue());
    }

    @Test
    public void wrongPasswordGetsTheLoginError() throws Exception {
        RequestParams params = client.login("100001", "000000");

        assertEquals(-1, params.getRetCode());
        assertEquals("用户名或密码错误", params.getMessage());
        assertFalse(params.isEncrypted());
    }
}
