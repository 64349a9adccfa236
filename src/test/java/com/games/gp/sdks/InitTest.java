package com.games.gp.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.games.gp.sdks.account.GPSDK;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import start.GameRunner;
import start.Start;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The game's init: the silent login, the params, and the identity the game then reads. */
@RunWith(GameRunner.class)
public class InitTest {
    private GameServer server;
    private Start.Device device;

    @Before
    public void launch() throws Exception {
        server = new GameServer().start();
        device = new Start.Device();
        device.launch(null);
        device.call("com.games.gp.sdks.account.GPSDK.initAPI(activity, true, null, \"Game\")");
        device.settle();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void initSignsInAndAnswersTheGame() throws Exception {
        assertEquals(1, server.received("user/quickReg").size());
        assertEquals("guest1", server.received("user/login").get(0).getString("username"));
        assertEquals(1, server.received("game/getAllParam").size());
        assertTrue(UnityPlayer.messages.contains("Game onGotPackListData {\"status\":1,\"param\":{\"heartRate\":1}}"));
    }

    @Test
    public void theGameReadsItsIdentityAfterInit() throws Exception {
        assertEquals(160100, GPSDK.getAppId());
        assertEquals("9000000", GPSDK.getChannelId());
        assertEquals("100001", GPSDK.getUid());
        assertEquals("Player1", GPSDK.getNickName());
        assertEquals("100001", new JSONObject(GPSDK.getGameInfo()).getString("uid"));
        assertTrue(Math.abs(Long.parseLong(GPSDK.getAssignTime()) - System.currentTimeMillis() / 1000) < 60);
    }
}
