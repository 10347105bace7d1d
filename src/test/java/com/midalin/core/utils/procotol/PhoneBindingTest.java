/*
 * Walks the texted-code flow on the trade URL. It requests a code for a number, reads back the
 * code V3Server holds for that number through lastAuthCode, and then binds or unbinds with it. A
 * successful bind is confirmed through the bind info query, which should report the phone and a
 * bind flag of "1".
 */
package com.midalin.core.utils.procotol;

import static org.junit.Assert.assertEquals;

import com.midalin.core.model.http.BaseResponse;
import com.midalin.core.model.http.TokenResponse;
import com.midalin.core.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.V3Server;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest {

    @Test
    public void bindsThePhoneWithTheTextedCode() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100002", "abc12345");
        assertEquals(0, ProtocolParser.parseRetcodeOnly(client.send(
                PhoneRequestBuilder.buildAuthCodeRequest("13900001111", "", "2"), AppConfig.tradeUrl)).getRetCode());

        // The code comes from the server's record rather than a fixed value, so the test follows
        // whatever code the server issued.
        BaseResponse bound = ProtocolParser.parseRetcodeOnly(client.send(PhoneRequestBuilder.buildBindPhoneRequest(
                "13900001111", V3Server.get().lastAuthCode("13900001111"), "2", ""), AppConfig.tradeUrl));

        assertEquals(0, bound.getRetCode());
        TokenResponse info = ProtocolParser.parseBindInfo(
                client.send(PhoneRequestBuilder.buildBindInfoQuery(), AppConfig.tradeUrl));
        assertEquals("13900001111", info.getPhone());
        assertEquals("1", info.getBindFlag());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        V3TestClient client = new V3TestClient();
        client.loggedIn("100001", "123456");
        client.send(PhoneRequestBuilder.buildAuthCodeRequest("13800000000", "", "1"), AppConfig.tradeUrl);
        // Picks a code sure to differ from the issued one: "000000", unless the server issued
        // exactly that, in which case "111111".
        String wrong = "000000".equals(V3Server.get().lastAuthCode("13800000000")) ? "111111" : "000000";

        BaseResponse unbound = ProtocolParser.parseRetcodeOnly(client.send(
                PhoneRequestBuilder.buildUnbindPhoneRequest("13800000000", wrong, ""), AppConfig.tradeUrl));

        assertEquals(-1, unbound.getRetCode());
        assertEquals("验证码错误", unbound.getMessage());
    }
}
