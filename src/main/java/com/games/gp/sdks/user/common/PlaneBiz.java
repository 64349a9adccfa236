/*
 * Serves as the entry point for server requests and for classifying the current login. Most
 * request methods forward to one lazily created PlanNet, held in mPlaneNet and built on the first
 * getNet call, and return its String. getLoginType compares the app id, version code and channel
 * id stored in the login_type_file preferences with the running package's values, returns one of
 * four codes and rewrites the stored values whenever the code is not the normal one.
 * addRechargeLog skips PlanNet and posts to a log endpoint directly.
 */
package com.games.gp.sdks.user.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.configs.LogUrlConfig;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Utils;

import org.json.JSONObject;

public class PlaneBiz {

    private PlaneBiz() {

    }

    private static PlaneBiz _instance = null;
    /**
     * Creates the instance on the first call and returns it afterwards; the private constructor
     * leaves this as the only way to obtain one.
     */
    public static PlaneBiz getInstance() {
        if (_instance == null) {
            _instance = new PlaneBiz();
        }
        return _instance;
    }

    public String getGameActivityParam() {
        return getNet().getGameActivityParam();
    }

    public String checkGameActivityParam(String ext) {
        return getNet().checkGameActivityParam(ext);
    }

    /**
     * Built on first use, so every forwarding method shares one PlanNet; setting the public field
     * to null makes the next call build a fresh one.
     */
    private PlanNet getNet() {
        if (mPlaneNet == null) {
            mPlaneNet = new PlanNet();
        }
        return mPlaneNet;
    }

    public String getPacksList() {
        return getNet().getPacksList();
    }

    public String getCDKey(String cdkey) {
        return getNet().getCDKey(cdkey);
    }

    public String uploadRankScore(int score) {
        return getNet().uploadRankScore(score);
    }

    public String getRanksData() {
        return getNet().getRanksData();
    }

    public String uploadUserRankData() {
        return getNet().uploadUserRankData();
    }

    //正常登录，应用、渠道、版本均未变
    private static final int NORMAL_LOGIN_TYPE = 0;
    //游戏更新，渠道自己更新的
    private static final int SAME_CHANNELID_UPDATE_TYPE = 1;
    //其它渠道更新的
    private static final int DIFFERENT_CHANNELID_UPDATE_TYPE = 2;
    //首次登录
    private static final int FIRST_LOGIN_TYPE = 3;


    /**
     * 用户登录类型
     */
    public int getLoginType() {
        //先判断是否是更新版本
        int curType = 0;
        // curType starts at 0, the normal code, which is also what the caller gets when any step
        // below throws, for instance a null current activity or a failed package lookup; nothing
        // is written in that case.
        try {
            Context context = GlobalHelper.getmCurrentActivity();
            SharedPreferences sp = context.getSharedPreferences("login_type_file", Context.MODE_PRIVATE);

            // Defaults of 0, 0 and the empty string mark a value as never stored, and the check
            // below needs all three to be present.
            int appId = sp.getInt("login_appid_key", 0);
            int versionCode = sp.getInt("login_versioncode_key", 0);
            String channelId = sp.getString("login_channelid_key", "");
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            int curVersionCode = info.versionCode;
            String curChannelId = Utils.getChannelId(context);
            int mGameId = Utils.getAppId(context);

            // Worked cases with stored app 12, version 3, channel ch: running 12/3/ch gives 0;
            // 12/4/ch gives 1; 12/3/other gives 2 whatever the version; a different app id, or any
            // stored value missing, gives 3.
            if (appId != 0 
                    && !"".equals(channelId)
                    && versionCode != 0) {

                if (appId == mGameId) {
                    // If Utils.getChannelId returned null, this call would throw, and the method
                    // would return 0 without saving.
                    if (curChannelId.equals(channelId)) {
                        //相同的渠道
                        if (curVersionCode == versionCode){
                            //版本未变，正常登录
                            curType = NORMAL_LOGIN_TYPE;
                        } else {
                            //游戏自己版本更新包
                            curType = SAME_CHANNELID_UPDATE_TYPE;
                        }
                    } else {
                        //其他渠道的更新包
                        curType = DIFFERENT_CHANNELID_UPDATE_TYPE;
                    }
                } else {
                    //首次登录
                    curType = FIRST_LOGIN_TYPE;
                }
            } else {
                //首次登录
                curType = FIRST_LOGIN_TYPE;
            }

            // Only non-normal results rewrite the record, so the next call with an unchanged
            // package returns 0 and a first login or update is reported once per change.
            if (curType != NORMAL_LOGIN_TYPE) {
                writeSharedPreferences(sp, mGameId, curVersionCode, curChannelId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return curType;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the next getLoginType already sees the new values.
     */
    private void writeSharedPreferences(SharedPreferences sp, int appId, int versionCode, String channelId) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("login_appid_key", appId);
        editor.putInt("login_versioncode_key", versionCode);
        editor.putString("login_channelid_key", channelId);
        editor.apply();
    }

    public String getMailList() {
        return getNet().getMailList();
    }

    public String delMails(String mailIds) {
        return getNet().delMails(mailIds);
    }

    /**
     * Public and read through getNet; assigning it changes which PlanNet all forwarding methods
     * use.
     */
    public PlanNet mPlaneNet = null;


    public String getArenaList() {
        return getNet().getArenaList();
    }

    public String getArenaRival() {
        return getNet().getArenaRival();
    }


    public String submitArenaResult(String rival_uid, String is_win, String my_srore, String rival_score) {

        return getNet().submitArenaResult(rival_uid,is_win,my_srore,rival_score);
    }

    public String getNotice(String type) {
        return getNet().getNotice(type);
    }

    public String getHotResConfig(String resVersion) {
        return getNet().getHotResConfig(resVersion);
    }

    public String getPaySum(String startTime, String endTime) {
        return getNet().getPaySum(startTime,endTime);
    }

    public String versionCheck() {
        return getNet().versionCheck();
    }

    public String updateUser(String nickname, String phoneNumber) {
        return getNet().updateUser(nickname,nickname);
    }

    /**
     * data must be the text of a JSON object: a parse error from new JSONObject, like any failure
     * in the post, is caught and gives the empty string.
     */
    public String addRechargeLog(String callback, String data) {
        try {
            return GPHttp.postLog(LogUrlConfig.URL_ADD_RECHARGE_LOG, new JSONObject(data));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
