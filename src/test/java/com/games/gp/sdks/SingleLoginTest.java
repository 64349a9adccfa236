package com.games.gp.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import gameserver.GameServer;
import start.GameRunner;
import start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A game of the single-login list has its own login: the init only fetches its params. */
@RunWith(GameRunner.class)
@GameRunner.Cha("examples/dreamfarm/cha.chg")
public class SingleLoginTest {
    @Test
    public void initDoesNotSignInSilently() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        device.call("com.games.gp.sdks.account.GPSDK.initAPI(activity, true, null, \"Game\")");
        device.settle();
        assertTrue(server.received("user/quickReg").isEmpty());
        assertEquals(1, server.received("game/getAllParam").size());
        server.stop();
    }
}
