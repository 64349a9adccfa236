/*
 * Bridges the game's user interface to the offline game-center SDK. Identity, config and URL
 * getters delegate to SdkAPI, AccountUtils, Global and URLConfig, while the ranking, mail, CD-key
 * and profile-update methods are inert stubs. Host selection is a round trip: checkHost hands
 * fixed candidate roots to HostUtils.switchHost, which later calls setHost on the user
 * implementation from GlobalHelper to install the chosen roots into URLConfig. Activity pages are
 * either forwarded to Unity as a "JumpActivity" message or shown in a native dialog on the UI
 * thread.
 */
package com.games.gp.sdks.account;

import android.net.Uri;
import android.text.TextUtils;

import com.games.gp.sdks.Action;
import com.games.gp.sdks.GlobalHelper;
import com.games.gp.sdks.IUser;
import com.games.gp.sdks.account.net.HostUtils;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.api.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.biz.ActivityCenterBiz;
import com.obtalor.gamecenter.sdk.offline.biz.AllParamBiz;
import com.obtalor.gamecenter.sdk.offline.config.URLConfig;
import com.obtalor.gamecenter.sdk.offline.models.ActivityCenter;
import com.obtalor.gamecenter.sdk.offline.models.UserData;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.ActivityCenterDialog;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;
import com.obtalor.gamecenter.sdk.support.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UserImpl implements IUser {

    /**
     * Nothing is set up here, and the callback is never invoked.
     */
    @Override
    public void doInit(SDKCallbackInf callback) {
    }

    @Override
    public String getUserId() {
        return SdkAPI.getUid();
    }

    @Override
    public String getNickName() {
        return SdkAPI.getNickNameT();
    }

    @Override
    public String updateUserInfo(String userId, String nickName) {

        return null;
    }

    @Override
    public String getCDKey(String key, boolean locaGetUsed) {
        return null;
    }

    @Override
    public void getAdPage() {
        SdkAPI.getAdPage();
    }

    @Override
    public void activityPage(String activityNumber, String id) {
        String url = UrlUtils.getInstance().getUrlConfig(URLConfig.getActivityUrl());
        HashMap<String, String> params = new HashMap<>();
        // The activity number is encrypted and then URL-encoded when the query is built, so Unity
        // receives the encoded ciphertext rather than the raw number; the map only stages these
        // values.
        params.put("data", EncryptUtil.encrypt(String.valueOf(activityNumber)));
        params.put("id", id);
        // With an empty activity URL root nothing is sent, and the caller gets no signal that the
        // jump was dropped.
        if (!TextUtils.isEmpty(url)){
            SingleAPI.sendMessageToUnity("JumpActivity", url + "&data=" + Uri.encode(params.get("data")) + "&id=" + Uri.encode(id));
        }
    }

    @Override
    public boolean getActivityPage() {
        ArrayList<ActivityCenter> list = ActivityCenterBiz.getInstance().activityCenters;
        // Returns true as soon as at least one activity entry exists; the jump or dialog happens
        // later on the UI thread, so true means scheduled, not shown.
        if (list != null && list.size() != 0){
            // The activity data is serialised once, before the UI work, so the single-entry branch
            // below can pass it on to activityPage.
            Global.activityList = Global.activityData.toJson();
            GlobalHelper.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The list is read again on the UI thread rather than captured, so it
                        // reflects what the biz holds when the runnable actually runs.
                        ArrayList<ActivityCenter> list = ActivityCenterBiz.getInstance().activityCenters;
                        if (list != null && list.size() > 0){
                            if (list.size() == 1){
                                ActivityCenter activityCenter = list.get(0);
                                // Only a single entry of type 0 skips the dialog and jumps
                                // straight to the page; for example, one entry of type 1, or two
                                // entries of any type, open ActivityCenterDialog instead.
                                if (activityCenter != null && activityCenter.getType() == 0) {
                                    // The first argument is the serialised activity list, which
                                    // activityPage encrypts as its activity number.
                                    activityPage(Global.activityList,list.get(0).getId());
                                }else{
                                    new ActivityCenterDialog(SdkAPI.getContext(),list).show();
                                }
                            }else{
                                new ActivityCenterDialog(SdkAPI.getContext(),list).show();
                            }
                        }
                    }catch (Exception e){
                        // Failures while jumping or showing the dialog are only printed, because
                        // the caller has already received true.
                        e.printStackTrace();

                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean userLogin() {
        // The result depends only on fastLogin; the parameter fetch runs afterwards whether or not
        // login succeeded, and its outcome does not affect the return value.
        UserData userData = AccountUtils.fastLogin();
        AllParamBiz.getInstance().getAllParam("");
        return userData != null;
    }

    /**
     * forceLogin, forceParamConfig and forcePayCheck all return true unconditionally.
     */
    @Override
    public boolean forceLogin() {
        return true;
    }

    @Override
    public String getParamConfig() {
        return SdkAPI.getParamConfig();
    }

    @Override
    public boolean forceParamConfig() {
        return true;
    }

    /**
     * Ranking stubs: all three return null without any network call.
     */
    @Override
    public String getRanksData() {
        return null;
    }

    @Override
    public String uploadRankScore(int score) {
        return null;
    }

    @Override
    public String uploadUserRankData() {
        return null;
    }

    @Override
    public void showMailDialog(Action<Boolean> callback) {

    }

    /**
     * Mail is not supported here: the list and delete calls return empty strings, and the unread
     * count is 0.
     */
    @Override
    public String getMailList() {

        return "";
    }

    @Override
    public String delMail(String ids) {

        return "";
    }

    @Override
    public int getNeverReadMailNum() {

        return 0;
    }

    @Override
    public long getRegTime() {
        return Global.getRegTime();
    }

    @Override
    public String getUUID() {
        return AccountUtils.getUUID();
    }

    @Override
    public void setHost(String result) {
        // HostUtils.activeUrl passes a JSON object with api, net and h5 keys; malformed JSON is
        // swallowed by the catch and leaves every root unchanged.
        try {
            JSONObject obj = new JSONObject(result);
            String api = obj.optString("api","");
            String net = obj.optString("net","");
            String h5 = obj.optString("h5","");
            // api and net are applied only as a pair, so if either is empty both URLConfig roots
            // keep their previous values; h5 is handled independently below.
            if (!TextUtils.isEmpty(api) && !TextUtils.isEmpty(net)){
                if(!api.endsWith("/"))
                    api = api+"/";
                if(!net.endsWith("/"))
                    net = net+"/";
                URLConfig.NET_ROOT = net;
                URLConfig.API_ROOT = api;
            }

            if (!TextUtils.isEmpty(h5))
                URLConfig.setActivityUrl(h5);

        } catch (Exception e) {

        }
    }

    @Override
    public String getAdUrl() {
        return URLConfig.getUrlAdConfig();
    }

    @Override
    public void checkHost(Action<Boolean> callback) {
        // Order matters: HostUtils treats the first entry as the default host, used for returning
        // users and as the fallback when probing does not settle on another.
        ArrayList<String> hosts = new ArrayList<>();
        hosts.add("https://boxapisg.gamehost.example/");
        hosts.add("https://boxapius.gamehost.example/");
        HostUtils.switchHost(callback,hosts);
    }

    @Override
    public boolean forcePayCheck() {
        return true;
    }

    @Override
    public String getPayCheckUrl() {
        return URLConfig.getUrlPayCheck();
    }

}
