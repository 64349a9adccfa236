/*
 * Central static store for the SDK: playback flags, config values decoded from an encrypted asset,
 * a charge table read from a plain properties asset, and a private SharedPreferences file for
 * counters and timestamps. Config lookups go through loadCha, which fills the static cache the
 * first time it finds the cache empty and then serves keys from memory. getChargeCache fills
 * chargeCache the same way. The preference helpers open the ad_info_file preferences lazily from
 * the current activity, unless InitSp has already opened them with a given context.
 */
package com.games.gp.sdks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.games.gp.sdks.utils.FileUtil;
import com.games.gp.sdks.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

@SuppressLint("CommitPrefEdits")
public class DataCenter {

    /**
     * Plain statics with no synchronization; each getter returns whatever value was set last.
     */
    private static boolean isVideoPlaying = false;
    private static boolean isAdPlaying = false;

    public static void setIsVideoPlaying(boolean isVideoPlaying_) {
        isVideoPlaying = isVideoPlaying_;
    }

    public static boolean getIsVideoPlaying() {
        return isVideoPlaying;
    }

    public static void setIsADPlaying(boolean isADPlaying_) {
        isAdPlaying = isADPlaying_;
    }

    public static boolean getIsADPlaying() {
        return isAdPlaying;
    }

    /**
     * Reports support only when the payment SDK class loads and both its app id and app key are
     * non-empty in config. If the class is missing, the method returns before reading any config.
     */
    public static boolean hasMiPay() {
        boolean tkResult = true;
        try {
            Class.forName("com.xiaomi.gamecenter.sdk.MiCommplatform");
        } catch (Exception e) {
            tkResult = false;
        }
        if (!tkResult) {
            return false;
        }

        boolean ret = !(TextUtils.isEmpty(DataCenter.GetStringFromConfig("miPayAppId", "")))
                && !(TextUtils.isEmpty(DataCenter.GetStringFromConfig("miAppKey", "")));

        return ret;
    }

