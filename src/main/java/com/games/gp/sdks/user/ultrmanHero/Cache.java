/*
 * Keeps the registration time in GlobalHelper.regTime, loading it lazily from the
 * SharedPreferences named after the package and saving new values there as a string encoded by
 * UserMgr.revert.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.utils.GlobalHelper;

import org.json.JSONObject;

public class Cache {
    public static JSONObject packListJson = null;
    public static String activityList = "";

    public static long getRegTime() {
        // Reloads only while the in-memory value is negative and an activity is available; the
        // plain long key is tried first, then the encoded string key decoded with
        // UserMgr.deRevert.
        if (GlobalHelper.regTime < 0L && GlobalHelper.getmCurrentActivity() != null) {
            Context ctx = GlobalHelper.getmCurrentActivity();
            SharedPreferences sp = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
            GlobalHelper.regTime = sp.getLong("_s_time__", -1L);
            if (GlobalHelper.regTime == -1L) {
                try {
                    if (sp.contains("_s_time__s_")) {
                        String t = sp.getString("_s_time__s_", "0");
                        t = UserMgr.deRevert(t);
                        GlobalHelper.regTime = Long.parseLong(t);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A negative value is reported as 0 but left negative in GlobalHelper, so the next
            // call reads storage again.
            return GlobalHelper.regTime >= 0L ? GlobalHelper.regTime : 0L;
        }
        // Without an activity the raw value is returned, which may be negative.
        return GlobalHelper.regTime;
    }

    public static void setRegTime(long regTime) {
        GlobalHelper.regTime = regTime;
        Context ctx = GlobalHelper.getmCurrentActivity();
        if (ctx == null) {
            return;
        }
        // The in-memory value is always updated, but only positive times are persisted.
        if (regTime <= 0L) {
            return;
        }
        try {
            SharedPreferences sp = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
            sp.edit().putString("_s_time__s_", UserMgr.revert("" + regTime)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
