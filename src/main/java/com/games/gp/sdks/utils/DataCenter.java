/*
 * Keeps process-wide SDK state in static fields: ad and video playing flags, a config map decoded
 * from an asset, a charge map from another asset, and the SharedPreferences file "ad_info_file"
 * used for launch counters, the first-launch time and deep-link data. Config lookups call loadCha
 * first, which fills the cache once and skips reloading while it has entries. The Sp helpers reach
 * storage through getAdSpf, which needs a current activity unless InitSp already received a
 * context. Most failures are logged or swallowed, and the caller's default is returned.
 */
package com.games.gp.sdks.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * 管理内存数据
 */
public class DataCenter {
    private static boolean isVideoPlaying = false;
    private static boolean isAdPlaying = false;

    private static SharedPreferences adSpf = null;
    /**
     * Filled by loadCha with trimmed keys and values, and read by GetStringFromConfig.
     */
    private static HashMap<String, String> cache = new HashMap<>();
    /**
     * Filled lazily by getChargeCache and then returned as the same shared map instance.
     */
    private static HashMap<String, String> chargeCache = new HashMap<>();

    /**
     * 设置视频播放状态
     */
    public static void setIsVideoPlaying(boolean isVideoPlaying) {
        DataCenter.isVideoPlaying = isVideoPlaying;
    }

    /**
     * 视频播放状态
     */
    public static boolean getIsVideoPlaying() {
        return isVideoPlaying;
    }

    /**
     * 设置广告播放状态
     */
    public static void setIsADPlaying(boolean isAdPlaying) {
        DataCenter.isAdPlaying = isAdPlaying;
    }

    /**
     * 广告播放状态
     */
    public static boolean getIsADPlaying() {
        return isAdPlaying;
    }

    public static boolean isFcm(Context context) {
        try {
            // Any non-empty "project_id" counts as true; an exception or error falls through to
            // false.
            boolean flag = !"".equals(Utils.getString(context, "project_id", ""));

            return flag;
        } catch (Exception e) {
            Logger.e("isFcm>> Excep");
        } catch (Error e) {
            Logger.e("isFcm>> Error");
        }
        return false;
    }

    public static String getGPPublickKey() {
        String pk = DataCenter.GetStringFromConfig("googlePayId", "");
        return pk;
    }

    public static String getAppGuid() {
        return DataCenter.GetStringFromConfig("kochava_appguid", "");
    }

    public static String getTenJinKey() {
        return DataCenter.GetStringFromConfig("tenjinKey", "");
    }

    /**
     * 强制服务器控制的默认配置
     * forceParamConfig=1
     */
    public static boolean forceParamConfig() {
        // Only the exact string "1" counts; a missing key falls back to "0" and gives false.
        return "1".equals(GetStringFromConfig("forceParamConfig", "0"));
    }

    /**
     *当forceOrder=1，使用订阅状态接口返回的订阅状态
     */
    public static boolean isSubscribeStatusFromServer(){
        return "1".equals(GetStringFromConfig("forceOrder", "0"));
    }
    /**
     * 获取配置选项，如果不存在，返回默认值
     */
    public static String GetStringFromConfig(String key, String defaultValue) {
        // If there is no current activity and the cache is still empty, loadCha's asset access
        // fails inside its own catch, so the default comes back.
        return GetStringFromConfig(GlobalHelper.getmCurrentActivity(), key, defaultValue);
    }

    public static String getGPPublicKey() {
        String key = "";
        return key;
    }

