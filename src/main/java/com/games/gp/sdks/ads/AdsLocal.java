/*
 * Offers the same static calls as Ads but answers locally, without any ad platform. hasAdType
 * always says yes, ShowAd shows a banner view, a toast or a choice dialog, and getAdConfig returns
 * a fixed configuration built in code. Results go back to Unity as messages to
 * AdHelper.UNITY_OBJECT_NAME, so setEventObjName must have been called for them to reach a named
 * object. Each reply carries code 1, an empty msg and the request's "revert" object echoed back,
 * while banner display is handed to BannerManagerLocal.
 */
package com.games.gp.sdks.ads;

import android.app.Activity;

import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.ads.net.ADNet;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.games.gp.sdks.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

class AdsLocal {

    public static boolean hasAdType(String plat, int adType) {
        log("hasAdType>> " + plat + " ||> " + adType);
        return true;
    }

    public static void ShowAd(final int position, final String adJson) {
        log("ShowAd>> " + position + " ||> " + adJson);

        // Sends onPlaySuccess when data is true and onPlayFail otherwise, then onClose in both
        // cases. If adJson cannot be parsed, json stays {} and all messages carry that.
        final Action<Boolean> callback = new Action<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                JSONObject json = new JSONObject();
                try {
                    JSONObject ad = new JSONObject(adJson);
                    json.put("code", 1);
                    json.put("msg", "");
                    json.put("revert", ad.optJSONObject("revert"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(data) {
                    UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onPlaySuccess", json.toString());
                } else {
                    UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onPlayFail", json.toString());
                }
                UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onClose", json.toString());
            }
        };
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject ad = new JSONObject(adJson);
                    // A missing "type" reads as 0 and a missing "bottom" reads as false, which
                    // places a banner at the top.
                    PushType pushType = PushType.Parse(ad.optInt("type"));
                    boolean bottom = ad.optBoolean("bottom");
                    if(pushType == PushType.Banner) {
                        BannerManagerLocal.showBanner(bottom);
                        // A banner reports success at once and returns before the position check.
                        callback.onResult(true);
                        return;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // Non-banner requests, and requests whose adJson failed to parse, are split by
                // position. A position of 0 or more shows a toast and reports success. A negative
                // position such as -1 opens a dialog, and its two buttons decide whether success
                // or failure is reported.
                if(position >= 0) {
                    GlobalHelper.showToast("在位置: " + position + " 显示插屏广告成功");
                    callback.onResult(true);
                } else {
                    Utils.showConfirmDialog(GlobalHelper.getmCurrentActivity(), "在位置: " + position + " 显示视频广告", "选择播放结果", "播放成功", "播放失败", new Action<Boolean>() {
                        @Override
                        public void onResult(Boolean data) {
                            callback.onResult(data);
                        }
                    });
                }
            }
        });
    }

    public static String getTestConfig() {
        // Builds a configuration with status 1 and a coverParam list of 100 entries, with site
        // running 1 to 100, rate 100 and limit 99. Its data holds three pools, with pool_type 0, 1
        // and 2, each listing five pipe-separated ad entries.
        JSONObject out = new JSONObject();
        try {
            out.put("status", 1);
            JSONArray coverParamArray = new JSONArray();
            for(int i = 0; i <= 99; i++) {
                JSONObject convertItemJson = new JSONObject();
                convertItemJson.put("site", (i+1));
                convertItemJson.put("rate", 100);
                convertItemJson.put("limit", 99);
                coverParamArray.put(convertItemJson);
            }
            out.put("coverParam", coverParamArray);

            JSONArray dataArray = new JSONArray();
            JSONObject adPoolJson = new JSONObject();
            adPoolJson.put("pool_type", 0);
            JSONArray adDetailsArray = new JSONArray();
            adDetailsArray.put("facebook|1||110|0|99|10");
            adDetailsArray.put("facebook|1||120|0|99|9");
            adDetailsArray.put("facebook|1||130|0|99|8");
            adDetailsArray.put("facebook|1||140|0|99|7");
            adDetailsArray.put("facebook|1||150|0|99|6");
            adPoolJson.put("ad_detail", adDetailsArray);
            dataArray.put(adPoolJson);

            JSONObject videoPoolJson = new JSONObject();
            videoPoolJson.put("pool_type", 1);
            JSONArray videoDetailsArray = new JSONArray();
            videoDetailsArray.put("facebook|1||111|1|99|10");
            videoDetailsArray.put("facebook|1||121|1|99|9");
            videoDetailsArray.put("facebook|1||131|1|99|8");
            videoDetailsArray.put("facebook|1||141|1|99|7");
            videoDetailsArray.put("facebook|1||151|1|99|6");
            videoPoolJson.put("ad_detail", videoDetailsArray);
            dataArray.put(videoPoolJson);

            JSONObject bannerPoolJson = new JSONObject();
            bannerPoolJson.put("pool_type", 2);
            JSONArray bannerDetailsArray = new JSONArray();
            bannerDetailsArray.put("facebook|1||112|2|99|10");
            bannerDetailsArray.put("facebook|1||122|2|99|9");
            bannerDetailsArray.put("facebook|1||132|2|99|8");
            bannerDetailsArray.put("facebook|1||142|2|99|7");
            bannerDetailsArray.put("facebook|1||152|2|99|6");
            bannerPoolJson.put("ad_detail", bannerDetailsArray);
            dataArray.put(bannerPoolJson);

            out.put("data", dataArray);
        } catch (Exception e) {
        }
        return out.toString();
    }
    public static void getAdConfig(final String callbackObjName, final String callbackObjMethod) {
        log("getAdConfig>> " + callbackObjName + " ||> " + callbackObjMethod);

        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the thread pool and sends the fixed configuration straight to the object
                // and method the caller named, without the privacy wait that Ads uses.
                String config = getTestConfig();
                UnityHelper.UnitySendMessage(callbackObjName, callbackObjMethod, config);
            }
        });
    }
    public static String getDefaultAdConfig() {
        return "";
    }
    public static void LoadAd(int adPoolType, String adJsonArray) {
        log("LoadAd>> " + adPoolType + " ||> " + adJsonArray);
        try {
            JSONArray dataArr = new JSONArray(adJsonArray);
            // Each array element produces one onLoadSuccess message echoing its "revert" object.
            // An element that is not a JSON object throws from getJSONObject, and the outer catch
            // ends the loop, so later elements get no message.
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject ji = dataArr.getJSONObject(i);
                JSONObject json = new JSONObject();
                try {
                    json.put("code", 1);
                    json.put("msg", "");
                    json.put("revert", ji.optJSONObject("revert"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onLoadSuccess", json.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendLTLog(final String channel, final int type, final int pos, final String msg, final String unit) {
        // Follows the same logging path as Ads: "no_advance" units are skipped and a null msg is
        // sent as "null".
        if(unit.equals("no_advance")) return;
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                ADNet.getInstance().SendAdResult(channel, PushType.Parse(type), pos, (null == msg ? "null" : msg), unit);
            }
        });
    }

    public static void log(String log) {
        Logger.i("LUnitySDK_LOG", "||>" + log);
    }

    public static int getBannerHeight() {
        Activity activity = GlobalHelper.getmCurrentActivity();
        // Always reports the height of a 50dp banner in pixels, whether or not the banner is
        // shown.
        return Utils.dip2px(activity, 50);
    }

    public static boolean isBannerShown() {
        return BannerManagerLocal.isBannerShown();
    }

    public static void hideBanner() {
        BannerManagerLocal.hideBanner();
    }
}
