package com.games.gp.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.games.gp.sdks.logs.LogCache;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import start.GameRunner;
import start.Start;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The app's start: the launcher hands on to the game activity, which forwards its lifecycle. */
@RunWith(GameRunner.class)
public class StartTest {
    @Test
    public void launcherHandsOnToTheGameActivityAndCountsTheLaunchOnce() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        SDKMainActivity game = (SDKMainActivity) GlobalHelper.getmCurrentActivity();
        assertEquals(1, server.received("paramconfigv2/gt").size());
        assertEquals(0, DataCenter.getGameTimes());
        GameInitHelper.doInit(game);
        assertEquals(1, DataCenter.GetIntFromSp("__sdk_game_times__key__", 0));

        game.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{0});
        device.settle();
        assertTrue(UnityPlayer.messages.contains("SDKLinkUI onRequestPermissionsResult {\"android.permission.CAMERA\":0}"));

        device.call("com.games.gp.sdks.account.GPSDK.initAPI(activity, true, null, \"Game\")");
        device.settle();
        LogCache.addCache(8, new JSONObject().put("score", 5));
        assertTrue(server.received("bigbear/addRechargeLog").isEmpty());
        device.top.pause();
        device.settle();
        assertTrue(server.received("bigbear/addRechargeLog").get(0).toString().contains("\"score\":5"));
        server.stop();
    }
}
