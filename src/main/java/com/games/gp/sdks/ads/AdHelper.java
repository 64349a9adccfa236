/*
 * Static entry point that forwards every call unchanged to Ads. The exceptions are ShowAd, which
 * also records the position, and setEventObjName, which stores the Unity object name.
 */
package com.games.gp.sdks.ads;

public class AdHelper {

    /**
     * Target object for the ad event messages that AdsLocal sends, such as onPlaySuccess and
     * onLoadSuccess. It stays "" until setEventObjName is called.
     */
    public static String UNITY_OBJECT_NAME = "";
    public static int mposition = 0;

    public static boolean hasAdType(String plat, int adType) {
        return Ads.hasAdType(plat, adType);
    }

    public static void ShowAd(int position, String adJson) {
        // Holds the position passed to the most recent ShowAd call.
        mposition = position;
        Ads.ShowAd(position, adJson);
    }

    public static void getAdConfig(String callbackObjName, String callbackObjMethod) {
        Ads.getAdConfig(callbackObjName, callbackObjMethod);
    }

    public static String getDefaultAdConfig() {
        return Ads.getDefaultAdConfig();
    }

    public static void LoadAd(int adPoolType, String adJsonArray) {
        Ads.LoadAd(adPoolType, adJsonArray);
    }

    public static void SendADLog(String channel, int type, int pos, String msg, String unit) {
        Ads.sendLTLog(channel, type, pos, msg, unit);
    }

    public static void setEventObjName(String objName) {
        UNITY_OBJECT_NAME = objName;
    }

    public static int getBannerHeight() {
        return Ads.getBannerHeight();
    }

    public static boolean isBannerShown() {
        return Ads.isBannerShown();
    }

    public static void hideBanner() {
        Ads.hideBanner();
    }
}
