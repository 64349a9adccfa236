package com.games.gp.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.account.PermissionAPI;
import com.games.gp.sdks.account.log.LogAPI;
import com.games.gp.sdks.logs.LogCache;
import com.games.gp.sdks.ui.ComplaintDialog;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.PermissionUtils;
import com.games.gp.sdks.utils.Res;
import com.games.gp.sdks.utils.Utils;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import start.Start;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    private GameServer server;
    private Start.Device device;
    private Activity activity;

    @Before
    public void launch() throws Exception {
        server = new GameServer().start();
        device = new Start.Device();
        device.launch(null);
        activity = GlobalHelper.getmCurrentActivity();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static boolean sent(String line) {
        synchronized (UnityPlayer.messages) {
            return UnityPlayer.messages.contains(line);
        }
    }

    @Test
    public void permissionResultsReachTheGameAndSDKLinkUI() throws Exception {
        assertEquals(2, PermissionAPI.getPermissionStatus(2));
        PermissionAPI.reqPermission(2, "Game", "OnPermission");
        device.run("allow");
        device.settle();
        // Android answers 0 for granted; the game gets 1.
        assertTrue(sent("Game OnPermission 1"));
        assertTrue(sent("SDKLinkUI onRequestPermissionsResult {\"android.permission.CAMERA\":0}"));
        assertEquals(1, PermissionAPI.getPermissionStatus(2));
        PermissionAPI.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, "Game", "OnPermissions");
        device.run("deny");
        device.settle();
        assertTrue(sent("Game OnPermissions {\"android.permission.RECORD_AUDIO\":-1}"));
    }

    @Test
    public void oneAnswerReachesEveryRequestWaitingForItAndADenialIsNoGrant() throws Exception {
        PermissionAPI.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, "A", "One");
        PermissionAPI.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, "B", "Two");
        device.run("allow");
        device.settle();
        // Android cancels a request made while another is pending with an empty answer; both listeners of the code hear it.
        assertTrue(sent("A One {}"));
        assertTrue(sent("B Two {}"));
        final boolean[] granted = {true};
        PermissionUtils.requestPermission("android.permission.CAMERA", value -> granted[0] = value);
        device.run("deny");
        device.settle();
        assertFalse(granted[0]);
    }

    @Test
    public void gameLogsReachTheLogServerAndExitFlushesTheHeldOnes() throws Exception {
        GPSDK.initAPI(activity, true, null, "Game");
        device.settle();
        LogAPI.initLogT(1);
        LogAPI.setDeathScore(20);
        LogAPI.sendLogT(1, "");
        LogAPI.initLogT(8);
        LogAPI.setPageTo("shop");
        LogAPI.sendLog(8);
        device.settle();
        List<JSONObject> logs = server.received("bigbear/addRechargeLog");
        assertEquals(1, logs.size());
        assertEquals(20, logs.get(0).getJSONArray("data").getJSONObject(0).getInt("score"));
        // The page log is held until the flush; the looper is not run, so the posted exit stays pending.
        GPSDK.exitGame();
        for (int i = 0; i < 100 && logs.size() < 2; i++) {
            Thread.sleep(100);
            logs = server.received("bigbear/addRechargeLog");
        }
        assertEquals(8, logs.get(1).getInt("logid"));
        assertEquals("shop", logs.get(1).getJSONArray("data").getJSONObject(0).getString("to"));
    }

    @Test
    public void aFailedLogBatchIsQueuedAgainForTheNextSend() throws Exception {
        GPSDK.initAPI(activity, true, null, "Game");
        device.settle();
        server.on("bigbear/addRechargeLog", r -> new JSONObject().put("status", 0));
        LogAPI.initLogT(2);
        LogAPI.setConsumeItemId(7);
        LogAPI.sendLog(2);
        device.settle();
        server.on("bigbear/addRechargeLog", r -> GameServer.ok(null));
        LogCache.flush();
        device.settle();
        List<JSONObject> logs = server.received("bigbear/addRechargeLog");
        assertEquals(2, logs.size());
        assertEquals(logs.get(0).toString(), logs.get(1).toString());
        LogCache.flush();
        device.settle();
        assertEquals(2, server.received("bigbear/addRechargeLog").size());
    }

    @Test
    public void screenHasNoNotchAndKeepsTheGameView() {
        assertFalse(GPSDK.hasNotchInScreen());
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals(activity.getResources().getDimensionPixelSize(id), GPSDK.getStatusBarHeight());
        View view = new View(activity);
        activity.setContentView(view);
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
    }

    @Test
    public void directServerCallsAnswerTheGame() throws Exception {
        GPSDK.keyWordCheck("you idiot", "Game", "OnKeyWord");
        GPSDK.getCDKey("GIFT", "lv5", "Game", "OnCDKey");
        device.settle();
        GPSDK.getCDKey("GIFT", "lv5", "Game", "OnCDKey");
        FreeRankAPI.submitScore("weekly", 120, "Alice", 1, "n1", "Game", "OnSubmit");
        FreeRankAPI.submitScore("weekly", 90, "Bob", 2, "n2", "Game", "OnSubmit");
        device.settle();
        FreeRankAPI.increaseScore("weekly", 50, "Bob", 3, "n3", "Game", "OnSubmit");
        device.settle();
        FreeRankAPI.getRanksT("weekly", 0, 10, "Game", "OnRanks");
        device.settle();
        assertTrue(sent("Game OnKeyWord {\"status\":1,\"data\":{\"content\":\"you *****\",\"pass\":0}}"));
        assertTrue(sent("Game OnCDKey {\"status\":1,\"data\":{\"cdkey\":\"GIFT\",\"ext\":\"lv5\"}}"));
        assertTrue(sent("Game OnCDKey {\"status\":0,\"msg\":\"code already used\"}"));
        assertTrue(sent("Game OnRanks {\"status\":1,\"data\":{\"list\":[{\"rank\":1,\"name\":\"Bob\",\"score\":140},"
                + "{\"rank\":2,\"name\":\"Alice\",\"score\":120}]}}"));
    }

    @Test
    public void tipsToastsAndTheComplaintBoxShow() throws Exception {
        GPSDK.showToastT("Progress saved");
        GPSDK.showTestToast("Test build only");
        device.settle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Progress saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Tap to jump, swipe to turn. Collect coins to buy heroes.", GPSDK.gethelpstr().trim());
        assertEquals("Zombie Hunter 1.5.2, made by the game team.", GPSDK.getaboutstr().trim());
        GPSDK.showDialog("Daily reward is ready");
        device.settle();
        assertTrue(device.screen().contains("Daily reward is ready"));
        device.tap("Confirm");
        GPSDK.showActivityDialog();
        device.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ComplaintDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storeJumpsStartTheIntentOfTheChannel() {
        GPSDK.jumpToGP();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.lan.zombiehunter", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        Utils.goToMarket("com.android.vending;com.example.other");
        assertEquals("market://details?id=com.example.other", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        Utils.goToMarket("com.android.vending;");
        device.settle();
        assertEquals(Res.getString(activity, "exit_game_market_failed"), ShadowToast.getTextOfLatestToast());
        Utils.jumpVideo(activity, "https://www.youtube.com/watch?v=abc");
        assertEquals("https://www.youtube.com/watch?v=abc", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }
}
