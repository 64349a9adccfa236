/*
 * Fetches the SDK's remote configuration bundle through AllParamNet and hands out its sections:
 * version-update prompt, start-up ad list, recharge activity ads, in-game notices, initial
 * log-point ids, one-time Firebase and Facebook events, and jump-video ad data. Sections are
 * handled in a fixed order, and a malformed section is caught inside its own handler without
 * stopping the others. Results land in SharedPreferences files, static fields such as
 * Constants.arrLogInit, or the managers that own each feature. When the request or reply fails,
 * the stored recharge ads are cleared instead.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.jumpvideo.JumpAdData;
import com.games.gp.sdks.user.activity.ActivityCenterBiz;
import com.games.gp.sdks.user.notice.GameAdBiz;
import com.games.gp.sdks.utils.Constants;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.PlatUpdateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllParamBiz {
    private static AllParamBiz instance = null;
    /**
     * Set for the duration of a fetch so an overlapping getAllParam call returns at once instead
     * of sending a second request; cleared in finally even when parsing throws.
     */
    private static boolean isAllparamGetting = false;

    private AllParamBiz() {
    }

    public static AllParamBiz getInstance() {
        if (instance == null) {
            instance = new AllParamBiz();
        }
        return instance;
    }

    public void getAllParam() {
        if (isAllparamGetting) {
            return;
        }
        isAllparamGetting = true;
        boolean loaded = false;
        try {
            AllParamNet net = new AllParamNet();
            // AllParamNet returns an empty string on network failure, which makes the JSONObject
            // constructor throw and leads to the fallback below.
            String ret = net.getAllParam();
            Logger.i("SdkAPI", "ret=" + ret);
            JSONObject json = new JSONObject(ret);
            /*********判断返回结果**************************************/
            if (json.has("status")) {
                int status = json.getInt("status");
                // Only status 1 with a data object applies the configuration; any other status, or
                // none, falls through to the fallback. isgetAllParam is set before data is read,
                // so it stays true even when the data object is missing and the fallback runs.
                if (status == 1) {
                    SDKInterface.isgetAllParam = true;
                    JSONObject dataJson = json.getJSONObject("data");
                    checkVersion(dataJson);/*版本更新检测*/
                    getAdList(dataJson);/*广告管理*/
                    getRechargeList(dataJson);/*获取充值活动*/
                    getActivityList(dataJson);/*游戏内公告*/
                    getLogInit(dataJson);/* 初始化打点 */
                    getfirebaseEvents(dataJson);/* fireabase打点 */
                    getfbEvents(dataJson);/* fb打点 */
                    getjumpVideoEvents(dataJson);/* jumpVideo广告管理 */
                    // Reached once every handler has returned, since each catches its own parse
                    // errors.
                    loaded = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isAllparamGetting = false;
        }
        if (loaded) {
            return;
        }
        // Fallback: the empty getLogInit value makes getLogInit return without touching
        // Constants.arrLogInit, so the lasting effect is clearing the stored recharge ads, done in
        // finally so it runs even if building the object fails.
        JSONObject json = new JSONObject();
        try {
            json.put("getLogInit", "");
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            getLogInit(json);
            clearRechargeList();/* 清除充值活动广告 */
        }
    }

    private void getjumpVideoEvents(JSONObject dataJson) {
        try {
            // A missing gamePush key leaves the jump-video data as it was.
            if (!dataJson.has("gamePush")) {
                return;
            }
            JSONObject gamePush = dataJson.getJSONObject("gamePush");
            JumpAdData.loadNetData(gamePush);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getfbEvents(JSONObject dataJson) {
        try {
            if (!dataJson.has("fbEvents")) {
                return;
            }
            JSONArray array = dataJson.getJSONArray("fbEvents");
            if (array == null || array.length() <= 0) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                String evname = array.getString(i);
                // A per-event flag "fb_"+name in preferences makes each event fire once while that
                // preference survives: for ["level5"] the first fetch sends it and stores
                // fb_level5=1, later fetches skip it.
                if (GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "fb_" + evname, 0) == 0) {
                    ChannelPlatManager.sendEvent(evname, "", "facebook");
                    GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "fb_" + evname, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getfirebaseEvents(JSONObject dataJson) {
        try {
            if (!dataJson.has("firebaseEvents")) {
                return;
            }
            JSONArray array = dataJson.getJSONArray("firebaseEvents");
            if (array == null || array.length() <= 0) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                String evname = array.getString(i);
                // Same once-only scheme as the Facebook events with a fire_ prefix, so the two
                // lists keep separate flags even for equal event names.
                if (GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "fire_" + evname, 0) == 0) {
                    ChannelPlatManager.sendEvent(evname, "", "fireabase");
                    GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "fire_" + evname, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLogInit(JSONObject dataJson) {
        try {
            // The value is JSON array text, not an array: "[3,7,12]" becomes arrLogInit {3,7,12}.
            if (!dataJson.has("getLogInit")) {
                return;
            }
            String json2Str = dataJson.getString("getLogInit");
            if (json2Str == null || "".equals(json2Str)) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("status", 1);
            JSONArray arrData = new JSONArray(json2Str);
            json.put("data", arrData);
            // An empty array keeps the previous arrLogInit instead of replacing it with a
            // zero-length one.
            if (arrData.length() > 0) {
                Constants.arrLogInit = new int[arrData.length()];
                for (int i = 0; i < arrData.length(); i++) {
                    Constants.arrLogInit[i] = arrData.getInt(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getActivityList(JSONObject dataJson) {
        try {
            if (!dataJson.has("getActData")) {
                return;
            }
            JSONArray array = dataJson.getJSONArray("getActData");
            ActivityCenterBiz.getInstance().getActData(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测版本更新
     */
    private void checkVersion(JSONObject dataJson) {
        try {
            // 确认是否含有版本信息
            if (!dataJson.has("checkVersion")) {
                return;
            }
            // 版本信息JSONObject
            JSONObject jsonVersion = dataJson.getJSONObject("checkVersion");
            if (jsonVersion == null) {
                return;
            }
            // 设置更新URL
            String url = "";
            int isUpdate = 0;
            if (jsonVersion.has("download")) {
                url = jsonVersion.getString("download");
            }
            if (jsonVersion.has("is_update")) {
                isUpdate = jsonVersion.getInt("is_update");
            }
            // No download URL means no prompt, whatever is_update says.
            if ("".equals(url)) {
                return;
            }
            final int finalIsUpdate = isUpdate;
            // Dialogs must be shown on the UI thread; is_update above 0 is passed as true, while 0
            // or a missing value is passed as false.
            GlobalHelper.getmCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 显示更新提醒
                    PlatUpdateUtils.showUpdateDialog(finalIsUpdate > 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取开屏公告列表
     */
    private void getAdList(JSONObject dataJson) {
        try {
            // 广告信息JSONArray
            if (dataJson.has("getAdList")) {
                JSONArray adListJson = dataJson.getJSONArray("getAdList");
                if (adListJson.length() > 0) {
                    GameAdBiz.getInstance(GlobalHelper.getmCurrentActivity()).loadNetData(adListJson);
                } else {
                    SharedPreferences spf = GlobalHelper.getmCurrentActivity().getSharedPreferences("init_ad_file", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = spf.edit();
                    edit.putString("init_ad", "");
                    edit.apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SharedPreferences spf = GlobalHelper.getmCurrentActivity().getSharedPreferences("init_ad_file", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = spf.edit();
            edit.putString("init_ad", "");
            edit.apply();
        }
    }

    /**
     * 更新历史充值广告
     */
    private void getRechargeList(JSONObject dataJson) {
        SharedPreferences spf = GlobalHelper.getmCurrentActivity().getSharedPreferences("activity_ad_file", Context.MODE_PRIVATE);
        try {
            if (dataJson.has("getRecharge")) {
                JSONArray rechargeListJson = dataJson.getJSONArray("getRecharge");
                // A non-empty array is stored as its JSON text under activity_ad; a missing key,
                // an empty array or a parse error falls through to clearing it.
                if (rechargeListJson != null && rechargeListJson.length() > 0) {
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
     * Writes an empty string rather than removing the key, so activity_ad still exists and holds
     * "".
     */
    private void clearRechargeList() {
        SharedPreferences spf = GlobalHelper.getmCurrentActivity().getSharedPreferences("activity_ad_file", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("activity_ad", "");
        edit.apply();
    }
}
