package com.games.gp.sdks.game.theroad;

import static com.games.gp.sdks.game.Replies.last;
import static org.junit.Assert.assertEquals;

import com.facebook.appevents.AppEventsLogger;
import com.games.gp.sdks.account.GPSDK;
import com.google.firebase.analytics.FirebaseAnalytics;

import gameserver.GameServer;
import start.GameRunner;
import start.Start;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.stream.Collectors;

/** theroad's two-step login: the server login's reply (user under data) tells the SDK of the login and registration. */
@RunWith(GameRunner.class)
@GameRunner.Cha("examples/theroad/cha.chg")
public class TheroadTest {
    @Test
    public void aGuestOnServerOnePlaysThenItsAccountKeepsItsPlayer() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        AccountAPI.accountLogin(true, "Game", "OnLogin");
        device.settle();
        Thread.sleep(1100);
        AccountAPI.serverLogin(1, "", "Game", "OnServerLogin");
        device.settle();
        String uid = last("OnServerLogin").getJSONObject("data").getString("uid");
        // The SDK's connect reports a registration (counted as a login too) and the login that follows it.
        assertEquals("[Reg_Success, Login_Success, Login_Success]", loginEvents().toString());
        assertEquals(1, AppEventsLogger.logged.stream().filter(e -> e.getKey().equals("fb_mobile_complete_registration")).count());
        assertEquals(uid, GPSDK.getUid());

        AccountAPI.gameHeart("Game", "OnHeart");
        AccountAPI.updateNickName("Road", "Game", "OnNickName");
        ArchiveAPI.uploadArchive("{\"type\":\"casual\",\"content\":{\"n\":77}}", "Game", "OnUpload");
        MailAPI.receiveMails("1", "Game", "OnReceive");
        device.settle();
        ArchiveAPI.getMyArchive("casual", "Game", "OnArchive");
        ArchiveAPI.getRivalArchive(uid, "casual", "Game", "OnRival");
        MailAPI.getMailList("Game", "OnMails");
        device.settle();
        assertEquals(uid, last("OnHeart").getJSONObject("data").getString("uid"));
        assertEquals("Road", last("OnNickName").getJSONObject("data").getString("nickname"));
        assertEquals(77, last("OnArchive").getJSONObject("info").getJSONObject("casual").getJSONObject("d").getInt("n"));
        assertEquals(77, last("OnRival").getJSONObject("users").getJSONObject(uid).getJSONObject("info").getJSONObject("casual").getJSONObject("d").getInt("n"));
        assertEquals("1", last("OnReceive").getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals(0, last("OnMails").getJSONArray("data").length());

        Thread.sleep(1100);
        AccountAPI.accountLogin(false, "Game", "OnLogin");
        device.settle();
        device.tap("Facebook");
        device.settle();
        Thread.sleep(1100);
        AccountAPI.serverLogin(1, "", "Game", "OnServerLogin");
        device.settle();
        assertEquals(1, last("OnServerLogin").getJSONObject("data").getInt("guest_bind"));
        assertEquals(uid, GPSDK.getUid());
        assertEquals("[Reg_Success, Login_Success, Login_Success, Login_Success]", loginEvents().toString());
        server.stop();
    }

    private static List<String> loginEvents() {
        synchronized (FirebaseAnalytics.logged) {
            return FirebaseAnalytics.logged.stream().map(e -> e.getKey()).filter(k -> k.startsWith("Reg_") || k.startsWith("Login_")).collect(Collectors.toList());
        }
    }
}
