package com.games.gp.sdks.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.jumpvideo.JumpAdData;
import com.games.gp.sdks.utils.Constants;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import start.Start;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AllParamTest {
    @Test
    public void initFansOutTheAllParamAnswer() throws Exception {
        System.setProperty("gameserver.params", "examples/params-update.json");
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        device.call("com.games.gp.sdks.user.activity.ActivityCenterBiz.SetOnGotActivityDataCallback(\"OnGotActivityData\")");
        device.call("GPSDK.initAPI(activity, false, null, \"GameObject\")");
        device.settle();
        server.stop();

        assertTrue(UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("SDKLinkUI OnGotActivityData {\"status\":1,\"data\":[{\"id\":\"101\"")));
        assertEquals(3, GPSDK.getNeverReadMailNum());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update != null && update.isShowing());
        assertEquals(8, Constants.arrLogInit.length);
        assertEquals("https://youtube.example/zombiehunter", JumpAdData.getJumpdata().getString("youtube"));
        // The once-per-install events: firebaseEvents go to Firebase, fbEvents not (they go to Facebook).
        assertTrue(names(FirebaseAnalytics.logged).contains("sdk_init"));
        assertFalse(names(FirebaseAnalytics.logged).contains("fb_sdk_init"));
    }

    private static List<String> names(List<? extends Map.Entry<String, ?>> logged) {
        synchronized (logged) {
            return logged.stream().map(Map.Entry::getKey).collect(java.util.stream.Collectors.toList());
        }
    }
}
