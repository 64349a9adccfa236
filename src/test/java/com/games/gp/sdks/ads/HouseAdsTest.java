package com.games.gp.sdks.ads;

import static org.junit.Assert.assertEquals;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.ads.channel.mobigame.MobiAdGamePage;
import com.games.gp.sdks.utils.GlobalHelper;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import start.Start;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    @Test
    public void theImageAdShowsItsDialogAndItsReadinessIsToldOncePerProcess() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        GPSDK.initAPI(GlobalHelper.getmCurrentActivity(), false, null, "GameObject");
        AdAPIV2.setEventObjName("AdObj");
        AdAPIV2.LoadAd(0, "[" + AdsTest.item("gmg", 0, "", "1") + "]");
        device.settle();
        assertEquals("2", server.received("apporder/gmgadissue").get(0).optString("screen"));
        AdAPIV2.ShowAd(1, AdsTest.item("gmg", 0, "", "1").toString());
        device.settle();
        assertEquals(MobiAdGamePage.class, ShadowDialog.getLatestDialog().getClass());
        device.run("back");
        device.settle();
        assertEquals(Set.of("onLoadSuccess 1", "onStartShow 1", "onPlaySuccess 1", "onClose 1"), Set.copyOf(AdsTest.events()));

        // A later load hears nothing, yet its ad shows and reports to it.
        AdAPIV2.LoadAd(0, "[" + AdsTest.item("gmg", 0, "", "2") + "]");
        device.settle();
        assertEquals(4, AdsTest.events().size());
        AdAPIV2.ShowAd(2, AdsTest.item("gmg", 0, "", "2").toString());
        device.settle();
        device.run("back");
        device.settle();
        assertEquals(Set.of("onStartShow 2", "onPlaySuccess 2", "onClose 2"), Set.copyOf(AdsTest.events().subList(4, 7)));
        server.stop();
    }
}
