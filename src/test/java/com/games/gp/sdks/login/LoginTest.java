package com.games.gp.sdks.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.games.gp.sdks.login.api.LoginAPI;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.login.plats.LoginPlat;

import gameserver.AccountRoutes;
import gameserver.GameServer;
import start.Start;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private GameServer server;
    private Start.Device device;
    private final List<LoginResultMsg> results = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        server = new GameServer().start();
        device = new Start.Device();
        device.launch(null);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        device.settle();
    }

    private void tap(String text) throws Exception {
        device.tap(text);
        device.settle();
    }

    private void assertResult(int index, LoginPlat plat, String id) {
        assertEquals(LoginStatus.SUCCESS, results.get(index).status);
        assertEquals(plat, results.get(index).mPlat);
        assertEquals(id, results.get(index).platID);
    }

    @Test
    public void chooserListsThePlatsAndSignsInWithTheTappedOne() throws Exception {
        LoginAPI.show(results::add);
        device.settle();
        assertTrue(device.screen().containsAll(List.of("Facebook", "Google", "Email", "Play Games")));
        tap("Google");
        assertResult(0, LoginPlat.Google, "a1b2c3");
        assertFalse(device.screen().contains("Google"));
    }

    @Test
    public void autoLoginSignsInAgainOnlyAsTheLastPlat() throws Exception {
        LoginAPI.show(results::add);
        device.settle();
        tap("Facebook");
        LoginAPI.show(results::add);
        device.settle();
        assertFalse(device.screen().contains("Google"));
        after(3000);
        assertResult(1, LoginPlat.Facebook, "a1b2c3");
        // the typed entries never auto-login a Facebook login: the Google sign-in runs
        LoginAPI.showDialog(2, results::add, true);
        device.settle();
        assertResult(2, LoginPlat.Google, "a1b2c3");
        LoginAPI.QuitLogin();
        LoginAPI.show(results::add);
        device.settle();
        assertTrue(device.screen().contains("Google"));
    }

    @Test
    public void mailLoginNeedsTheCodeThatWasSent() throws Exception {
        LoginAPI.showDialog(5, results::add, false);
        after(100);
        device.type("player@example.com");
        tap("Get code");
        String code = AccountRoutes.mails.get("player@example.com");
        device.type("1" + code);
        tap("Login");
        assertTrue(ShadowToast.showedToast("Wrong code"));
        assertTrue(results.isEmpty());
        after(2000);
        device.type(code);
        tap("Login");
        assertResult(0, LoginPlat.Mail, "player@example.com");
        assertEquals(2, server.received("account/login").size());
    }
}
