/*
 * Handles Firebase Cloud Messaging callbacks: it shows incoming messages as system notifications
 * and forwards refreshed tokens to FCMTokenManager. onMessageReceived drops messages without a
 * notification payload. It takes the title from the data map's "title" entry when present and from
 * the notification otherwise, then passes the body, title and data to sendNotification.
 * sendNotification uses the current activity rather than this service as its context. It wraps the
 * data in a one-shot PendingIntent and uses a channel-based builder on Android 8.0 and later. Each
 * notification is posted under an id taken from the current time.
 */
package com.games.gp.sdks.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;
import com.games.gp.sdks.analysis.firebase.NotifactionReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * 远程推送
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * 接收推送消息
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return;
        }
        // Data-only messages end here, so the notification check further down always holds.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Logger.e("getFrom: " + remoteMessage.getFrom());
        Logger.e("getCollapseKey: " + remoteMessage.getCollapseKey());
        Logger.e("getMessageId: " + remoteMessage.getMessageId());
        Logger.e("getMessageType: " + remoteMessage.getMessageType());
        Logger.e("getTo: " + remoteMessage.getTo());
        Logger.e("getSentTime: " + remoteMessage.getSentTime());
        Logger.e("getTtl: " + remoteMessage.getTtl());
        String title = remoteMessage.getNotification().getTitle();
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            Logger.e("Message getData: " + remoteMessage.getData());
            // The data title overrides the notification title: notification title "A" with data
            // {"title":"B"} shows "B".
            if (remoteMessage.getData().containsKey("title")) {
                title = remoteMessage.getData().get("title");
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Logger.e("Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Any failure while building or posting the notification is caught and printed, so it
            // does not escape the messaging callback.
            try {
                sendNotification(remoteMessage.getNotification().getBody(), title, remoteMessage.getData());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    private void handleNow() {
        Logger.e("Short lived task is done.");
    }

    /**
     * 以系统通知展示推送内容，data 作为 extra 附在点击的 Intent 上
     */
    private void sendNotification(String messageBody, String title, Map<String, String> data) {
        // The context is the current activity, not this service, so building the Intent and the
        // notification depends on an activity being present.
        Context context = GlobalHelper.getmCurrentActivity();
        Intent intent = new Intent(context, NotifactionReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Each data entry becomes a string extra, so tapping the notification delivers the push
        // payload.
        if (data != null && data.size() > 0) {
            for (String key : data.keySet()) {
                intent.putExtra(key, data.get(key));
            }
        }
        // The request code is the current time truncated to int, so each notification gets its own
        // PendingIntent. FLAG_ONE_SHOT lets it fire once, and FLAG_IMMUTABLE keeps its extras
        // fixed.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification;
        // On Android 8.0 and later a notification needs a channel. Re-creating an existing channel
        // does not reset its settings, so calling this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "google_fcm";
            String channelName = "google_fcm";
            int importance = NotificationManager.IMPORTANCE_LOW;
            createNotificationChannel(notificationManager, channelId, channelName, importance);
            notification = new Notification.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent).setSmallIcon(Utils.getId(context, "icon", "mipmap"))
                    .build();
        } else {
            // Below Android 8.0 no channel exists, so the channel-less compat builder is used.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(Utils.getId(context, "icon", "mipmap"))
                            .setContentTitle(title)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
            notification = notificationBuilder.build();
        }
        // The time-based id keeps notifications from replacing each other. Two posted within the
        // same millisecond would share an id, and the second would replace the first.
        int randomId = (int) System.currentTimeMillis();
        notificationManager.notify(randomId, notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager notificationManager, String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            Context context = GlobalHelper.getmCurrentActivity();
            // Prefers the current activity and falls back to this service, so the upload flag can
            // still be stored when no activity is showing. Exceptions are swallowed.
            FCMTokenManager.sendRegistrationToServer(context != null ? context : this, token);
        } catch (Exception ex) {

        }
    }
}
