/*
 * Reads and writes small persisted values in two private preference files, each opened from
 * GlobalHelper's current activity on every call. One file holds the startup count and the
 * low-memory notice flag; the other holds the anti-addiction times and the last play date. Writes
 * use commit, so the value is saved before the method returns. The startup and low-memory
 * accessors catch exceptions and fall back to defaults, while the anti-addiction accessors let
 * exceptions reach the caller.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;

public class SharedPreferencesDataManager {

    //防沉迷
    private static SharedPreferences getSharedPreventSp() {
        return GlobalHelper.getmCurrentActivity().getSharedPreferences("PreventAddiction_file", Context.MODE_PRIVATE);
    }


    private static SharedPreferences getIDCardSp() {
        return GlobalHelper.getmCurrentActivity().getSharedPreferences("IDCardUtil_file", Context.MODE_PRIVATE);
    }

    /**
     * Reads the stored count and writes it back plus one, so the first launch stores 1.
     */
    public static void addStartUpTimes() {
        try {
            int times = getStartUpTimes();
            times ++;
            getIDCardSp().edit().putInt("StartupTimes", times).commit();
            Logger.i("游戏启动次数为>>>"+getStartUpTimes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 before any launch is recorded and 1 if reading throws.
     */
    public static int getStartUpTimes() {
        try {
            return getIDCardSp().getInt("StartupTimes", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * The flag is stored as the string "1". The getter treats any other stored value, or no value,
     * as not yet noticed.
     */
    public static void setAlreadyNoticeMemoryNotEnough() {
        try {
            getIDCardSp().edit().putString("LowMemory", "1").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getIsAlreadyNoticeMemoryNotEnough() {
        try {
            return "1".equals(getIDCardSp().getString("LowMemory", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void savePreventAdditionTime(int time) {
        getSharedPreventSp().edit().putInt("AdditionTime", time).commit();
    }

    /**
     * Returns 0 when nothing was saved; SDKUtils.onGetPacksList uses it as its fallback.
     */
    public static int getPreventAdditionTimeCache() {
        return getSharedPreventSp().getInt("AdditionTime", 0);
    }

    public static void savePreventPlayedTime(int time) {
        getSharedPreventSp().edit().putInt("PlayedTime", time).commit();
    }

    public static int getPreventPlayedTime() {
        return getSharedPreventSp().getInt("PlayedTime", 0);
    }

    public static void savePreventLastPlayTime(String date) {
        getSharedPreventSp().edit().putString("LastPlayDate", date).commit();
    }

    /**
     * Returns "" when no date was saved.
     */
    public static String getPreventLastPlayDate() {
        return getSharedPreventSp().getString("LastPlayDate", "");
    }
}
