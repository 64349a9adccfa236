package com.games.gp.sdks.track;

import static org.junit.Assert.assertEquals;

import com.games.gp.sdks.TrackManager;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.inf.BaseTrackPlat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tiktok.TikTokBusinessSdk;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import start.Start;

@RunWith(RobolectricTestRunner.class)
public class TiktokTrackTest {
    @Test
    public void registrationPurchasesAndEventsReachTikTokAndUrlLogsFirebase() throws Exception {
        new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        device.call("com.games.gp.sdks.account.GPSDK.initAPI(activity, true, null, \"GameObject\")"); // registers a new player
        device.settle();
        BaseTrackPlat.PurchaseEventData purchase = new BaseTrackPlat.PurchaseEventData();
        purchase.productName = "gems_100";
        purchase.currency = 4.99;
        purchase.symbol = "USD";
        TrackManager.onPurchase(purchase);
        purchase.symbol = "XYZ"; // a currency TikTok does not know: the purchase is not tracked
        TrackManager.onPurchase(purchase);
        TrackManager.sendEvent("SumRecharge70", "");
        // GPSDK's URL log goes to Firebase (not the ad log's URLs); sendCYLog's tracking class is not in the tree: nothing.
        GPSDK.sendUrlLog("https://api.gameservice.example/user/login", 1);
        GPSDK.sendUrlLog("https://log.gamehost.example/apporder/addIosLog", 1);
        GPSDK.sendCYLog(1, "success", "100001");
        device.settle();
        assertEquals(1, FirebaseAnalytics.logged.stream().filter(e -> e.getKey().equals("UrlCheck")).count());
        assertEquals(List.of("REGISTRATION",
                "Purchase {\"description\":\"gems_100\",\"currency\":\"USD\",\"value\":4.99,\"content_type\":\"inapp\"}",
                "SumRecharge70"), TikTokBusinessSdk.tracked);
    }
}
