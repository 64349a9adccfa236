package com.games.gp.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.games.gp.sdks.utils.Constants;

import gameserver.GameServer;
import start.Start;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CorePackListTest {
    @Test
    public void theFetchedPackListStartsTheHeartbeatAndAppliesItsSwitches() throws Exception {
        GameServer server = new GameServer().start();
        server.on("paramconfigv2/gt", r -> new JSONObject().put("status", 1)
                .put("param", new JSONObject().put("heartRate", 2).put("disableAdLog", 1)));
        Start.Device device = new Start.Device();
        device.launch(null);
        assertFalse(Constants.isSendLog);
        device.run("wait 61");
        device.settle();
        assertEquals(0, server.received("log/heart").size());
        device.run("wait 60");
        device.settle();
        assertEquals(1, server.received("log/heart").size());
        server.stop();
    }
}
