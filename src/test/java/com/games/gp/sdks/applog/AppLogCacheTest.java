package com.games.gp.sdks.applog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.games.gp.sdks.utils.GlobalHelper;

import gameserver.GameServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import start.Start;

@RunWith(RobolectricTestRunner.class)
// The log's clock is the device's (Robolectric's), which the test moves on.
@Config(instrumentedPackages = "com.games.gp.sdks.applog")
public class AppLogCacheTest {
    private GameServer server;
    private Start.Device device;

    @Before
    public void launch() throws Exception {
        server = new GameServer().start();
        // The param config switches the SDK's own events off.
        server.on("paramconfigv2/gt", r -> new JSONObject().put("status", 1).put("param", new JSONObject().put("sys_events", 0)));
        device = new Start.Device();
        device.launch(null);
    }

    @Test
    public void failedEventsAreCachedAndSentAgainInABatchUntilTheyAreTooOld() throws Exception {
        AppLog.reportSDKEvents("_sdk", "off");

        System.setProperty("gpsdk.server", "http://127.0.0.1:1"); // the network is down
        AppLog.reportSysLog("offline", "1");
        AppLog.reportSysLog("offline", "2");
        device.settle();
        System.setProperty("gpsdk.server", server.url());
        AppLog.initLog(GlobalHelper.getmCurrentActivity()); // the next start flushes the cache
        device.settle();

        JSONArray batch = null;
        for (JSONObject body : server.received("log/eventsLog")) if (body.has("datas")) batch = body.getJSONArray("datas");
        List<String> events = AppLogTest.events(server);
        assertTrue(events.containsAll(List.of("offline 1", "offline 2")));
        assertTrue(batch.toString().contains("\"event\":\"offline\",\"action\":\"1\",\"lt\":"));
        assertFalse(events.contains("_sdk off"));

        System.setProperty("gpsdk.server", "http://127.0.0.1:1");
        AppLog.reportSysLog("stale", "3");
        device.settle();
        System.setProperty("gpsdk.server", server.url());
        ShadowSystemClock.advanceBy(Duration.ofDays(1)); // the cache keeps an event a day
        AppLog.initLog(GlobalHelper.getmCurrentActivity());
        device.settle();
        assertFalse(AppLogTest.events(server).contains("stale 3"));
    }

    @Test
    public void aFlushWhileABatchIsBeingSentKeepsItsLogsForTheNextFlush() throws Exception {
        System.setProperty("gpsdk.server", "http://127.0.0.1:1");
        for (int i = 0; i <= 50; i++) AppLog.reportSysLog("offline", "" + i); // a batch takes 50
        device.settle();
        System.setProperty("gpsdk.server", server.url());
        // The log server holds the first batch until a second flush has run.
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        GameServer.Route log = server.route("log/eventsLog");
        server.on("log/eventsLog", r -> {
            if (r.body.has("datas")) {
                arrived.countDown();
                release.await();
            }
            return log.answer(r);
        });
        AppLogCache.flushLog(GlobalHelper.getmCurrentActivity());
        assertTrue(arrived.await(20, TimeUnit.SECONDS));
        AppLogCache.sendCachedLogs();
        release.countDown();
        List<String> all = new ArrayList<>();
        for (int i = 0; i <= 50; i++) all.add("offline " + i);
        for (int i = 0; i < 500 && !AppLogTest.events(server).containsAll(all); i++) {
            Thread.sleep(20);
            AppLogCache.sendCachedLogs(); // the next flushes
        }
        assertTrue(AppLogTest.events(server).containsAll(all));
    }

    @After
    public void stop() {
        server.stop();
    }
}