    /**
     * 获取配置选项，如果不存在，返回默认值
     */
    public static String GetStringFromConfig(Context context, String key, String defaultValue) {
        String value = defaultValue;
        try {
            // Once the cache has entries, loadCha returns at once, so later lookups never touch
            // the context.
            loadCha(context);
            if (cache.containsKey(key)) {
                value = cache.get(key);
            }
            Logger.d(key + " >>>> " + value);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return value;
    }

    /**
     * 读取assets下面的配置文件
     */
    private static HashMap<String, String> loadAssetsConfig(Context context, String fileName) {
        // Returns an empty map rather than null when the asset is missing or unreadable.
        HashMap<String, String> map = new HashMap<>();
        try {
            InputStream inputStream = null;
            if (null == inputStream) {
                inputStream = context.getAssets().open(fileName);
            }

            try {
                Properties p = new Properties();
                p.load(inputStream);

                String key = null, value = null;
                for (Enumeration<?> enums = p.keys(); enums.hasMoreElements(); ) {
                    key = enums.nextElement().toString();
                    value = p.getProperty(key);
                    map.put(key, value);
                }
            } catch (Exception e) {
                Logger.i("loadAssetsConfig Error: " + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static HashMap<String, String> getChargeCache(Context context) {
        // Loads only while the map is empty, so a missing or empty asset is read again on every
        // call.
        if (chargeCache.isEmpty()) {
            HashMap<String, String> map = loadAssetsConfig(context, "chargeConfig.txt");
            chargeCache.putAll(map);
        }
        return chargeCache;
    }

    public static void loadCha(Context context) {
        // Any entry means the map is loaded; a failed or empty load leaves it empty, so the next
        // call tries again.
        if (cache.size() > 0) return;

        try {

            Properties properties = new Properties();
            InputStream in = context.getAssets().open("cha.chg");
            String after = FileUtil.read(in);
            // 跳过前5个字符后解密
            after = after.substring(5);
            after = FileUtil.readEncrypt(after, 0xfffeffff);
            // The decoded text is parsed as a java.util.Properties document, read as UTF-8.
            InputStream in_withcode = new ByteArrayInputStream(after.getBytes("UTF-8"));
            properties.load(in_withcode);
            in_withcode.close();

            // get all keys flowing
            Enumeration<?> allKeys = properties.propertyNames();
            // An empty property set leaves the cache empty, so the load is retried on the next
            // lookup.
            if (null == allKeys || !allKeys.hasMoreElements())
                return;

            String key;
            String value;
            while (allKeys.hasMoreElements()) {
                try {
                    key = allKeys.nextElement().toString();
                    value = properties.getProperty(key, "");
                    // Keys are stored trimmed, so lookups must use the trimmed name; a failing
                    // entry is skipped and the remaining entries still load.
                    cache.put(key.trim(), value.trim());
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                    continue;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static SharedPreferences getAdSpf() {
        if (null == adSpf) {
            // Needs GlobalHelper to hold an activity unless InitSp set the field first; once set,
            // the same instance is reused for the rest of the process.
            adSpf = GlobalHelper.getmCurrentActivity().getSharedPreferences("ad_info_file", Context.MODE_PRIVATE);
        }
        return adSpf;
    }

    /**
     * 初始化SharedPreferences
     */
    public static void InitSp(Context context) {
        // Only the first context given here matters, and it lets the Sp helpers work before any
        // activity is registered.
        if (null == adSpf) {
            adSpf = context.getSharedPreferences("ad_info_file", Context.MODE_PRIVATE);
        }
    }

    /**
     * 将键值对记录到SharedPreferences中
     */
    public static void SetIntToSp(String key, int value) {

        try {
            adSpf = getAdSpf();
            if (null == adSpf) {
                return;
            }

            SharedPreferences.Editor edit = adSpf.edit();
            edit.putInt(key, value);
            // apply queues the write asynchronously, so a value read straight afterwards comes
            // from the in-memory copy.
            edit.apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * 从SharedPreferences获取键值对的值
     */
    public static int GetIntFromSp(String key, int defaultValue) {

        try {
            adSpf = getAdSpf();

            if (null == adSpf) {
                return defaultValue;
            }

            return adSpf.getInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 将键值对记录到SharedPreferences中
     */
    public static void SetStringToSp(String key, String value) {

        try {
            adSpf = getAdSpf();
            if (null == adSpf) {
                return;
            }

            SharedPreferences.Editor edit = adSpf.edit();
            edit.putString(key, value);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从SharedPreferences获取键值对的值
     */
    public static String GetStringFromSp(String key, String defaultValue) {

        // Unlike the other Sp helpers this method has no try block, so an exception from getAdSpf
        // reaches the caller.
        adSpf = getAdSpf();

        if (null == adSpf) {
            return defaultValue;
        }
        return adSpf.getString(key, defaultValue);
    }


    /**
     * 已进入游戏主界面的次数
     */
    private static int mGameTimes = 0;

    /**
     * 是否第一次进入到游戏主界面
     */
    public static boolean isFirstGame() {
        // mGameTimes stays 0 until loadAndAddGameTimes runs, so this also returns true before that
        // call.
        return mGameTimes == 0;
    }

    /**
     * 游戏已经进入过几次
     */
    public static int getGameTimes() {
        return mGameTimes;
    }

    /**
     * 获取并且增加进入游戏次数
     */
    public static void loadAndAddGameTimes() {
        String FIRST_ENTER_GAME = "__sdk_game_times__key__";
        // Reads the count before incrementing it, so mGameTimes holds the value from before this
        // launch. On the first call it is 0 and isFirstGame is true, while storage now holds 1.
        mGameTimes = GetIntFromSp(FIRST_ENTER_GAME, 0);
        SetIntToSp(FIRST_ENTER_GAME, (mGameTimes + 1));
    }

    /**
     * 获取第一次进入游戏的时间
     */
    public static Date getFirstEnterTime() {
        String FIRST_ENTER_GAME = "__sdk_first_enter_game_time__";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current time is the default, so before setFirstEnter has stored a value this returns
        // roughly now and getInstallDays gives 0.
        String firstEnterTime = format.format(new Date());
        try {
            String strFirstEnterTime = GetStringFromSp(FIRST_ENTER_GAME, firstEnterTime);
            // The stored text has second precision, so milliseconds are lost.
            return format.parse(strFirstEnterTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * 记录第一次进入游戏的时间
     */
    public static void setFirstEnter() {
        String FIRST_ENTER_GAME = "__sdk_first_enter_game_time__";
        String time = GetStringFromSp(FIRST_ENTER_GAME, "");
        // Writes only when nothing is stored yet, so the first recorded time is never overwritten.
        if (!"".equalsIgnoreCase(time)) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String firstEnterTime = format.format(new Date());
        SetStringToSp(FIRST_ENTER_GAME, firstEnterTime);
    }

    /**
     * 获取距离第一次安装游戏的时间，单位为天，不足一天算0
     */
    public static int getInstallDays() {
        Date firstTime = getFirstEnterTime();
        Date curTime = new Date();
        long interval = curTime.getTime() - firstTime.getTime();
        // Integer division truncates: 47 hours is 169,200,000 ms, and dividing by 86,400,000 gives
        // 1; 23 hours gives 0.
        return (int) (interval / (1000 * 60 * 60 * 24));
    }

    /**
     * 跳转绑定，从uri路径的最后两段取出gameId和planId
     */
    public static void setDeepLinkGameId(Uri uri) {
        try {
            // Only the first deep link is kept; once a game id is stored, later URIs are ignored.
            String gameId = getDeepLinkGameId();
            if (!TextUtils.isEmpty(gameId)) {
                return;
            }
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments == null) return;

            // Needs at least three path segments. For "/a/123/xyz", gameId is "123" and planId is
            // "xyz"; with two segments nothing is stored.
            if (pathSegments.size() > 2) {
                gameId = pathSegments.get(pathSegments.size() - 2);
                String planId = pathSegments.get(pathSegments.size() - 1);
                // A non-numeric gameId throws NumberFormatException, caught below, so none of the
                // three values is saved. A null uri fails the same way.
                Integer.parseInt(gameId);//验证数字
                SetStringToSp("deep_link_game_id", gameId);
                SetStringToSp("deep_link_plan_id", planId);
                SetStringToSp("deep_link_uri", uri.toString());
            }
        } catch (Exception e) {
        }
    }

    public static String getDeepLinkGameId() {
        return GetStringFromSp("deep_link_game_id", "");
    }

    public static String getDeepLinkPlanId() {
        return GetStringFromSp("deep_link_plan_id", "");
    }

    public static Uri getDeepLinkUri() {
        try {
            String gameid = GetStringFromSp("deep_link_uri", "");
            if (TextUtils.isEmpty(gameid)) {
                return null;
            }
            // Returns null when no URI is stored or when parsing throws.
            return Uri.parse(gameid);
        } catch (Exception ignore) {
        }
        return null;
    }

    public static void setAlreadySendDeepLink() {
        // Stored as the int 1, because isAlreadySendDeepLink checks for exactly 1.
        SetIntToSp("_deep_link_gameid_send__", 1);
    }

    public static boolean isAlreadySendDeepLink() {
        int x = GetIntFromSp("_deep_link_gameid_send__", 0);
        return x == 1;
    }

}
