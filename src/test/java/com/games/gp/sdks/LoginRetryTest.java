package com.games.gp.sdks;

import static org.junit.Assert.assertEquals;

import com.games.gp.sdks.account.GPSDK;

import gameserver.GameServer;
import start.GameRunner;
import start.Start;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A silent login that the server refused is tried again at the game's next init. */
@RunWith(GameRunner.class)
public class LoginRetryTest {
    @Test
    public void aFailedLoginIsTriedAgainAtTheNextInit() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        GameServer.Route quickReg = server.route("user/quickReg");
        server.on("user/quickReg", r -> new JSONObject().put("status", 0));
        device.call("com.games.gp.sdks.account.GPSDK.initAPI(activity, true, null, \"Game\")");
        device.settle();
        assertEquals("", GPSDK.getUid());

        server.on("user/quickReg", quickReg);
        device.call("com.games.gp.sdks.account.GPSDK.initAPI(activity, true, null, \"Game\")");
        device.settle();
        assertEquals(2, server.received("user/quickReg").size());
        assertEquals("100001", GPSDK.getUid());
        server.stop();
    }
}
