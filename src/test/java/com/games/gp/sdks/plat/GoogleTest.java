package com.games.gp.sdks.plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.analysis.PingUtil;
import com.games.gp.sdks.google.AchievementApi;
import com.games.gp.sdks.google.InstallReferHelper;
import com.games.gp.sdks.inf.IGoogle;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Utils;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.PlayGames;
import com.google.firebase.analytics.FirebaseAnalytics;

import gameserver.GameServer;
import start.Start;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleTest {
    @Test
    public void playGamesIntegrityReviewByChannelReferrerAchievementAndPing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        setting("gameid", 160211); // a game that asks for the integrity token on each login
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        IGoogle google = ChannelPlatManager.getGoogle();

        String[] got = new String[3];
        google.loginPlayGames(id -> got[0] = id);
        device.settle();
        PlayGames.failure = "signed out";
        google.loginPlayGames(id -> got[1] = id);
        google.fetchGoogleIntegrityToken(token -> got[2] = token);
        device.settle();
        assertEquals(Arrays.asList("ga1b2", "", ""), Arrays.asList(got));

        GPSDK.showGoogleReviewPage();
        device.settle();
        assertTrue(FirebaseAnalytics.logged.stream().anyMatch(e -> e.getKey().equals("GP_COMMNOT_JumpGp")));
        setting("chanid", "9000005");
        GPSDK.showGoogleReviewPage();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("ru.vk.store", store.getPackage());

        assertEquals("google-play", GlobalHelper.getChannelSource("utm_source"));
        InstallReferHelper.doCheck(app);
        assertEquals(1, DataCenter.GetIntFromSp("__install_referr_times__", 0));

        AchievementApi.unLock("ach_first_win");
        assertEquals(Arrays.asList("ach_first_win"), AchievementsClient.unlocked);

        PingUtil.pingServer();
        device.settle();
        List<String> ping = FirebaseAnalytics.logged.stream().map(e -> e.getKey()).filter(k -> k.startsWith("Ping_")).collect(Collectors.toList());
        assertEquals(Arrays.asList("Ping_Total", "Ping_Avg", "Ping_Loss"), ping);
        server.stop();
    }

    /** The settings file's game and channel, as the SDK caches them. */
    private static void setting(String name, Object value) throws Exception {
        Field field = Utils.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
