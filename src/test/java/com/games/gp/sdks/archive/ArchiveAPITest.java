package com.games.gp.sdks.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.games.gp.sdks.utils.GlobalHelper;

import gameserver.GameServer;
import start.GameRunner;
import start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The game's saved prefs go to the server once per install, when the first pack list arrives. */
@RunWith(GameRunner.class)
public class ArchiveAPITest {
    @Test
    public void theGameArchiveIsUploadedOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).edit().putString("level", "3").commit();
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        GlobalHelper.getUserImpl().getParamConfig();
        device.settle();
        assertEquals(2, server.received("paramconfigv2/gt").size());
        assertEquals(1, server.received("game/uploadArchive").size());
        assertTrue(server.received("game/uploadArchive").get(0).getString("file").contains("\"level\":\"3\""));
        server.stop();
    }
}
