/*
 * Base class that the Unity game calls for account data, file paths, restart and the online
 * features. Static helpers answer synchronously from local state, such as AccountUtils and the
 * current Activity from GlobalHelper. For most online features, a subclass such as OnLineAPI
 * implements a blocking abstract method, and a matching public *T method runs it on a new Thread.
 * That method then sends the result string to Unity through SingleAPI.sendMessageToUnity under the
 * given callback name, so results arrive asynchronously and in no guaranteed order. initAPIT
 * stores the Activity in Global.gameContext and records a start-up.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.games.gp.sdks.utils.EncryptUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;
import com.obtalor.gamecenter.sdk.offline.Global;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

public abstract class SDKInterface {

    /**
     * Read by checkHeartT: while it is false, each heartbeat request also starts a getAllParam
     * fetch.
     */
    public static boolean isgetAllParam=false;
    /**
     * 初始化接口.
     */
    public static void initAPIT(Activity context, int appId, final String callback) {
        initData(context,appId,callback);
    }

    private static void initData(final Activity context, int appId, final String callback) {
        Logger.i("Unity",  "initData>>>" +appId);
        Global.gameContext=context;
        SharedPreferencesDataManager.addStartUpTimes();
    }
    /**
     * 获取Activity上下文
     */
    protected static Context getContext() {
        // The path and restart helpers below depend on this returning the current Activity from
        // GlobalHelper.
        return GlobalHelper.getmCurrentActivity();
    }
    /**
     * 获取当前用户的UID.
     * 
     * @return 用户UID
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
     * GameArchive文件的存储路径
     * 
     * @return 路径
     */
    public static String getGameArchivePath() {
        // The path is built from the package name under the app's private shared_prefs directory;
        // for package p it is /data/data/p/shared_prefs/p.v2.playerprefs.xml. An empty string
        // means that file does not exist.
        String path = "/data/data/" + getContext().getPackageName() + "/shared_prefs/"
                + getContext().getPackageName() + ".v2.playerprefs.xml";
        File f = new File(path);
        if (f.exists()) {
            return path;
        } else {
            return "";
        }
    }
    /**
     * Unlike getGameArchivePath, no existence check is made here. All three paths are returned as
     * JSON under game_archive, sdk_base and host_setting whether or not the files exist. If
     * building fails, the exception is swallowed and the JSON built so far is returned, possibly
     * "{}".
     */
    public static String getGameArchivePathWithSDK() {
        JSONObject json = new JSONObject();
        try {
            Context context = GlobalHelper.getmCurrentActivity();
            String gameArchive = "/data/data/" + context.getPackageName() + "/shared_prefs/"
                    + context.getPackageName() + ".v2.playerprefs.xml";
            String sdkArchive = "/data/data/" + context.getPackageName() + "/shared_prefs/"
                    + context.getPackageName() + ".xml";
            String hostArchive="/data/data/" + context.getPackageName() + "/shared_prefs/"+"ad_info_file" +".xml";
            json.put("game_archive", gameArchive);
            json.put("sdk_base", sdkArchive);
            json.put("host_setting", hostArchive);
        } catch (Exception e) {

        }
        return json.toString();
    }

    /**
     * 基础的网络参数：语言，国家，版本号.
     */
    public static String getBasicWebParams() {
        Activity act = GlobalHelper.getmCurrentActivity();
        try {
            JSONObject json = new JSONObject();
            // Language and country come from the default Locale. versionCode is sent as a string,
            // so 12 becomes "12".
            json.put("language", Locale.getDefault().getLanguage());
            json.put("country", Locale.getDefault().getCountry());
            json.put("versionCode", String.valueOf(Utils.getVersionCode(act)));
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * timeDelay is in milliseconds and is added to the current wall-clock time for an RTC alarm,
     * so 2000 relaunches the launch activity about two seconds after the call. RTC alarms do not
     * wake a sleeping device, so the relaunch can wait until it wakes. The alarm must be set
     * before killProcess, because the process ends there.
     */
    public static void doRestart(int timeDelay) {
        Intent restartIntent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
        PendingIntent intent = PendingIntent.getActivity(getContext(), 0, restartIntent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + timeDelay, intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getEncryptionData(String data){
        return EncryptUtil.encrypt(data);
    }
    /**
     * 显示客服页面.
     */
    public static void showKefu() {
    }

    /**
     * 展示广告页.
     */
    public static void getAdPage() {
        SDKUtils.getAdPage();
    }


    /**
     * 获取用户昵称.
     * 
     * @return 用户昵称
     */
    public static String getNickNameT() {
        return AccountUtils.getNickname();
    }

    public abstract String getPacksList();

    /**
     * 优先使用缓存的礼包列表，为空时从服务器获取.
     */
    public String getParamConfig() {
        String data;
        // A null cache and an empty cached string are treated alike: both fall through to
        // getPacksList. Its network result is then handed to SDKUtils.onGetPacksList before being
        // returned.
        if (Cache.packListJson == null) {
            data = "";
        } else {
            data = Cache.packListJson.toString();
        }
        if (TextUtils.isEmpty(data)) {
            data = getPacksList();
            SDKUtils.onGetPacksList(data);
        }
        return data;
    }
    /**
     * getParamConfig may block on the network, so it runs on a new thread. Its result, possibly
     * empty, goes to the Unity callback.
     */
    public void getPacksListT(final String callback) {
        new Thread() {
            @Override
            public void run() {
                String data = getParamConfig();
                SingleAPI.sendMessageToUnity(callback, data);

            }
        }.start();

    }
    /**
     * 获取游戏在线参数
     */
    public abstract String getGameParamData(String gamejson);
    /**
     * Unlike the other wrappers, this passes both callbackName and methodName to
     * sendMessageToUnity instead of a single callback.
     */
    public void getGameParam(final String gamejson, String callbackName, String methodName) {
        new Thread() {
            @Override
            public void run() {
                String s=getGameParamData(gamejson);
                SingleAPI.sendMessageToUnity(callbackName, methodName, s);
            }
        }.start();
    }

    /**
     * 修改昵称.
     */
    protected abstract String updateUserInfo(String nickname, String phoneNumber);
    public void updateUserT(final String nickName, final String phoneNumber, final String callback) {
        new Thread() {
            @Override
            public void run() {
                // updateUser runs on the worker thread. The network call and the local nickname
                // sync therefore both finish before Unity receives the raw server response.
                String result = updateUser(nickName,phoneNumber);
                SingleAPI.sendMessageToUnity(callback, result);
            }
        }.start();
    }
    private String updateUser(final String nickname, final String phoneNumber) {
        String result = updateUserInfo(nickname,phoneNumber);
        synLocalNickname(result,nickname);
        return result;
    }
    
    /**
     * Changes the local nickname only when the server JSON has a status above 0. For example,
     * {"status":1} updates it, while {"status":0}, a missing status or unparsable text leaves it
     * untouched. Parse errors are printed, not thrown.
     */
    private static void synLocalNickname(String serverData,String newNickname) {
        try {
            JSONObject json = new JSONObject(serverData);
            if (!json.has("status")) {
                return;
            }
            int status = json.getInt("status");
            if (status <= 0) {// 更新失败，不能拿到 nickname
                return;
            }
            AccountUtils.updateNicknameLocal(newNickname);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



/**
     * 在线存档
     */
    protected abstract String gameArchive(String gameData);
    public void gameArchiveT(final String gameData, final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = gameArchive(gameData);
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }

    /**
     * 下载在线存档
     */
    protected abstract String getgameArchive(String archive_type);
    public void getgameArchiveT(final String archive_type, final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = getgameArchive(archive_type);
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
        
    }
    /**
     * 重置在线存档
     */
    protected abstract String resetgameArchive();
    public void resetgameArchiveT(final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = resetgameArchive();
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }
    /**
     * 心跳包检测接口
     */
    protected abstract String checkHeart();
    public void checkHeartT( final String callback) {
	// While isgetAllParam is false, each heartbeat also starts a separate thread for getAllParam.
	// The two threads run concurrently, so the heartbeat result may reach Unity before or after
	// the parameter fetch completes.
	if(!isgetAllParam) {
	    new Thread(new Runnable() {

		@Override
		public void run() {
			getAllParam();
			
		}
	    }).start();
	}
        new Thread() {
            @Override
            public void run() {
                String ret = checkHeart();
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }
    
    /**
     * 查找pvp玩家列表接口
     */
    protected abstract String getPvpUserList();
    public void getPvpUserListT( final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = getPvpUserList();
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }
    /**
     * 获取指定id的pvp玩家数据
     */
    protected abstract String getPvpUserData(final String rival_id);
    public void getPvpUserDataT(final String rival_id, final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = getPvpUserData(rival_id);
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }
    /**
     * 提交pvp分数
     */
    protected abstract String addPvpScore(final String is_win,final String rival_score,final String max_count,final String my_score);
    public void addPvpScoreT(final String is_win,final String rival_score, final String max_count, final String my_score, final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = addPvpScore(is_win,rival_score,max_count,my_score);
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }
    /**
     * pvp排行
     */
    protected abstract String getPvpRank(final String limit);
    public void getPvpRankT(final String limit, final String callback) {

        new Thread() {
            @Override
            public void run() {
                String ret = getPvpRank(limit);
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }
    /**
     * 3v3匹配接口
     */
    protected abstract String get3V3RandomByRange();
    public void get3V3RandomByRangeT( final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = get3V3RandomByRange();
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }
    /**
     * 3v3上传分数
     */
    protected abstract String save3V3Score(String is_win,String max_count);
    public void save3V3ScoreT(final String is_win,final String max_count, final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = save3V3Score(is_win,max_count);
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }

    /**
     * 获取3v3 排行榜 Top10
     */
    protected abstract String get3V3Top10();
    public void get3V3Top10T( final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = get3V3Top10();
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }

    /**
     * 3v3排行
     */
    protected abstract String get3V3Rank(int limit);
    /**
     * limit travels as an int through the whole chain and becomes a string only when PlanOnlineNet
     * builds the request.
     */
    public void get3V3RankT(final int limit, final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = get3V3Rank(limit);
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }
    /**
     * 设置全服排行榜
     */
    protected abstract String setAllRanks(String type,String value);
    public void setAllRanksT(final String type,final String value, final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = setAllRanks(type,value);
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }
    /**
     * 获取全服排行榜
     */
    protected abstract String getAllRanks(String type);
    public void getAllRanksT(final String type, final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = getAllRanks(type);
                SingleAPI.sendMessageToUnity(callback, ret);            
            }
        }.start();
    }
    /**
     * 根据id，删除邮件
     */
    protected abstract String delMailList(String mail_ids);
    /**
     * Through OnLineAPI this reaches PlanOnlineNet.delMailList, which returns null on failure, so
     * Unity may receive null here rather than an empty string.
     */
    public void delMailT(final String mail_ids, final String callback) {
        new Thread() {
            @Override
            public void run() {
                String result = delMailList(mail_ids);
                SingleAPI.sendMessageToUnity(callback, result);
            }
        }.start();
    }

    /**
     * The parameters are named mail_id_list and mail_type here, while OnLineAPI's override passes
     * them on as mail_ids and ext. No threaded wrapper exists for this method in this class.
     */
    public abstract String delMailTV2(String mail_id_list, String mail_type);
    
    /**
     * 获取全部参数.
     */
    public  abstract void getAllParam();
  

    /**
     * 查询CDKEY礼包状态，是否有效或者已领取.
     */
    public abstract String getCDKey(String cdkey);
    /**
     * CD-key checks use the same thread-and-callback pattern, but OnLineAPI answers them through
     * PlaneBiz rather than the PlaneOnLineBiz chain.
     */
    public void getCDKeyT(final String cdkey, final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = getCDKey(cdkey);
                SingleAPI.sendMessageToUnity(callback, ret);            

            }
        }.start();
    }

    

}
