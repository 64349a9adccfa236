package com.games.gp.sdks.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gameserver.GameServer;
import start.GameRunner;
import start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

/** The demo screen: a tab per test page; a tab shows its page's buttons, a button runs its handler, a page adds buttons later. */
@RunWith(GameRunner.class)
public class DemoActivityTest {
    @Test
    public void tabsShowThePagesAndButtonsRunTheirCalls() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(DemoActivity.class);
        assertTrue(device.screen().containsAll(Arrays.asList("PaymentTestPage", "SimFarmTestHelper", "末日危途游客登录")));
        device.tap("SimFarmTestHelper");
        assertFalse(device.screen().contains("末日危途游客登录"));
        device.tap("游客登录");
        device.settle();
        assertEquals(1, server.received("v1/user/loginGp").size());

        device.tap("PaymentTestPage");
        assertFalse(device.screen().contains("调用订阅计费点"));
        device.tap("初始化支付模块");
        assertTrue(device.screen().contains("调用订阅计费点"));
        server.stop();
    }
}
