/*
 * Bridges Unity calls into the offline game-center SDK. Static helpers set up the shared Global
 * state, report archive file paths and basic web parameters, encrypt data and restart the app.
 * Instance methods ending in T each start a new thread, call an abstract hook that a subclass
 * implements, and pass the hook's string result to the named Unity callback through
 * SingleAPI.sendMessageToUnity. Because those wrappers return at once, results reach Unity
 * asynchronously and in no fixed order. Pack-list data is shared with SDKUtils through
 * Global.packListJson. Nickname edits are mirrored into AccountUtils only after a positive server
 * status.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.games.gp.sdks.GlobalHelper;
import com.games.gp.sdks.Utils;
import com.games.gp.sdks.account.Global;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.PathConfig;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;
import com.obtalor.gamecenter.sdk.support.AccountUtils;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

public abstract class SDKInterface {

    /**
     * Shared by all instances; checkHeartT starts getAllParam only while this is false.
     */
    public static boolean isgetAllParam = false;

    /**
     * 初始化SDK
     *
     * @param context SDK上下文
     * @param appId   APPID
     */
    static void initAPIT(final Activity context, int appId, String strChannelID) {
        // Delegates straight to initData on the calling thread, so Global is filled in by the time
        // this returns.
        initData(context, appId, strChannelID);
    }

    private static void initData(final Activity context, int appId, String strChannelID) {
        Log.e("Unity", "initData>>>" + appId);
        Global.gameContext = context;

        // The id from Utils.getAppId wins when it parses as an int; any failure, such as a
        // non-numeric value, falls back to the appId argument. Example: "342" gives 342, while
        // "abc" throws and the argument is used instead.
        try {
            Global.appId = Integer.parseInt(Utils.getAppId(context));
        } catch (Exception e) {
            Global.appId = appId;
        }
        // gameId always mirrors the resolved appId, including in the fallback case.
        Global.gameId = Global.appId;
        PathConfig.init(context);
        // Runs once per initAPIT call, with no guard against repeated initialisation.
        SharedPreferencesDataManager.addStartUpTimes();
    }

    /**
     * Resolves the context through SdkAPI, while getGameArchivePathWithSDK and getBasicWebParams
     * read GlobalHelper's current activity instead.
     */
    protected static Context getContext() {
        return SdkAPI.getContext();
    }

    /**
     * 获取玩家UID
     */
    public static String getUid() {
        return AccountUtils.getUid();
    }

    /**
     * 获取Token
     */
    public static String getToken() {
        return AccountUtils.getToken();
    }

    /**
     * 获取SDK存档地址
     */
    static String getGameArchivePath() {
        // Returns the path only when the file exists and an empty string otherwise, so callers
        // should test for empty rather than null.
        String path = "/data/data/" + getContext().getPackageName() + "/shared_prefs/" + getContext().getPackageName() + ".v2.playerprefs.xml";
        File f = new File(path);
        if (f.exists()) {
            return path;
        }
        return "";
    }

    /**
     * 获取3个文件地址 1 游戏 2 SDK 3 设置
     */
    public static String getGameArchivePathWithSDK() {
        JSONObject json = new JSONObject();
        // Any failure, such as no current activity, is swallowed and whatever was put so far is
        // still returned, at worst "{}".
        try {
            Context context = GlobalHelper.getmCurrentActivity();
            // Unlike getGameArchivePath, none of these three paths is checked for existence.
            String game_archive = "/data/data/" + context.getPackageName() + "/shared_prefs/" + context.getPackageName() + ".v2.playerprefs.xml";
            String sdk_archive = "/data/data/" + context.getPackageName() + "/shared_prefs/" + context.getPackageName() + ".xml";
            String setting_archive = "/data/data/" + context.getPackageName() + "/shared_prefs/ad_info_file.xml";
            json.put("game_archive", game_archive);
            json.put("sdk_base", sdk_archive);
            json.put("host_setting", setting_archive);
        } catch (Exception e) {
        }
        return json.toString();
    }

    /**
     * 获取h5基本信息
     */
    static String getBasicWebParams() {

        Activity act = GlobalHelper.getmCurrentActivity();

        // versionCode is sent as a string; any exception makes the method return an empty string
        // rather than partial JSON.
        try {
            JSONObject json = new JSONObject();
            json.put("language", Locale.getDefault().getLanguage());
            json.put("country", Locale.getDefault().getCountry());
            json.put("versionCode", String.valueOf(Utils.getVersionCode(act)));
            json.put("token", getToken());
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * 重启游戏
     *
     * @param timeDelay 设定时间
     */
    static void doRestart(int timeDelay) {

        Intent restartIntent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
        // FLAG_IMMUTABLE supplies the mutability flag that newer Android versions require on every
        // PendingIntent.
        PendingIntent intent = PendingIntent.getActivity(getContext(), 0, restartIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // timeDelay is in milliseconds on the wall clock; for example, 3000 relaunches the app's
        // launch activity about three seconds from now.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + timeDelay, intent);
        // Must stay last: the alarm is already registered with the system, so it outlives this
        // process and starts the app again.
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * 获取加密数据
     */
    static String getEncryptionData(String data) {
        String result = EncryptUtil.encrypt(data);
        return result;
    }

    /**
     * 客服
     */
    static void showKefu() {
    }

    /**
     * 获取广告列表
     */
    static void getAdPage() {

        SDKUtils.getAdPage();

    }

    static String getNickNameT() {
        return AccountUtils.getNickname();
    }

    /**
     * Like every T wrapper below, this starts a fresh thread per call so the abstract hook may
     * block, then passes its return value to the Unity method named by callback; concurrent calls
     * are not ordered.
     */
    void getCDKeyT(final String cdkey, final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.getCDKey(cdkey);
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    public abstract String getCDKey(String cdkey);


    void getPacksListT(final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                // Goes through getParamConfig, so an already cached pack list is reused instead of
                // calling getPacksList again.
                String data = SDKInterface.this.getParamConfig();
                SingleAPI.sendMessageToUnity(callback, data);
            }
        };
        thread.start();
    }

    /**
     * Returns the cached Global.packListJson as text. Only when nothing is cached does it call the
     * subclass's getPacksList synchronously and hand the result to SDKUtils.onGetPacksList, which
     * caches non-empty JSON and releases threads blocked in waitForPackList.
     */
    public String getParamConfig() {
        String data = null;
        if (Global.packListJson == null) {
            data = "";
        } else {
            data = Global.packListJson.toString();
        }

        if (data == null || TextUtils.isEmpty(data)) {
            data = getPacksList();
            SDKUtils.onGetPacksList(data);
        }
        return data;
    }

    public abstract String getPacksList();

    /**
     * Unlike the T wrappers, this takes no callback and sends nothing back to Unity from here.
     */
    void getGameParam(final String gamejson) {
        final Thread thread = new Thread() {
            public void run() {
                SDKInterface.this.getGameParamData(gamejson);
            }
        };
        thread.start();
    }

    public abstract void getGameParamData(String gamejson);

    void updateUserT(final String nickName, final String phoneNumber, final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String result = SDKInterface.this.updateUser(nickName, phoneNumber);
                SingleAPI.sendMessageToUnity(callback, result);
            }
        };
        thread.start();
    }

    /**
     * Calls the server hook first, then updates the local nickname only on success, so a failed
     * request leaves it unchanged; the raw server text is returned either way.
     */
    private String updateUser(String nickName, String phoneNumber) {
        String result = updateUserInfo(nickName, phoneNumber);
        synLocalNickname(result, nickName);
        return result;
    }

    /**
     * Success means a JSON object whose status is above zero. Example: {"status":1} updates the
     * local nickname, while {"status":0}, a missing status, or unparsable text leaves it as is
     * (the last through the caught exception).
     */
    private static void synLocalNickname(String serverData, String newNickname) {
        try {
            JSONObject json = new JSONObject(serverData);
            if (!json.has("status")) {
                return;
            }
            int status = json.getInt("status");
            if (status <= 0) {
                return;
            }

            AccountUtils.updateNicknameLocal(newNickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract String updateUserInfo(String nickName, String phoneNumber);


    void gameArchiveT(final String gameData, final String callback) {

        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.gameArchive(gameData);
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String gameArchive(String gameData);

    void getgameArchiveT(String archive_type, final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.getgameArchive(archive_type);
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String getgameArchive(String archive_type);

    void resetgameArchiveT(final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.resetgameArchive();
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String resetgameArchive();

    /**
     * getAllParam starts on its own thread only while isgetAllParam is false, so it runs alongside
     * checkHeart with no order between them; only checkHeart's result reaches the callback.
     */
    void checkHeartT(final String callback) {

        if (!SDKInterface.isgetAllParam) {
            final Thread thread1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    SDKInterface.this.getAllParam();
                }
            });
            thread1.start();
        }

        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.checkHeart();
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract void getAllParam();

    protected abstract String checkHeart();

    void getPvpUserListT(final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.getPvpUserList();
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String getPvpUserList();

    void getPvpUserDataT(String rival_id, final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.getPvpUserData(rival_id);
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String getPvpUserData(String rival_id);

    void addPvpScoreT(String is_win, String rival_score, String max_count, String my_score, final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.addPvpScore(is_win, rival_score, max_count, my_score);
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String addPvpScore(String is_win, String rival_score, String max_count, String my_score);

    void getPvpRankT(String limit, final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.getPvpRank(limit);
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String getPvpRank(String limit);

    void get3V3RandomByRangeT(final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.get3V3RandomByRange();
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String get3V3RandomByRange();

    void save3V3ScoreT(String is_win, String max_count, final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.save3V3Score(is_win, max_count);
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String save3V3Score(String is_win, String max_count);

    void get3V3Top10T(final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.get3V3Top10();
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String get3V3Top10();

    /**
     * limit is an int here, while the PvP rank wrapper takes its limit as a string.
     */
    void get3V3RankT(int limit, final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.get3V3Rank(limit);
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String get3V3Rank(int limit);

    void setAllRanksT(String type, String value, final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.setAllRanks(type, value);
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String setAllRanks(String type, String value);

    void getAllRanksT(String type, final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String ret = SDKInterface.this.getAllRanks(type);
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        };
        thread.start();
    }

    protected abstract String getAllRanks(String type);

    /**
     * mail_ids is passed unchanged to delMailList, so how several ids are combined is decided by
     * the subclass.
     */
    void delMailT(final String mail_ids, final String callback) {
        final Thread thread = new Thread() {
            public void run() {
                String result = SDKInterface.this.delMailList(mail_ids);
                SingleAPI.sendMessageToUnity(callback, result);
            }
        };
        thread.start();
    }

    protected abstract String delMailList(String mail_ids);
}
