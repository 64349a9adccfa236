package com.games.gp.sdks.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import gameserver.GameServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import start.Start;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {
    static List<String> events(GameServer server) {
        List<String> events = new ArrayList<>();
        for (JSONObject body : server.received("log/eventsLog")) {
            JSONArray datas = body.optJSONArray("datas");
            if (datas == null) datas = new JSONArray().put(body);
            for (int i = 0; i < datas.length(); i++) events.add(datas.optJSONObject(i).optString("event") + " " + datas.optJSONObject(i).optString("action"));
        }
        return events;
    }

    @Test
    public void eventsReachTheLogServerAsTheSwitchesAllow() throws Exception {
        GameServer server = new GameServer().start();
        // The param config turns the game's "level" events on (its pack list); the SDK's events are on by default.
        server.on("paramconfigv2/gt", r -> new JSONObject().put("status", 1).put("param", new JSONObject()).put("events", new JSONArray().put("level")));
        Start.Device device = new Start.Device();
        device.launch(null);
        device.call("com.games.gp.sdks.account.GPSDK.initAPI(activity, true, null, \"GameObject\")");
        device.settle();

        AppLog.reportSDKEvents("_sdk", "a1");
        AppLog.reportSysLog("sys", "a2");
        AppLog.reportGameLog("level", "a3");
        AppLog.reportGameLog("shop", "a4");
        List<String> result = new ArrayList<>();
        AppLog.reportSDKEventsCallBack("_cb", "a5", (ok, msg) -> result.add(ok + msg));
        AppLog.onGotDeepLinkUri(Uri.parse("https://game.example/invite/g7/p9"));
        AppLog.onGotDeepLinkUri(Uri.parse("https://game.example/invite/g8/p1"));
        AppLog.installTracking();
        device.settle();

        List<String> events = events(server);
        assertTrue(events.containsAll(List.of("_sdk a1", "sys a2", "level a3", "_cb a5",
                "deeplink {\"gid\":\"g7\",\"pid\":\"p9\",\"uri\":\"https:\\/\\/game.example\\/invite\\/g7\\/p9\"}")));
        assertTrue(events.stream().noneMatch(e -> e.startsWith("shop") || e.contains("g8")));
        assertEquals(List.of("true"), result);
        // The login tracked the install once; later calls send nothing more.
        assertEquals(1, server.received("tracking/match").size());
        assertEquals("android", server.received("tracking/match").get(0).getString("os"));
    }
}
