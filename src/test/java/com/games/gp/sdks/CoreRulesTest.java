package com.games.gp.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.JoymHttp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import gameserver.GameServer;
import start.Start;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    private static final String CONFIG = "https://api.sdkhost.example/gamedataconfig/getConfig";
    private static final String REMOTE = "{\"status\":1,\"data\":{\"from\":\"remote\"}}";
    private GameServer server;

    @Before
    public void launch() throws Exception {
        server = new GameServer().start();
        new Start.Device().launch(null);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs a request on another thread, as the SDK does, and gives its answer or fails after 10 s. */
    private static String offMain(Callable<String> request) throws Exception {
        FutureTask<String> task = new FutureTask<>(request);
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void keywordRequestsGoOnOnceFirebaseRemoteConfigIsIn() throws Exception {
        // The reply lacks the keyword and remote config has nothing for the key: the server's reply comes back.
        String viaGPHttp = offMain(() -> GPHttp.postString("https://api.sdkhost.example/game/getServerTime", "list", null));
        String viaJoymHttp = offMain(() -> JoymHttp.postString("https://api.sdkhost.example/game/getServerTime", "list", new JSONObject()));
        assertEquals(1, new JSONObject(viaGPHttp).getInt("status"));
        assertEquals(1, new JSONObject(viaJoymHttp).getInt("status"));
    }

    @Test
    public void aRemoteConfigValueAnswersAKeywordRequestWithoutTheServer() throws Exception {
        FirebaseRemoteConfig.publish("getConfig", REMOTE);
        assertEquals(REMOTE, offMain(() -> GPHttp.postString(CONFIG, "list", null)));
        assertTrue(server.received("gamedataconfig/getConfig").isEmpty());
        // After a failed fetch the server is asked first; a reply without the keyword gives way to the remote value.
        JoymHttp.setRemoteConfigComplete(false);
        assertEquals(REMOTE, offMain(() -> JoymHttp.postString(CONFIG, "list", new JSONObject())));
        assertEquals(1, server.received("gamedataconfig/getConfig").size());
    }
}
