package com.nortevio.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import standin.RestServer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class StatisticsAgentTest {

    @Test
    public void eventsAndPagesReachTheStatisticsDomainWithTheDevice() throws Exception {
        StandIns.startAll();
        final List<RestServer.Request> received = new CopyOnWriteArrayList<>();
        RestServer.get().route("/ytx-statistics-test", request -> {
            received.add(request);
            return "{}";
        });
        Application app = RuntimeEnvironment.getApplication();
        StatisticsAgent.init(app, "com.nortevio.ytxmobile", 29);
        StatisticsAgent.setDeviceId("dev-1");
        StatisticsAgent.withDomain(app, RestServer.baseUrl() + "ytx-statistics-test");

        StatisticsAgent.onEV("login_done", "thirdParty", "QQ");
        StatisticsAgent.onPV("strategy_page");
        StatisticsAgent.save(app);

        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (received.isEmpty() && System.nanoTime() < end) {
            Thread.sleep(50);
        }
        assertEquals(1, received.size());
        RestServer.Request request = received.get(0);
        assertEquals("POST", request.method);
        assertEquals("dev-1", request.param("deviceId"));
        assertTrue(request.body, request.body.contains("login_done"));
        assertTrue(request.body, request.body.contains("thirdParty"));
        assertTrue(request.body, request.body.contains("strategy_page"));
    }
}
