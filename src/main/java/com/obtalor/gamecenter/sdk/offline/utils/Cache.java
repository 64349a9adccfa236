/*
 * Keeps the user's registration time in GlobalHelper.regTime and also stores it in the app's
 * SharedPreferences file, which is named after the package. The stored copy is a string encoded by
 * Support.parse. getRegTime loads the value once, and only when regTime is negative and a current
 * activity exists. setRegTime updates memory first and then saves only positive values.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.utils.GlobalHelper;
import com.support.utils.Support;

import org.json.JSONObject;

public class Cache {
    public static JSONObject packListJson = null;
    public static String activityList = "";
    private static Support mSupport = new Support();
    private static int SUPPOR_Encryption = 100;
    private static int SUPPOR_decryption = 200;

    //取用户注册时间
    public static long getRegTime() {
        // A negative regTime means it has not been loaded yet. Without an activity the raw value
        // is returned, which can be negative.
        if (GlobalHelper.regTime < 0 && null != GlobalHelper.getmCurrentActivity()) {
            Context ctx = GlobalHelper.getmCurrentActivity();

            String xmlName = ctx.getPackageName();
            SharedPreferences mSharedPreferences = ctx.getSharedPreferences(xmlName, 0);

            // A plain long under "_s_time__" takes precedence. Only when it is absent (-1) is the
            // encoded string key read.
            GlobalHelper.regTime = mSharedPreferences.getLong("_s_time__", -1);

            if (GlobalHelper.regTime == -1) {
                try {
                    if (mSharedPreferences.contains("_s_time__s_")) {
                        String time = mSharedPreferences.getString("_s_time__s_", "0");
                        // If decoding or parsing fails, regTime stays -1 and the call returns 0.
                        GlobalHelper.regTime = Long.parseLong(deRevert(time));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The value is clamped to 0 for this return only. GlobalHelper.regTime can stay -1, so
            // the next call tries loading again.
            return GlobalHelper.regTime >= 0 ? GlobalHelper.regTime : 0;
        }
        return GlobalHelper.regTime;
    }

    //设置用户注册时间
    public static void setRegTime(long regTime) {
        // Memory is updated before the checks below, so the in-memory value changes even when
        // nothing is saved.
        GlobalHelper.regTime = regTime;
        Context ctx = GlobalHelper.getmCurrentActivity();

        if (null == ctx) {
            return;
        } else if (regTime <= 0) {
            return;
        } else
            try {
                String xmlName = ctx.getPackageName();
                SharedPreferences mSharedPreferences = ctx.getSharedPreferences(xmlName, 0);

                // Saves only the encoded string key, and never "_s_time__". apply() writes in the
                // background.
                mSharedPreferences.edit().putString("_s_time__s_", revert("" + regTime)).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public static String revert(String data) {
        return Support.parse(data, SUPPOR_Encryption);
    }

    /**
     * getRegTime parses this output as a long, so it must read back what revert stored.
     */
    public static String deRevert(String data) {
        return Support.parse(data, SUPPOR_decryption);
    }
}
