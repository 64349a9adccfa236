/*
 * Uploads the Firebase messaging token to a backend and posts requests to schedule or delete push
 * messages. It records in SharedPreferences whether the token upload succeeded.
 * sendRegistrationToServer first marks the token as not uploaded. It then falls back to the
 * current activity when no context is given and skips the upload when the uid is the empty string.
 * Otherwise it runs uploadToken on the shared thread pool and stores the result in the same flag.
 * The flag is an int under "FCM_TOKEN_UPDATED__" in preferences named after the package.
 * sendFCMMessage and delPush return the raw server reply, or "" when FCM is off or any step
 * throws.
 */
package com.games.gp.sdks.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.URLConfig;
import com.games.gp.sdks.account.GPSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class FCMTokenManager {
    public static void sendRegistrationToServer(Context context, String token) {
        Logger.e("sendRegistrationToServer token = " + token);
        // The flag is cleared before any check, so every early return below leaves it at 0. With a
        // null context nothing is written at all.
        setTokenHasUploaded(context, false);
        if (context == null) {
            if (GlobalHelper.getmCurrentActivity() == null) {
                return;
            } else {
                context = GlobalHelper.getmCurrentActivity();
            }
        }
        if (context == null) {
            return;
        }
        // A null uid passes this check, because "".equals(null) is false; only an empty uid stops
        // the upload.
        if ("".equals(GPSDK.getUid())) {
            return;
        }
        // The lambda needs an effectively final variable, and context is reassigned above, so it
        // is copied here.
        final Context ctx = context;
        // The network call runs off the calling thread; its true/false result overwrites the flag
        // cleared at the start.
        ThreadPool.getThreadPool().execute(() -> setTokenHasUploaded(ctx, uploadToken(token)));
    }


    private static boolean uploadToken(String token) {
        TimeZone tz = TimeZone.getDefault();
        try {
            JSONObject data = new JSONObject();
            data.put("token", token);
            data.put("timezone", tz.getID());
            String rs = GPHttp.postString(URLConfig.getUrlUploadFcmToken(), "", data);
            JSONObject rJson = new JSONObject(rs);
            // Success only when the reply's "status" is exactly 1. A missing status defaults to 0,
            // and a non-JSON reply throws, so both yield false.
            int status = rJson.optInt("status", 0);
            return status == 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private static void setTokenHasUploaded(Context context, boolean result) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putInt("FCM_TOKEN_UPDATED__", result ? 1 : 0).apply();
    }

    private static boolean getIsTokenHasUploaded(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // An absent key reads as 1, so a device that never stored the flag counts as uploaded.
        return sp.getInt("FCM_TOKEN_UPDATED__", 1) == 1;
    }

    public static String sendFCMMessage(String title, String content, Date sendTime, String token) {
        // send_time 按北京时区格式化：yyyy-MM-dd HH:mm:ss
        if(TextUtils.isEmpty(token)){
            return "";
        }
        try {
            // When the FCM switch for the current activity is off, no request is made and "" is
            // returned.
            if (!DataCenter.isFcm(GlobalHelper.getmCurrentActivity())) {
                return "";
            }
            if(TextUtils.isEmpty(token)){
                return  "";
            }
            // Example: a sendTime of 00:00 UTC is sent as "... 08:00:00", because Asia/Shanghai is
            // UTC+8.
            SimpleDateFormat bjFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("zh", ""));
            bjFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            JSONObject data = new JSONObject();
            data.put("token", token);
            data.put("title", title);
            data.put("content", content);
            data.put("send_time", bjFormat.format(sendTime));
            return GPHttp.postString(URLConfig.getUrlFcmPush(), "", data);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The ids string is sent unchanged as one "ids" field and is not checked here.
     */
    public static String delPush(String ids) {
        if (!DataCenter.isFcm(GlobalHelper.getmCurrentActivity())) {
            return "";
        }
        try {
            JSONObject data = new JSONObject();
            data.put("ids", ids);
            return GPHttp.postString(URLConfig.getUrlDelPush(), "", data);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
