package com.games.gp.sdks.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.ads.channel.mobigame.MobiAdGamePage;
import com.games.gp.sdks.utils.Constants;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Sysgetter;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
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

    // Native graphics, so that a broken picture fails to decode as on a device; they also give this test a sandbox
    // of its own, so the house ads' pool and readiness are fresh whichever test runs first.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theImageAdWhosePictureCannotBeLoadedAtShowTimeStillCloses() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        GPSDK.initAPI(GlobalHelper.getmCurrentActivity(), false, null, "GameObject");
        AdAPIV2.setEventObjName("AdObj");
        AdAPIV2.LoadAd(0, "[" + AdsTest.item("gmg", 0, "", "3") + "]");
        device.settle();
        // The picture on the card is broken, and its link no longer serves a picture.
        File picture = new File(Sysgetter.getPath(Constants.getAdPicPath()), "castle.png");
        Files.write(picture.toPath(), "broken".getBytes("UTF-8"));
        server.on("gmg/port/castle.png", r -> "no picture".getBytes("UTF-8"));
        AdAPIV2.ShowAd(3, AdsTest.item("gmg", 0, "", "3").toString());
        device.settle();
        assertTrue(AdsTest.events().containsAll(List.of("onLoadSuccess 3", "onStartShow 3", "onClose 3")));
        server.stop();
    }
}
