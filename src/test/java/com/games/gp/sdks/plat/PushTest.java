package com.games.gp.sdks.plat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.fcm.FCMTokenManager;
import com.games.gp.sdks.fcm.MyFirebaseMessagingService;
import com.games.gp.sdks.utils.GlobalHelper;
import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import start.Start;

import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void tokenToTheGameMessageTapOpensTheGameAndThePushEndpoints() throws Exception {
        GameServer server = new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        Context app = RuntimeEnvironment.getApplication();
        String token = "fcm:" + app.getPackageName();
        GPSDK.FireBaseTokenEvent("GameObject", "OnFireBaseToken");
        device.settle();
        assertTrue(UnityPlayer.messages.contains("GameObject OnFireBaseToken " + token));
        assertEquals(token, GPSDK.getFireBaseToken());

        new MyFirebaseMessagingService().onMessageReceived(
                new RemoteMessage("sender", Collections.singletonMap("reward", "gems_50"), "Gift", "50 gems"));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Gift", notification.extras.getString(Notification.EXTRA_TITLE));
        notification.contentIntent.send();
        device.settle();
        assertEquals("gems_50", GlobalHelper.getmCurrentActivity().getIntent().getStringExtra("reward"));

        GPSDK.initAPI(GlobalHelper.getmCurrentActivity(), true, null, "GameObject");
        device.settle();
        new MyFirebaseMessagingService().onNewToken(token);
        device.settle();
        assertEquals(token, server.received("push/uploadToken").get(0).getString("token"));

        JSONObject sent = new JSONObject(FCMTokenManager.sendFCMMessage("Gift", "50 gems", new Date(0), token));
        assertEquals("1970-01-01 08:00:00", server.received("push/addPushData").get(0).getString("send_time"));
        String id = sent.getJSONObject("data").getString("id");
        assertEquals(1, new JSONObject(FCMTokenManager.delPush(id)).getJSONObject("data").getInt("deleted"));
        assertEquals(0, new JSONObject(FCMTokenManager.delPush(id)).getInt("status"));
        server.stop();
    }
}
