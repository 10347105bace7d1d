/*
 * Sends one event and one page view through the static StatisticsAgent, which is initialised with
 * the app, a package name and a version code and pointed at RestServer.baseUrl() with device id
 * dev-1. It then reads back what FoundationRoutes recorded for that device. The test expects the
 * event first and the page second, each with its type and name, and the event's parameter under
 * params.
 */
package com.nortevio.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.FoundationRoutes;
import standin.RestServer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class StatisticsAgentTest {

    @Test
    public void eventsAndPagesReachTheStatisticsDomainWithTheDevice() throws Exception {
        StandIns.startAll();
        Application app = RuntimeEnvironment.getApplication();
        StatisticsAgent.init(app, "com.nortevio.ytxmobile", 29);
        StatisticsAgent.setDeviceId("dev-1");
        // The domain is set to the base URL of the server started by StandIns, so the records are
        // sent there.
        StatisticsAgent.withDomain(app, RestServer.baseUrl());

        StatisticsAgent.onEV("login_done", "thirdParty", "QQ");
        StatisticsAgent.onPV("strategy_page");
        // save(app) follows both calls; the records are then polled for rather than read at once.
        StatisticsAgent.save(app);

        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // Waits until two records exist for dev-1 or ten seconds pass; on a timeout the size check
        // below fails.
        while (FoundationRoutes.records("dev-1").size() < 2 && System.nanoTime() < end) {
            Thread.sleep(50);
        }
        List<JsonElement> records = FoundationRoutes.records("dev-1");
        assertEquals(2, records.size());
        JsonObject event = records.get(0).getAsJsonObject();
        assertEquals("event", event.get("type").getAsString());
        assertEquals("login_done", event.get("name").getAsString());
        // The key and value passed to onEV end up in params, keyed by the first string.
        assertEquals("QQ", event.getAsJsonObject("params").get("thirdParty").getAsString());
        JsonObject page = records.get(1).getAsJsonObject();
        assertEquals("page", page.get("type").getAsString());
        assertEquals("strategy_page", page.get("name").getAsString());
    }
}
