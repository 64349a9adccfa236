package com.games.gp.sdks.plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.facebook.FacebookHelper;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import start.Start;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    @Test
    public void deferredLinkOnceShareGroupPageAndAppEvents() throws Exception {
        AppLinkData.deferredTarget = Uri.parse("https://game.example/invite/160100/77");
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        device.run("wait 1");
        assertEquals("160100", DataCenter.getDeepLinkGameId());
        assertEquals("77", DataCenter.getDeepLinkPlanId());
        AppLinkData.deferredTarget = Uri.parse("https://game.example/invite/160200/88");
        Uri[] again = {Uri.EMPTY};
        FacebookHelper.startApp(uri -> again[0] = uri);
        device.settle();
        assertNull(again[0]);

        GPSDK.shareFBWithCallback("GameObject", false, "");
        device.settle();
        assertTrue(UnityPlayer.messages.contains("GameObject OnResult 1"));
        GPSDK.shareFBWithCallback("GameObject", false, "/sdcard/DCIM/none.png"); // a photo that is not there: nothing to share
        device.settle();
        assertTrue(UnityPlayer.messages.contains("GameObject OnResult 0"));

        Application app = RuntimeEnvironment.getApplication();
        PackageInfo fb = new PackageInfo();
        fb.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(fb);
        GPSDK.jumpToFBPage("https://www.facebook.com/groups/12345");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals("com.facebook.katana", view.getPackage());
        Activity game = GlobalHelper.getmCurrentActivity();
        new Instrumentation().callActivityOnPause(game);
        new Instrumentation().callActivityOnResume(game);
        device.settle();
        List<String> group = FirebaseAnalytics.logged.stream().filter(e -> e.getKey().equals("JoinFBGrop"))
                .map(e -> e.getValue().getString("action")).collect(Collectors.toList());
        assertEquals(Arrays.asList("Jump", "Back"), group);

        GPSDK.initAPI(game, true, null, "GameObject");
        device.settle();
        ChannelPlatManager.getFacebook().logPurchaseEvent("USD", 4.99f);
        ChannelPlatManager.getFacebook().logSubscribeEvent("GPA.1", "USD", 9.99);
        GPSDK.sendFBEvent("level_up", "{\"level\":\"3\"}");
        GPSDK.sendFBValueEvent("spend_gold", 120.5);
        List<String> events = AppEventsLogger.logged.stream().map(e -> e.getKey()).collect(Collectors.toList());
        assertEquals(Arrays.asList("fb_mobile_activate_app", "fb_mobile_complete_registration", "fb_sdk_init", "fb_mobile_purchase",
                "Subscribe", "level_up", "spend_gold"), events);
        server.stop();
    }
}
