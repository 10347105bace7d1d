package com.belromex.library.provider;

import static org.junit.Assert.assertEquals;

import com.nortevio.data.e.Server;

import org.junit.After;
import org.junit.Test;

/**
 * Each service's address is the company's own; the ytx.host setting swaps host and port for the stand-in's and
 * keeps the path. The chat address stays "host:port", which ChatService splits.
 */
public class DomainTest {

    private final String saved = System.getProperty("ytx.host");

    @After
    public void restore() {
        if (saved == null) {
            System.clearProperty("ytx.host");
        } else {
            System.setProperty("ytx.host", saved);
        }
        Domain.setDOMAIN(Server.YG);
    }

    @Test
    public void companyAddressesAndTheStandInSetting() {
        System.clearProperty("ytx.host");
        Domain.setDOMAIN(Server.TT);
        assertEquals("http://mas.tt.example/", Domain.get(Domain.DomainType.MAS));
        assertEquals("chat.tt.example:9099", Domain.get(Domain.DomainType.CHAT));

        System.setProperty("ytx.host", "127.0.0.1");
        assertEquals("http://127.0.0.1:18080/", Domain.get(Domain.DomainType.MAS));
        assertEquals("http://127.0.0.1:18080/account/index.html", Domain.get(Domain.DomainType.OPEN_ACCOUNT_PAGE));
        assertEquals("127.0.0.1:18092", Domain.get(Domain.DomainType.CHAT));
    }
}
