package com.games.gp.sdks.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.login.biz.LoginHelper;
import com.games.gp.sdks.login.plats.LoginPlat;
import com.games.gp.sdks.logoff.LogOffAPI;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import start.Start;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    private GameServer server;
    private Start.Device device;

    @Before
    public void launch() throws Exception {
        server = new GameServer().start();
        device = new Start.Device();
        device.launch(null);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private WebView page() throws Exception {
        device.settle();
        List<View> roots = device.roots();
        return webView(roots.get(roots.size() - 1));
    }

    @Test
    public void pageLoadsWithTheSdkParamsAndItsBridgeAnswersTheGame() throws Exception {
        GPSDK.setBasicParams("{\"server_id\":\"7\",\"aid\":\"500001\"}");
        GPSDK.showH5Page("https://www.sdkhost.example/event.html", true, "ev7", "Game", "OnPage");
        WebView page = page();
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.sdkhost.example/event.html?data=ev7&"));
        assertTrue(url, url.contains("&server_id=7&aid=500001") && url.contains("&app_id=160100"));
        JavaScriptInterface js = (JavaScriptInterface) shadowOf(page).getJavascriptInterface("jsi");
        assertEquals("1", js.isInstall(GlobalHelper.getmCurrentActivity().getPackageName()));
        assertEquals("0", js.isInstall("com.example.absent"));
        js.closeAndRet("{\"score\":3}");
        device.settle();
        assertTrue(UnityPlayer.messages.contains("Game OnPage {\"score\":3}"));
        assertFalse(device.screen().contains("Back"));

        GPSDK.showH5Games(3, "lv5", "Game", "OnH5");
        page = page();
        url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://gameh5.sdkhost.example/?m=Home&c=Web&a=h5MiniGame&"));
        assertTrue(url, url.contains("&h5_game_id=3") && url.contains("&ext=lv5"));
        assertFalse(device.screen().contains("Back"));
        ((JavaScriptInterface) shadowOf(page).getJavascriptInterface("jsi")).close();
        device.settle();
        assertTrue(UnityPlayer.messages.contains("Game OnH5 {\"status\":\"0\"}"));
    }
    @Test
    public void aLinkToAnotherHostOpensInTheBrowserAndNotBesideTheBridge() throws Exception {
        GPSDK.showH5Page("https://www.sdkhost.example/event.html", true, "ev7", "Game", "OnPage");
        WebView page = page();
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, "https://www.sdkhost.example/rules.html");
        assertEquals("https://www.sdkhost.example/rules.html", shadowOf(page).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(page, "https://elsewhere.example/");
        assertEquals("https://www.sdkhost.example/rules.html", shadowOf(page).getLastLoadedUrl());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/", browser.getDataString());
    }

    @Test
    public void logOffPageCarriesTheAccountAndItsSubmitEndsTheLogin() throws Exception {
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_id", "500001");
        LoginHelper.setLastLoginType(GlobalHelper.getmCurrentActivity(), LoginPlat.Google, "a1");
        GPSDK.AccountLogout("Game", "OnLogout");
        WebView page = page();
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://gameh5.sdkhost.example/?m=Home&c=Web&a=accountCancellation&"));
        assertTrue(url, url.contains("account_type=1") && url.contains("account_id=500001"));
        ((JavaScriptInterface) shadowOf(page).getJavascriptInterface("jsi")).submitInfoSuc();
        device.settle();
        assertTrue(device.screen().contains("Submit completed"));
        assertEquals(LoginPlat.NULL, LoginHelper.getLastLoginType(GlobalHelper.getmCurrentActivity()));
        device.tap("Back");
        device.settle();
        assertTrue(UnityPlayer.messages.contains("Game OnLogout {\"status\":\"0\"}"));
    }

    @Test
    public void loginRepliesShowTheLogOffTipOfTheirStatus() throws Exception {
        LogOffAPI.handleLogoffInfo("{\"status\":0}", "100001");
        LogOffAPI.handleLogoffInfo("{\"status\":2007,\"msg\":\"server text\"}", "100001");
        LogOffAPI.handleLogoffInfo("{\"status\":2006}", "100001");
        LogOffAPI.handleLogoffInfo("{\"status\":2006}", "100002");
        device.settle();
        List<String> screen = device.screen();
        assertTrue(screen.contains("Your account is being cancelled for review and cannot enter the game. Please wait patiently for the system review result!"));
        assertTrue(screen.stream().anyMatch(t -> t.startsWith("Your account (game ID: 100001) has been logged out.")));
        assertTrue(screen.stream().anyMatch(t -> t.startsWith("Your account (game ID: 100002) has been logged out.")));
        assertEquals(10, screen.size());
        LogOffAPI.handleLogoffInfo("{\"status\":0,\"acc_clear_fail\":\"unpaid orders\"}", "100001");
        device.settle();
        assertTrue(device.screen().contains("Your account cancellation review failed,Failure reason: unpaid orders,You can resubmit the cancellation request, or continue the game."));
        device.tap("I know");
        device.settle();
        assertEquals(screen, device.screen());
    }

    @Test
    public void networkCheckRunsTheServersTargetsAndReportsEach() throws Exception {
        GPSDK.doCheck("127.0.0.1", 9, "Game", "OnNetCheck");
        device.settle();
        assertTrue(UnityPlayer.messages.contains("Game OnNetCheck 1"));
        JSONObject results = null;
        for (JSONObject body : server.received("log/eventsLog")) {
            if ("GameNetCheck".equals(body.optString("event"))) results = new JSONObject(new JSONObject(body.getString("action")).getString("results"));
        }
        assertEquals(server.url() + "/Netcheck/config", results.getJSONArray("curls").getJSONObject(0).getString("value"));
        assertEquals("127.0.0.1", results.getJSONArray("pings").getJSONObject(0).getString("value"));
        assertTrue(results.getJSONArray("sockets").getJSONObject(0).has("ex"));
        assertEquals("1", results.getJSONArray("sockets").getJSONObject(1).getString("result"));
        assertFalse(device.screen().contains("Network check"));
    }

    @Test
    public void aNetworkCheckWhoseConfigFetchFailsAnswersTheGameAfterTheRetry() throws Exception {
        GameServer.Route config = server.route("Netcheck/config");
        AtomicInteger fetches = new AtomicInteger();
        server.on("Netcheck/config", r -> fetches.getAndIncrement() == 0 ? new byte[0] : config.answer(r));
        UnityPlayer.messages.clear();
        GPSDK.doCheck("127.0.0.1", 9, "Game", "OnNetCheck");
        // The pool's threads may be older than the device, which then does not wait for them.
        for (int i = 0; i < 500 && !device.screen().contains("Retry"); i++) {
            Thread.sleep(10);
            device.settle();
        }
        assertFalse(UnityPlayer.messages.contains("Game OnNetCheck 1"));
        device.tap("Retry");
        for (int i = 0; i < 3000 && !UnityPlayer.messages.contains("Game OnNetCheck 1"); i++) {
            Thread.sleep(10);
        }
        assertTrue(UnityPlayer.messages.contains("Game OnNetCheck 1"));
    }
}
