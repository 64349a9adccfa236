/*
 * Offers thin get, set and remove helpers over the SharedPreferences file "game_file", separate
 * from DataCenter's "ad_info_file". Each call opens the file from the given context, writes with
 * apply so the change lands asynchronously, and logs the key, the value and the package name on
 * every get and set. A value must be read back with the overload of the same type, since
 * SharedPreferences throws ClassCastException for a mismatched type.
 */
package com.games.gp.sdks.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GPSharePreSaver {

    public static void set(Context ctx, String key, String val) {
        SharedPreferences pref = ctx.getSharedPreferences("game_file", Context.MODE_PRIVATE);
        pref.edit().putString(key, val).apply();
        Logger.i("set [" + key + " => " + val + "]" + ctx.getPackageName());
    }

    public static void set(Context ctx, String key, int val) {
        SharedPreferences pref = ctx.getSharedPreferences("game_file", Context.MODE_PRIVATE);
        pref.edit().putInt(key, val).apply();
        Logger.i("set [" + key + " => " + val + "]" + ctx.getPackageName());
    }

    public static String get(Context ctx, String key, String defVal) {
        SharedPreferences pref = ctx.getSharedPreferences("game_file", Context.MODE_PRIVATE);
        String val = pref.getString(key, defVal);
        Logger.i("get [" + key + " => " + val + "]" + ctx.getPackageName());
        return val;
    }

    public static int get(Context ctx, String key, int defVal) {
        SharedPreferences pref = ctx.getSharedPreferences("game_file", Context.MODE_PRIVATE);
        int val = pref.getInt(key, defVal);
        Logger.i("get [" + key + " => " + val + "]" + ctx.getPackageName());
        return val;
    }

    /**
     * 删除它
     *
     * @param ctx context
     * @param key name
     */
    public static void del(Context ctx, String key) {
        SharedPreferences pref = ctx.getSharedPreferences("game_file", Context.MODE_PRIVATE);
        // Removes the key whatever its stored type, and unlike get and set it logs nothing.
        pref.edit().remove(key).apply();
    }

}
