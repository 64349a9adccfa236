package com.games.gp.sdks.plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.account.GPSDK;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import gameserver.GameServer;
import start.Start;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The heartbeat counts play time by the clock, which the test moves.
@Config(instrumentedPackages = "com.obtalor.sdk.heart")
public class RemoteConfigTest {
    @Test
    public void remoteValuesOrDefaultsHeartbeatAndUpdateDialog() throws Exception {
        FirebaseRemoteConfig.publish("heartRate", "1");
        FirebaseRemoteConfig.publish("lt_bidding_ads", "[\"admob\"]");
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);

        assertEquals("[\"admob\"]", GPSDK.getRemoteStringParam("lt_bidding_ads", ""));
        assertEquals("[\"admob\"]", ChannelPlatManager.getRemoteStringParam("lt_bidding_ads", "", "fireabase"));
        assertEquals(1L, GPSDK.getRemoteLongParam("heartRate", 5));
        assertEquals("none", GPSDK.getRemoteStringParam("welcome", "none"));
        assertTrue(GPSDK.getRemoteBooleanParam("showShop", true));
        assertEquals(0.5, GPSDK.getRemoteDoubleParam("discount", 0.5), 0);

        assertTrue(server.received("log/heart").isEmpty());
        device.run("wait 61");
        device.settle();
        assertFalse(server.received("log/heart").isEmpty());

        FirebaseRemoteConfig.publish("checkUpdate", "1_999");
        FirebaseRemoteConfig.publish("updateMsg", "{\"title\":\"New version\",\"message\":\"Level 9 is out\"}");
        device.call("FirebaseHelper.checkUpdate()");
        device.settle();
        assertTrue(device.screen().containsAll(Arrays.asList("New version", "Level 9 is out")));
        device.tap("Update");
        device.settle();
        assertTrue(FirebaseAnalytics.logged.stream().anyMatch(e -> e.getKey().equals("GP_COMMNOT_JumpGp")));
        server.stop();
    }
}
