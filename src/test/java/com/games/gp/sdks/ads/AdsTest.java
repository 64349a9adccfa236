package com.games.gp.sdks.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.ads.newad.BannerManager;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.standin.ads.AdControl;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import start.Start;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private GameServer server;
    private Start.Device device;

    @Before
    public void launch() throws Exception {
        UnityPlayer.messages.clear();
        server = new GameServer().start();
        device = new Start.Device();
        device.launch(null);
        GPSDK.initAPI(GlobalHelper.getmCurrentActivity(), true, null, "GameObject");
        AdAPIV2.setEventObjName("AdObj");
        device.settle();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void hasAdTypeAnswersWhatTheNetworksControllerShowsAndVipIsTheStoredFlag() {
        assertTrue(AdAPIV2.hasAdType("admob", 6));
        assertTrue(AdAPIV2.hasAdType("toutiao", 2));
        assertFalse(AdAPIV2.hasAdType("gmg", 2));
        assertFalse(AdAPIV2.hasAdType("target", 0));
        GlobalHelper.setChannelValue("utm_source", "SuperMax");
        assertFalse(AdAPIV2.hasAdType("admob", 0));
        assertTrue(AdAPIV2.hasAdType("admob", 1));
        assertFalse(AdAPIV2.checkIsVIP());
        DataCenter.SetIntToSp("is_ad_vip", 1);
        assertTrue(AdAPIV2.checkIsVIP());
    }

    @Test
    public void everyNetworkLoadsAndShowsItsInterstitialAndRewardedVideo() throws Exception {
        String[][] networks = {{"admob", "ca-unit"}, {"admobmediation", "cam-unit"}, {"applovin", "al-zone"},
                {"applovinMAX", "max-unit"}, {"chartboost", "location"}, {"facebook", "fb-unit"}, {"inmobi", "100"},
                {"ironsource", "is-unit"}, {"mobvista", "p_u"}, {"tt", "tt-unit"}, {"unity", "u-unit"}, {"vungle", "v-unit"}};
        for (String[] n : networks) {
            for (int type = 0; type < 2; type++) {
                JSONObject item = item(n[0], type, n[1] + type, n[0] + type);
                AdAPIV2.LoadAd(type, "[" + item + "]");
                device.run("wait 4");
                device.settle();
                AdAPIV2.ShowAd(type, item.toString());
                device.run("wait 2");
                device.settle();
            }
        }
        List<String> events = events();
        for (String[] n : networks) {
            for (int type = 0; type < 2; type++) {
                String id = " " + n[0] + type;
                // As written: a legacy AppLovin interstitial reports nothing of its show, an ironSource rewarded load nothing.
                assertEquals(id, !id.equals(" ironsource1"), events.contains("onLoadSuccess" + id));
                assertEquals(id, !id.equals(" applovin0"), events.contains("onPlaySuccess" + id) && events.contains("onClose" + id));
            }
        }
        assertTrue(logged("SumVideo_3"));
        assertTrue(logged("mediation_video_play"));
        assertTrue(server.received("log/eventsLog").toString().contains("_AdmobinMedia"));
        assertTrue(server.received("log/eventsLog").toString().contains("_ApplovinMedia"));
    }

    @Test
    public void bannersShowAtTheirEdgeWithTheirColourAndHide() throws Exception {
        AdControl.FAILING_UNITS.add("ca-banner-x");
        JSONObject bottom = item("admob", 2, "ca-banner", "b").put("bottom", true).put("bgColor", "0xFF102030");
        JSONObject top = item("ironsource", 2, "is-banner", "t");
        AdAPIV2.LoadAd(2, "[" + item("admob", 2, "ca-banner-x", "x") + "," + bottom + "," + top + "]");
        device.settle();
        AdAPIV2.ShowAd(1, bottom.toString());
        device.run("wait 1");
        device.settle();
        assertTrue(events().contains("onLoadFail x"));
        assertTrue(events().contains("onPlaySuccess b"));
        View banner = BannerManager.getBannerView("ca-banner");
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(0xFF102030, ((android.graphics.drawable.ColorDrawable) BannerManager.getBannerContainer().getBackground()).getColor());
        assertTrue(AdAPIV2.isBannerShown());
        assertEquals(banner.getHeight(), AdAPIV2.getBannerHeight());

        AdAPIV2.ShowAd(2, top.toString());
        device.run("wait 1");
        device.settle();
        assertEquals(View.GONE, banner.getVisibility());
        View other = BannerManager.getBannerView("is-banner");
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) other.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        AdAPIV2.hideBanner();
        device.settle();
        assertFalse(AdAPIV2.isBannerShown());
        assertEquals(0, AdAPIV2.getBannerHeight());
    }

    @Test
    public void aFacebookBannerShownBeforeItHasLoadedReportsItsLoad() throws Exception {
        AdAPIV2.ShowAd(1, item("facebook", 2, "fb-banner", "f").toString());
        device.run("wait 4");
        device.settle();
        assertTrue(events().contains("onLoadSuccess f"));
    }

    @Test
    public void adLogsReachTheServerAndTheEventPlats() throws Exception {
        AdAPIV2.sendLTLog("admob", 1, 3, "show", "ca-unit1");
        AdAPIV2.sendLTLog("admob", 1, 3, "show", "no_advance");
        AdAPIV2.sendFirebaseLog("ad_show", "admob");
        device.settle();
        List<JSONObject> logs = server.received("apporder/addIosLog");
        assertEquals(1, logs.size());
        assertEquals("admob 1 show 3 ca-unit1", logs.get(0).optString("type") + " " + logs.get(0).optString("ad_type") + " "
                + logs.get(0).optString("result") + " " + logs.get(0).optString("site") + " " + logs.get(0).optString("unit"));
        assertTrue(logged("ad_show"));
    }

    @Test
    public void anUnknownChannelLoadsAndShowsNothingAndTheRestOfItsBatchLoads() throws Exception {
        AdAPIV2.LoadAd(0, "[" + item("admob", 0, "ca-a", "a") + "," + item("nosuch", 0, "n", "n") + ","
                + item("admob", 0, "ca-c", "c") + "]");
        AdAPIV2.ShowAd(0, item("nosuch", 0, "n", "n").toString());
        device.settle();
        assertFalse(AdAPIV2.hasAdType("nosuch", 0));
        List<String> events = events();
        Collections.sort(events);
        assertEquals(List.of("onLoadSuccess a", "onLoadSuccess c"), events);
    }

    @Test
    public void showingWithoutALoadedAdFailsAndARewardedVideoClosedEarlyIsASkip() throws Exception {
        AdAPIV2.ShowAd(0, item("admob", 0, "ca-none", "n").toString());
        AdControl.SKIPPED_UNITS.add("ca-skip");
        JSONObject video = item("admob", 1, "ca-skip", "s");
        AdAPIV2.LoadAd(1, "[" + video + "]");
        device.settle();
        AdAPIV2.ShowAd(1, video.toString());
        device.run("wait 1");
        device.settle();
        List<String> events = events();
        assertTrue(events.contains("onPlayFail n"));
        assertTrue(UnityPlayer.messages.toString().contains("\"msg\":\"cache error\",\"revert\":{\"id\":\"n\"}"));
        assertTrue(events.containsAll(List.of("onStartShow s", "onPlayFail s", "onClose s")));
        assertFalse(events.contains("onPlaySuccess s"));
    }

    @Test
    public void aLoadOfAUnitOnScreenWaitsForItsClose() throws Exception {
        JSONObject first = item("admobmediation", 1, "cam-q", "1");
        JSONObject second = item("admobmediation", 1, "cam-q", "2");
        AdAPIV2.LoadAd(1, "[" + first + "]");
        device.settle();
        AdAPIV2.ShowAd(1, first.toString());
        device.settle();
        AdAPIV2.LoadAd(1, "[" + second + "]");
        device.settle();
        assertFalse(events().contains("onLoadSuccess 2"));
        device.run("wait 1");
        device.settle();
        assertTrue(events().contains("onLoadSuccess 2"));
        // Loaded only after the close, the second ad is not the one the close cleared.
        AdAPIV2.ShowAd(2, second.toString());
        device.run("wait 1");
        device.settle();
        assertTrue(events().contains("onPlaySuccess 2"));
    }

    static JSONObject item(String channel, int type, String unit, String id) throws Exception {
        return new JSONObject().put("channel", channel).put("type", type).put("appId", channel + "-app")
                .put("appKey", channel + "-key").put("unit", unit).put("revert", new JSONObject().put("id", id));
    }

    static List<String> events() {
        List<String> out = new ArrayList<>();
        synchronized (UnityPlayer.messages) {
            for (String m : UnityPlayer.messages) {
                if (m.startsWith("AdObj ")) out.add(m.split(" ")[1] + " " + m.replaceAll(".*\"id\":\"?([^\"}]*)\"?}.*", "$1"));
            }
        }
        return out;
    }

    private static boolean logged(String name) {
        synchronized (FirebaseAnalytics.logged) {
            for (Map.Entry<String, ?> e : FirebaseAnalytics.logged) if (e.getKey().equals(name)) return true;
        }
        return false;
    }
}
