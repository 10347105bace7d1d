/*
 * Server.from maps each server's own id back to it; id 3 gives YG named "yg", and ids 0 and -7
 * give TT.
 */
package com.nortevio.data.e;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServerTest {

    @Test
    public void fromPicksTheServerOfTheIdAndFallsBackToTT() {
        for (Server server : Server.values()) {
            assertEquals(server, Server.from(server.serverId));
        }
        assertEquals(Server.YG, Server.from(3));
        assertEquals("yg", Server.from(3).getName());
        assertEquals(Server.TT, Server.from(0));
        assertEquals(Server.TT, Server.from(-7));
    }
}