    /**
     * A presence test only: returns true whenever the class can be loaded, with no config check.
     */
    public static boolean hasOPPOPay() {
        try {
            Class.forName("com.games.gp.sdks.pay.OPPOPay");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true only for the one channel id shown, and only when hasMiPay is false; the channel
     * comparison ignores case.
     */
    public static boolean requestGooglePlayApp(Context context) {
        if (hasMiPay()) {
            return false;
        }

        String channelId = Utils.getChannelId(context);
        if ("9000000".equalsIgnoreCase(channelId)) {
            return true;
        }

        return false;
    }

    public static boolean hasGPPay() {
        return !(TextUtils.isEmpty(DataCenter.GetStringFromConfig("googlePayId", "")));
    }

    /**
     * Enabled when Utils.getString returns a non-empty project_id value. Both Exception and Error
     * are caught and give false, so a failing lookup cannot crash the caller.
     */
    public static boolean isFcm(Context cxt) {
        boolean ret = true;
        try {
            ret = !("".equals(Utils.getString(cxt, "project_id", "")));
        } catch (Exception e) {
            Logger.e("isFcm>> Excep");
            return false;
        } catch (Error e) {
            Logger.e("isFcm>> Error");
            return false;
        }
        return ret;
    }

    public static String getGPPublickKey() {
        return DataCenter.GetStringFromConfig("googlePayId", "");
    }

    public static String getAppGuid() {
        return DataCenter.GetStringFromConfig("kochava_appguid", "");
    }

    public static String GetStringFromConfig(String key, String defValue) {
        // The activity is used only when the cache is still empty; after the first successful
        // load, lookups never touch it.
        return GetStringFromConfig(GlobalHelper.getmCurrentActivity(), key, defValue);
    }

    public static String getGPPublicKey() {
        return "";
    }

    /**
     * Returns defValue when the key is absent or loading throws, and logs every key and value at
     * debug level. If loading leaves the cache empty, the next call tries to load again.
     */
    public static String GetStringFromConfig(Context context, String key, String defValue) {
        String ret = defValue;
        try {
            loadCha(context);
            if (cache.containsKey(key)) {
                ret = cache.get(key);
            }

            Logger.d(key + " >>>> " + ret);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return ret;
    }

    /**
     * Uses the same scheme as loadCha: skip the first five characters, then decode with
     * readEncrypt in its negative-change mode. Any failure returns an empty string, and the stream
     * is closed in every case.
     */
    public static String loadDefaultAdConfig() {
        String ret = "";
        InputStream is = null;
        try {
            is = GlobalHelper.getmCurrentActivity().getAssets().open("adDefaultConfig");
            ret = FileUtil.read(is).substring(5);
            ret = FileUtil.readEncrypt(ret, -65537);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Parses a plain properties asset into a new map. An open or parse failure yields an empty
     * map, never null.
     */
    private static HashMap<String, String> loadAssetsConfig(Context context, String drawName) {
        HashMap<String, String> tmpHashMap = new HashMap<String, String>();
        try {
            InputStream is = null;
            if (is == null) {
                is = context.getAssets().open(drawName);
            }
            try {
                Properties p = new Properties();
                p.load(is);
                for (Enumeration<Object> it = p.keys(); it.hasMoreElements(); ) {
                    String cid = it.nextElement().toString();
                    String price = p.getProperty(cid);
                    tmpHashMap.put(cid, price);
                }
            } catch (Exception e) {
                Logger.i("loadAssetsConfig Error: " + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tmpHashMap;
    }

    public static HashMap<String, String> getChargeCache(Context context) {
        // Loads only while the cache is empty, so an asset with no entries is read again on every
        // call.
        if (chargeCache.isEmpty()) {
            HashMap<String, String> tmpMap = loadAssetsConfig(context, "chargeConfig.txt");
            chargeCache.putAll(tmpMap);
        }

        return chargeCache;
    }

    /**
     * Process-wide caches that nothing here ever clears; cache holds trimmed keys and values.
     */
    private static HashMap<String, String> cache = new HashMap<String, String>();
    private static HashMap<String, String> chargeCache = new HashMap<String, String>();

    public static void loadCha(Context context) {
        // Emptiness is the only sign of a finished load, so an asset that decodes to no entries is
        // re-read on every lookup.
        if (cache.size() > 0) {
            return;
        }
        try {
            Properties p = new Properties();
            InputStream is = context.getAssets().open("cha.chg");
            // The first five characters are skipped; the rest is the letter-pair text that
            // readEncrypt turns back into bytes.
            String tmp = FileUtil.read(is).substring(5);
            tmp = FileUtil.readEncrypt(tmp, -65537);

            // Properties reads from a stream, so the decoded string is wrapped back into one.
            InputStream in_withcode = new ByteArrayInputStream(tmp.getBytes("UTF-8"));

            p.load(in_withcode);
            in_withcode.close();

            String val;
            Enumeration<?> cr = p.propertyNames();
            if (cr != null && cr.hasMoreElements()) {
                while (cr.hasMoreElements()) {
                    try {
                        String key = cr.nextElement().toString();
                        val = p.getProperty(key, "");
                        // Keys and values are trimmed, so two keys that become equal after
                        // trimming collapse into one, and the later one wins.
                        cache.put(key.trim(), val.trim());
                    } catch (Exception e) {
                        Logger.printStackTrace(e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static SharedPreferences adSpf = null;

    /**
     * Opens the file lazily from GlobalHelper's activity, and a missing activity throws here. The
     * Set helpers and GetIntFromSp catch this and do nothing or return the default, while
     * GetStringFromSp has no catch, so the exception reaches its caller.
     */
    private static SharedPreferences getAdSpf() {
        if (adSpf == null) {
            adSpf = GlobalHelper.getmCurrentActivity().getSharedPreferences("ad_info_file", Context.MODE_PRIVATE);
        }

        return adSpf;
    }

    /**
     * Lets startup code open the file with any context before an activity is available; an
     * instance that is already open is kept.
     */
    public static void InitSp(Context cxt) {
        if (adSpf == null) {
            adSpf = cxt.getSharedPreferences("ad_info_file", Context.MODE_PRIVATE);
        }
    }

    @SuppressLint("ApplySharedPref")
    public static void SetIntToSp(String key, int value) {
        SharedPreferences spf;
        try {
            spf = getAdSpf();
            adSpf = spf;
            if (spf == null) {
                return;
            }
            SharedPreferences.Editor editor = spf.edit();

            editor.putInt(key, value);
            // apply updates the in-memory copy at once and writes to disk in the background, so
            // reads in this process see the new value immediately.
            editor.apply();
        } catch (Exception e) {
            return;
        }
    }

    public static int GetIntFromSp(String key, int defValue) {
        try {
            SharedPreferences spf = getAdSpf();
            adSpf = spf;
            if (spf == null) {
                return defValue;
            }
            return spf.getInt(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    @SuppressLint("ApplySharedPref")
    public static void SetStringToSp(String key, String value) {
        try {
            SharedPreferences spf = getAdSpf();
            adSpf = spf;
            if (spf == null) {
                return;
            }
            SharedPreferences.Editor editor = spf.edit();

            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String GetStringFromSp(String key, String defValue) {
        SharedPreferences spf = getAdSpf();
        adSpf = spf;
        if (spf == null) {
            return defValue;
        }
        return spf.getString(key, defValue);
    }

    public static boolean isFirstGame() {
        String key = "__sdk_game_times__key__";
        int times = GetIntFromSp(key, 0);

        // A count of 0 or 1 means the first game, so the first session still reports true after
        // addGameTimes has run once.
        return times <= 1;
    }

    public static int getGameTimes() {
        String key = "__sdk_game_times__key__";
        return GetIntFromSp(key, 0);
    }

    public static void addGameTimes() {
        String key = "__sdk_game_times__key__";
        // A missing key starts from 0, so the first call stores 1; a stored 2 becomes 3.
        int times = GetIntFromSp(key, 0);
        SetIntToSp(key, ++times);
    }

    public static Date getFirstEnterTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // When nothing is stored, the default is the current time formatted and then parsed
            // back, which gives now truncated to whole seconds. A stored value that fails to parse
            // also gives now. Nothing is saved here.
            Date date = format.parse(GetStringFromSp("__sdk_first_enter_game_time__", format.format(new Date())));
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    public static void setFirstEnter() {
        String strDate = GetStringFromSp("__sdk_first_enter_game_time__", "");

        // The first-entry time is written only once; after that the stored string is non-empty and
        // the method returns. SimpleDateFormat uses the device's default time zone.
        if (!"".equalsIgnoreCase(strDate)) {
            return;
        }

        SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date();
        strDate = format0.format(dt);

        String key = "__sdk_first_enter_game_time__";
        SetStringToSp(key, strDate);
    }
}
