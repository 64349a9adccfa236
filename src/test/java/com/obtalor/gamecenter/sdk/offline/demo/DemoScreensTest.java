package com.obtalor.gamecenter.sdk.offline.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.games.gp.sdks.logs.LogCache;
import com.games.gp.sdks.user.ultrmanHero.SDKInterface;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import start.Start;

@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @Test
    public void eachButtonDoesWhatItsHandlerSays() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(PvpActivity.class);
        device.tap("游戏存档");
        device.settle();
        JSONObject saved = new JSONObject(server.received("v2/ar.st").get(0).getString("data"));
        assertEquals("1_107_3,1_108_4", saved.getString("goodsList"));

        device.launch(MainTest.class);
        device.call("com.games.gp.sdks.user.ultrmanHero.AccountAPI.accountLogin(\"\", \"SDKLinkUI\", \"OnLogin\")");
        device.settle();
        device.tap("UID");
        device.tap("防沉迷界面");
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.equals(SDKInterface.getUid())));
        assertTrue(String.join("|", device.screen()).contains("请您休息一会再继续游戏"));

        device.launch(LogTest.class);
        device.tap("点击日志");
        device.tap("临时日志");
        device.tap("产出日志");
        assertEquals("{\"logid\":7,\"page\":103,\"id\":20}", LogCache.cache.get(7).get(0).toString());
        assertEquals("12_3,1_4 2", LogCache.cache.get(6).getJSONObject(0).getString("items") + " " + LogCache.cache.get(6).getJSONObject(0).getInt("level"));
        assertEquals("12_3,1_4", LogCache.cache.get(5).getJSONObject(0).getString("items"));
    }
}
