/*
 * Builds a general SDK test page. Its buttons call account, mail, push, permission, store and
 * ad-info methods with fixed test values and log some results, and one button posts a local
 * notification. sendNotification builds that notification: it makes an intent for the receiver
 * class with any data as extras, wraps it in a time-keyed PendingIntent whose flags depend on the
 * Android version, and posts it through the system NotificationManager. On API 26 and up it first
 * creates a channel. It depends on GlobalHelper having a current activity.
 */
package com.games.gp.sdks.demo;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.account.PermissionAPI;
import com.games.gp.sdks.analysis.firebase.NotifactionReceiver;
import com.games.gp.sdks.game.theroad.MailAPI;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.Utils;
import com.zxx.get.AdInfo;

import java.util.Map;

public class GameTestHelper implements ITestPage {
    @Override
    public void createViews(ICreateButton creator) {
        Button adInfoBtn = creator.createButton("广告信息收集", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collector gets the activity that GlobalHelper reports as current at click
                // time, not one held by this page.
                AdInfo.run(GlobalHelper.getmCurrentActivity());
            }
        });

        Button getOfflineStartupBtn = creator.createButton("获取游戏登录状态", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads a local record of an earlier successful account login, so the answer
                // comes without any network call.
                boolean fof = GPSDK.CheckHasAccountSuccessRecordLocal();
                Logger.i("fof = " + fof);
            }
        });

        Button setRateHuaweiBtn = creator.createButton("google商店", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPSDK.jumpToGP();
            }
        });

        Button btnGetRemoteConfig = creator.createButton("获取更新配置参数", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submitted task has no body, so this click only schedules work on the pool
                // and changes nothing.
                ThreadPool.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        Button h5GameLoginBtn = creator.createButton("H5小游戏界面", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPSDK.showH5Games(0, "2222", "2222211", "1111222");
            }
        });

        Button getAssignTimer = creator.createButton("获取服务器下发配置时间", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("获取服务器下发配置时间:" + GPSDK.getAssignTime());
            }
        });

        Button openMailPage = creator.createButton("打开邮件界面", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Boolean result is received and ignored, so this button only opens the
                // dialog.
                GPSDK.showMailDialog(new Action<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {

                    }
                });
            }
        });
        Button getAllMailList = creator.createButton("获取邮件", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPSDK.getAllMailListT("");
            }
        });

        Button openPrivacy = creator.createButton("打开隐私界面", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPSDK.openPrivacyPage();
            }
        });


        Button delMail = creator.createButton("删除邮件", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GPSDK.delMails("1", "", "");
            }
        });

        Button accountLogout = creator.createButton("账号注销", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPSDK.AccountLogout("", "");
            }
        });

        Button sendPush = creator.createButton("测试发送GPPUSH", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPSDK.sendPush("1651220414", "测试push","push内容", "", "");
            }
        });

        Button delPush = creator.createButton("测试删除GPPUSH", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPSDK.delPush("2", "", "");
            }
        });

        Button getPermission = creator.createButton("获取相机权限状态", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 is the same value reqPermission uses below, so these two buttons query
                // and request the same permission.
                Logger.i("获取相机权限状态:" + PermissionAPI.getPermissionStatus(2));
            }
        });
        Button reqPermission = creator.createButton("申请相机权限", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionAPI.reqPermission(2, "WWW", "WWW");
            }
        });

        Button getMailListDoom = creator.createButton("末日危机获取邮件", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MailAPI.getMailList("1111", "1111");
            }
        });
        Button sendLocalnotification = creator.createButton("发送本地push", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data map is null, so sendNotification skips the extras loop and the intent
                // has no extras.
                sendNotification("123","1111",null);
            }
        });
    }
    /**
     * Posts a notification whose tap intent targets the receiver class. Each call uses a fresh
     * request code and notification id taken from the clock, so earlier notifications stay posted.
     */
    private void sendNotification(String messageBody, String title, Map<String, String> data) {
        // This throws a NullPointerException when the Intent is built below if GlobalHelper has no
        // current activity.
        Activity activity = GlobalHelper.getmCurrentActivity();
        Context context = activity;
        Intent intent = new Intent(context, NotifactionReceiver.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Each map entry becomes one String extra; a null map adds nothing.
        if (data != null) {
            for (String k : data.keySet()) {
                intent.putExtra(k, data.get(k));
            }
        }
        PendingIntent pendingIntent;
        // From Android 12 (API 31) a PendingIntent must declare mutability, so that branch passes
        // FLAG_IMMUTABLE. Older versions use FLAG_ONE_SHOT, which lets the intent be sent only
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The request code is the clock in milliseconds cut to an int. For example,
            // 1,700,000,000,000 keeps only its low 32 bits, which gives -807,049,216. Different
            // codes keep the PendingIntents from separate calls from matching and replacing each
            // other.
            pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same string is used as the channel id and as its user-visible name.
        String channelId = "google_fcm";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // AutoCancel removes the notification when it is tapped; a tap then fires the
        // PendingIntent built above.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(Utils.getId(context, "icon", "mipmap"))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        // From API 26 up the notification is built on a channel; older versions build it without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, importance and sound come from the channel, and a low-importance
            // channel posts without sound. On these versions the setSound call above therefore
            // does not make the notification audible.
            NotificationChannel mChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
            // Creating a channel whose id already exists does not change its importance, so repeat
            // calls are harmless.
            notificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();
        // The same millisecond-to-int cut as the request code, so each call gets a new id. Two
        // calls in the same millisecond would share an id, and the second would replace the first.
        int id = (int) System.currentTimeMillis();
        notificationManager.notify(id, notification);
    }
}
