package com.games.gp.sdks.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import start.Start;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private GameServer server;
    private Start.Device device;

    @Before
    public void start() throws Exception {
        server = new GameServer().start();
        device = new Start.Device();
        device.launch(null);
        call("GPSDK.initAPI(activity, false, null, \"GameObject\")");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void cdKeyRewardsOncePerPlayer() throws Exception {
        call("GPSDK.getCDKey(\"GIFT100\")");
        call("GPSDK.getCDKeyWithCallback(\"GIFT100\", \"Shop\")");
        assertEquals(new JSONObject().put("gold", 100).toString(), data(reply("GameObject onGotCDKey")).getJSONObject("reward").toString());
        assertEquals(0, new JSONObject(reply("Shop OnResult")).getInt("status"));
    }

    @Test
    public void ranksListBestScoresHighestFirst() throws Exception {
        // Another player's client (its transport names its uid) scores 2000.
        com.support.utils.Support.post2(server.url() + "/ranks/setRanks", new JSONObject().put("uid", "rival").put("score", "2000"));
        call("GPSDK.uploadRankScoreT(1500, \"OnUpload\")");
        call("GPSDK.uploadRankScoreT(900, \"OnUpload\")");
        call("GPSDK.getRanksDataT(\"OnRanks\")");
        JSONObject ranks = data(reply("SDKLinkUI OnRanks"));
        JSONArray list = ranks.getJSONArray("list");
        assertEquals("rival", list.getJSONObject(0).getString("uid"));
        assertEquals(1500, list.getJSONObject(1).getInt("score"));
        assertEquals(2, ranks.getInt("my_rank"));

        call("ArenaManager.submitArenaResult(\"rival\", \"1\", \"80\", \"60\", \"Arena\")");
        call("ArenaManager.getArenaList(\"Arena\")");
        assertEquals(1, data(reply("Arena OnResult")).getJSONArray("list").getJSONObject(0).getInt("score"));
    }

    @Test
    public void otherCallsAnswerTheGame() throws Exception {
        call("GPSDK.getHotResConfig(\"1\", \"GameObject\", \"OnHotRes\")");
        assertEquals("1", server.received("game/getGameResourceHotUpdate").get(0).getString("resVersion"));
        assertEquals(1, data(reply("GameObject OnHotRes")).getInt("need_update"));
        call("GPSDK.sendPush(\"1800000000\", \"Energy full\", \"Come back\", \"GameObject\", \"OnPush\")");
        String id = data(reply("GameObject OnPush")).getString("id");
        call("GPSDK.delPush(\"" + id + "\", \"GameObject\", \"OnDelPush\")");
        call("GPSDK.delPush(\"" + id + "\", \"GameObject\", \"OnDelPush\")");
        assertEquals(0, new JSONObject(reply("GameObject OnDelPush")).getInt("status"));
    }

    private void call(String line) throws Exception {
        device.call(line);
        device.settle();
    }

    /** The payload of the last message to that object and method. */
    private static String reply(String prefix) {
        synchronized (UnityPlayer.messages) {
            for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
                if (UnityPlayer.messages.get(i).startsWith(prefix + " ")) return UnityPlayer.messages.get(i).substring(prefix.length() + 1);
            }
        }
        throw new AssertionError("no message " + prefix);
    }

    private static JSONObject data(String reply) throws Exception {
        JSONObject json = new JSONObject(reply);
        assertEquals(1, json.getInt("status"));
        return json.getJSONObject("data");
    }
}
