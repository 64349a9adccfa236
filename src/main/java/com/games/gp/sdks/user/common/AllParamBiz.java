/*
 * Fetches the combined startup parameters for a token and spreads each section of the reply over
 * the SDK. getAllParam calls AllParamNet, and only when the reply has status 1 hands its "data"
 * object to one handler per key in a fixed sequence: version check, ads, recharge list,
 * activities, mail, log init, Firebase and Facebook events, then the jump-video push data. Each
 * handler catches its own exceptions, so a bad section does not stop the ones after it. Results
 * land in SharedPreferences files, in Constants fields or in other singletons' loaders.
 */
package com.games.gp.sdks.user.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.jumpvideo.JumpAdData;
import com.games.gp.sdks.user.activity.ActivityCenterBiz;
import com.games.gp.sdks.user.mail.MailBiz;
import com.games.gp.sdks.user.notice.GameAdBiz;
import com.games.gp.sdks.utils.Constants;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.PlatUpdateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllParamBiz {

    private static AllParamBiz instance = null;
    /**
     * Used for every SharedPreferences access here; it is the context given on the first
     * getInstance call, and later arguments are ignored.
     */
    private Context context = null;

    private AllParamBiz(Context context) {
        this.context = context;
    }

    public static AllParamBiz getInstance(Context context) {
        if (instance == null) {
            instance = new AllParamBiz(context);
        }
        return instance;
    }

    public void getAllParam(String token) {

        try {
            String ret = new AllParamNet().getAllParam(token);

            JSONObject retJson;
            // AllParamNet returns "" on failure, which makes this constructor throw, so a failed
            // request ends in the catch and then the recharge list is cleared.
            retJson = new JSONObject(ret);

            if (retJson != null && retJson.has("status")) {
                int status = retJson.getInt("status");
                // Any status other than 1, a missing status or a missing "data" object falls
                // through to clearing the stored recharge list; the other stored values are left
                // alone.
                if (status == 1) {

                    JSONObject dataJson = retJson.getJSONObject("data");

                    // Handler order sets the order of side effects, e.g. the update dialog is
                    // queued before activity and mail data are passed on.
                    checkVersion(dataJson);

                    getAdList(dataJson);

                    getRechargeList(dataJson);
                    getActivityList(dataJson);
                    getMailList(dataJson);
                    getLogInit(dataJson);
                    getOtherParams(dataJson);
                    getfirebaseEvents(dataJson);
                    getfbEvents(dataJson);

                    getjumpVideoEvents(dataJson);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        clearRechargeList();
    }

    private void getjumpVideoEvents(JSONObject dataJson) {
        try {
            // The "gamePush" object goes whole to JumpAdData; a missing key leaves its state
            // unchanged.
            if (dataJson.has("gamePush")) {
                JSONObject jumpVideoData = dataJson.getJSONObject("gamePush");
                JumpAdData.loadNetData(jumpVideoData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    private void getfbEvents(JSONObject dataJson) {
        try {
            if (dataJson.has("fbEvents")) {
                JSONArray array=dataJson.getJSONArray("fbEvents");
                if(array!=null&&array.length()>0){
                    for (int i=0;i<array.length();i++){
                        String evname=array.getString(i);
                        // The preference flag "fb_" plus the event name marks events already sent,
                        // and an event is sent only while its flag reads 0; e.g. for "purchase"
                        // the first reply sends it and sets fb_purchase to 1, so later replies
                        // skip it.
                        if (GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "fb_" + evname, 0) == 0) {
                            ChannelPlatManager.sendFacebookEvents(evname,"");
                            GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "fb_" + evname, 1);
                        }

                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void getfirebaseEvents(JSONObject dataJson) {
        try {
            if (dataJson.has("firebaseEvents")) {
                JSONArray array=dataJson.getJSONArray("firebaseEvents");
                if(array!=null&&array.length()>0){
                    for (int i=0;i<array.length();i++){
                        String evname=array.getString(i);
                        // Same send-once scheme as the Facebook events, with the "fire_" key
                        // prefix.
                        if (GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "fire_" + evname, 0) == 0) {
                            ChannelPlatManager.sendFirebaseEvents(evname,"");
                            GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "fire_" + evname, 1);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getOtherParams(JSONObject dataJson) {

    }

    private void getActivityList(JSONObject dataJson) {
        try {
            if (dataJson.has("getActData")) {
                JSONArray array = dataJson.getJSONArray("getActData");
                // The array is passed on as is; ActivityCenterBiz ignores an empty one.
                ActivityCenterBiz.getInstance().getActData(array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLogInit(JSONObject dataJson) {
        try {
            if (dataJson.has("getLogInit")) {
                // optString yields the value's text, so a JSON array here arrives as its string
                // form and is parsed again below.
                String logInit = dataJson.optString("getLogInit", "");
                JSONArray array;
                JSONObject json;
                if (logInit != null && !"".equals(logInit)) {
                    json = new JSONObject();
                    json.put("status", 1);
                    array = new JSONArray(logInit);
                    json.put("data", array);
                    // An empty array leaves Constants.arrLogInit at its previous value while
                    // logInitJson still becomes status 1 with empty data.
                    if (array.length() > 0) {
                        Constants.arrLogInit = new int[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            // Every element must be an integer; a non-numeric element throws
                            // midway, leaving a partly filled arrLogInit and logInitJson
                            // unchanged.
                            Constants.arrLogInit[i] = array.getInt(i);
                        }
                    }
                    Constants.logInitJson = json.toString();
                } else {
                    json = new JSONObject();
                    array = new JSONArray();
                    json.put("status", 0);
                    json.put("data", array);
                    Constants.logInitJson = json.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkVersion(JSONObject dataJson) {

        try {
            if (dataJson.has("checkVersion")) {
                JSONObject checkVersionJson = dataJson.optJSONObject("checkVersion");
                if (null != checkVersionJson) {
                    String url = "";
                    int downloadType = 0;//是否强制更新
                    if (checkVersionJson.has("download")) {
                        url = checkVersionJson.getString("download");
                    }
                    if (checkVersionJson.has("is_update")) {
                        downloadType = checkVersionJson.getInt("is_update");
                    }

                    // The dialog is shown only when a download URL is present; is_update 1 passes
                    // true (forced update), while 0 or a missing key passes false.
                    if (!"".equals(url)) {
                        final int finalDownloadType = downloadType;
                        // Dialogs must be shown on the UI thread, so the call is posted to the
                        // current activity.
                        GlobalHelper.getmCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PlatUpdateUtils.showUpdateDialog(finalDownloadType > 0);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAdList(JSONObject dataJson) {

        try {
            if (dataJson.has("getAdList")) {
                JSONArray adListJson = dataJson.optJSONArray("getAdList");
                // A missing, non-array or empty "getAdList" value clears the stored init_ad
                // string; an absent key leaves it as it was.
                if (null == adListJson || adListJson.length() <= 0) {
                    SharedPreferences spf = context.getSharedPreferences("init_ad_file", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = spf.edit();
                    edit.putString("init_ad", "");
                    edit.apply();
                } else {
                    GameAdBiz.getInstance(context).loadNetData(adListJson);
                }
            }
        } catch (Exception e) {
            // A failure while loading the ad list also clears init_ad, so the stored value does
            // not outlive a bad reply.
            e.printStackTrace();

            SharedPreferences spf = context.getSharedPreferences("init_ad_file", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = spf.edit();
            edit.putString("init_ad", "");
            edit.apply();
        }
    }

    private void getRechargeList(JSONObject dataJson) {
        SharedPreferences spf = context.getSharedPreferences("activity_ad_file", Context.MODE_PRIVATE);
        try {
            if (dataJson.has("getRecharge")) {
                JSONArray rechargeListJson = dataJson.optJSONArray("getRecharge");
                // Unlike the ad list, every case other than a non-empty array, including an absent
                // key, ends in clearing activity_ad.
                if (null != rechargeListJson && rechargeListJson.length() > 0) {
                    SharedPreferences.Editor edit = spf.edit();
                    edit.putString("activity_ad", rechargeListJson.toString());
                    edit.apply();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearRechargeList();
    }

    /**
     * Writes an empty string instead of removing the key, so readers see "" rather than a missing
     * value.
     */
    private void clearRechargeList() {
        SharedPreferences spf = context.getSharedPreferences("activity_ad_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("activity_ad", "");
        edit.apply();
    }

    private void getMailList(JSONObject dataJson) {
        try {
            if (dataJson.has("getMailList")) {
                // optJSONArray gives null when the value is not an array, and that null is passed
                // to MailBiz unchanged.
                JSONArray array = dataJson.optJSONArray("getMailList");
                MailBiz.getInstance().getMailList(array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
