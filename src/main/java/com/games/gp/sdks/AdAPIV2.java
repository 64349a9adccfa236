/*
 * Static entry points that log their arguments and forward the work elsewhere: ad calls go to
 * AdHelper, event logs go to ChannelPlatManager, and ad-result reports go to ADNet on a pool
 * thread. The class holds no state of its own. The VIP check reads a stored integer flag from
 * DataCenter.
 */
package com.games.gp.sdks;

import android.text.TextUtils;

import com.games.gp.sdks.ads.AdHelper;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.ads.net.ADNet;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;

public class AdAPIV2 {
    /**
     * Returns false without asking AdHelper when the utm_source channel is "SuperMax" and the type
     * is PushType.AD; every other case is decided by AdHelper.
     */
    public static boolean hasAdType(String adInfoStr, int adType) {
        log("hasAdType>> " + adInfoStr + " ||> " + adType);
        String channelName = com.games.gp.sdks.utils.GlobalHelper.getChannelSource("utm_source");
        if ("SuperMax".equals(channelName) && adType == PushType.AD.value) {
            return false;
        }

        return AdHelper.hasAdType(adInfoStr, adType);
    }

    public static void ShowAd(int ptype, String data) {
        log("ShowAd>> " + ptype + " ||> " + data);
        AdHelper.ShowAd(ptype, data);
    }

    public static void getAdConfig(String objname, String method) {
        log("getAdConfig>> " + objname + " ||> " + method);
        AdHelper.getAdConfig(objname, method);
    }

    public static String getDefaultAdConfig() {
        return AdHelper.getDefaultAdConfig();
    }

    public static void LoadAd(int ptype, String adInfoStr) {
        log("LoadAd>> " + ptype + " ||> " + adInfoStr);
        AdHelper.LoadAd(ptype, adInfoStr);
    }

    public static void setEventObjName(String objName) {
        log("setEventObjName>> " + objName);
        AdHelper.setEventObjName(objName);
    }

    /**
     * Any exception from the platform layer is printed and swallowed, so the caller never sees it.
     */
    public static void sendFacebookLog(String type, String json) {
        try {
            ChannelPlatManager.sendFacebookEvents(type, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same handling as sendFacebookLog, but it targets the Firebase plat.
     */
    public static void sendFirebaseLog(String type, String json) {
        try {
            ChannelPlatManager.sendFirebaseEvents(type, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void sendLTLog(String channel, int type, int result, String log, String advChannel) {
        Logger.i("sendLTLog " + channel + "," + type + "," + result + "," + log + "," + advChannel);
        // A null or empty advChannel is normalised to "" so the equals call below cannot throw.
        // The value "no_advance" suppresses the report entirely.
        if (TextUtils.isEmpty(advChannel)) {
            advChannel = "";
        }
        if (advChannel.equals("no_advance")) {
            return;
        }
        // The copy is needed because the anonymous Runnable can only capture effectively final
        // locals, and advChannel may be reassigned above.
        final String finalAdvChannel = advChannel;
        // The report is sent on a ThreadPool thread, so sendLTLog returns before the network call.
        // A null log is sent as the text "null".
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                ADNet.getInstance().SendAdResult(channel, PushType.Parse(type), result, log == null ? "null" : log, finalAdvChannel);
            }
        });
    }

    //检查VIP
    public static boolean checkIsVIP() {
        // Only a stored value of exactly 1 counts as VIP. The default 0, or any other value,
        // yields false.
        boolean isInh = false;
        int inh = DataCenter.GetIntFromSp("is_ad_vip", 0);
        if (inh == 1) {
            isInh = true;
        }
        return isInh;
    }

    public static void log(String args) {
        Logger.i("LUnitySDK_LOG", "||>" + args);
    }

    public static int getBannerHeight() {
        return AdHelper.getBannerHeight();
    }

    public static boolean isBannerShown() {
        return AdHelper.isBannerShown();
    }

    public static void hideBanner() {
        AdHelper.hideBanner();
    }
}
