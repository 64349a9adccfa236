package com.games.gp.sdks.user.ultrmanHero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtalor.gamecenter.sdk.offline.utils.PVPManager;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.GameRunner;
import start.Start;

@RunWith(GameRunner.class)
@GameRunner.Cha("examples/ultrman/cha.chg")
public class UltrmanOnlineTest {
    private GameServer server;
    private Start.Device device;

    private void launch() throws Exception {
        device = new Start.Device();
        device.launch(null);
    }

    private String last(String method) {
        String found = null;
        for (String line : UnityPlayer.messages) if (line.startsWith("SDKLinkUI " + method + " ")) found = line.substring(line.indexOf(' ', 10) + 1);
        return found;
    }

    @Test
    public void logsInAndPlaysOnline() throws Exception {
        server = new GameServer().start();
        launch();
        device.call("com.games.gp.sdks.user.ultrmanHero.AccountAPI.accountLogin(\"\", \"SDKLinkUI\", \"OnLogin\")");
        device.settle();
        String uid = new JSONObject(last("OnLogin")).getJSONObject("data").getJSONObject("user").getString("uid");
        assertEquals(uid, SDKInterface.getUid());
        OnLineAPI api = new OnLineAPI();
        api.updateUserT("Ultra", "", "OnNick");
        api.gameArchiveT("{\"level\":3}", "OnSave");
        api.addPvpScoreT("1", "100", "3", "120", "OnScore");
        device.settle();
        assertEquals("Ultra", SDKInterface.getNickNameT());
        api.getgameArchiveT("1", "OnArchive");
        api.getPvpRankT("10", "OnRank");
        PVPManager.save3V3ScoreTV2("1", "3", "ext", "SDKLinkUI", "OnWins");
        api.getCDKeyT("GIFT", "OnKey");
        device.settle();
        api.getCDKeyT("GIFT", "OnKey");
        device.settle();
        assertEquals("{\"level\":3}", new JSONObject(last("OnArchive")).getJSONObject("data").getString("data"));
        JSONObject top = new JSONObject(last("OnRank")).getJSONArray("data").getJSONObject(0);
        assertEquals(uid + " Ultra 120", top.getString("uid") + " " + top.getString("nickname") + " " + top.getLong("score"));
        assertEquals(1, new JSONObject(last("OnWins")).getJSONObject("data").getInt("wins"));
        assertEquals("ext", server.received("ultandroid/pvp3AddWins2").get(0).getString("ext"));
        assertEquals(0, new JSONObject(last("OnKey")).getInt("status"));
        assertEquals("[\"m2\"]", new JSONObject(api.delMailTV2("m2", "")).getJSONObject("data").getJSONArray("mailIds").toString());
        SDKUtils.activityPage("[101]", "101");
        device.settle();
        assertTrue(last("JumpActivity").matches(".*&data=[^&]+&id=101$"));
    }
}
