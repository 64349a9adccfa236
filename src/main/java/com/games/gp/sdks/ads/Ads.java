/*
 * Maps Unity ad requests to per-platform BaseBid instances and fetches the bidding ad
 * configuration. Requests carry a platform name and a JSON ad description that BiddingItem parses,
 * and BaseBid.getBid picks the bidder. Show calls are posted to the UI thread, while load calls
 * run on the caller's thread. getAdConfig races a server fetch against a Firebase remote-config
 * lookup and delivers one result to Unity. Banner queries read BannerManager's static state.
 */
package com.games.gp.sdks.ads;

import android.text.TextUtils;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.ads.net.ADNet;
import com.games.gp.sdks.ads.newad.BannerManager;
import com.games.gp.sdks.ads.newad.BaseBid;
import com.games.gp.sdks.ads.newad.BiddingItem;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.games.gp.sdks.utils.Utils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

class Ads {

    public static boolean hasAdType(String plat, int adType) {
        log("hasAdType>> " + plat + " ||> " + adType);
        ChannelType channelType = ChannelType.paresType(plat);
        PushType pushType = PushType.Parse(adType);

        // An unknown platform or ad type answers false before any bidder is looked up.
        if (channelType == ChannelType.Null || pushType == PushType.Null) return false;

        BaseBid mBid = BaseBid.getBid(channelType);
        if (mBid == null) return false;

        return mBid.hasType(pushType);
    }

    public static void ShowAd(final int position, String adJson) {
        log("ShowAd>> " + position + " ||> " + adJson);

        final BiddingItem detail = BiddingItem.parse(adJson);
        // Parsing and bidder lookup happen on the calling thread; only showAd itself is posted to
        // the UI thread.
        final BaseBid bid = BaseBid.getBid(detail.plat);
        if (bid == null) return;

        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                bid.showAd(detail);
            }
        });
    }

    public static void getAdConfig(final String callbackObjName, final String callbackObjMethod) {
        log("getAdConfig>> " + callbackObjName + " ||> " + callbackObjMethod);

        // flag marks that a config has been delivered. counter counts the sources still pending,
        // starting at 2 for the server and Firebase.
        final AtomicBoolean flag = new AtomicBoolean(false);
        final AtomicInteger counter = new AtomicInteger(2);
        final Action<String> action = new Action<String>() {
            @Override
            public void onResult(final String config) {
                // Even after a config is chosen, the Unity message waits until
                // Utils.waitForPrivacyStats calls back.
                Utils.waitForPrivacyStats(new Action<String>() {
                    @Override
                    public void onResult(String data) {
                        UnityHelper.UnitySendMessage(callbackObjName, callbackObjMethod, config);
                    }
                });
            }
        };
        // 资源服务器获取
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (flag.get()) return;
                String config = ADNet.getInstance().LoadServerAdConfig();
                int currentCounter = counter.decrementAndGet();
                // An empty result yields to the other source while that source is still pending.
                // If the server returns "" first, counter drops to 1 and this returns; Firebase's
                // reply then takes counter to 0 and is delivered even if it is also empty. A
                // non-empty result, or the last empty one, is delivered.
                if (TextUtils.isEmpty(config) && currentCounter > 0) return;
                if (flag.get()) return;
                // The flag is set before delivery, so a source that finishes later returns at its
                // own flag check instead of sending a second message.
                flag.set(true);
                action.onResult(config);
            }
        });

        // Firebase获取
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (flag.get()) return;
                ChannelPlatManager.waitRemoteConfig(new Action<Boolean>() {
                    @Override
                    public void onResult(Boolean data) {
                        String config = ChannelPlatManager.getRemoteStringParam("lt_bidding_ads", "", "fireabase");
                        int currentCounter = counter.decrementAndGet();
                        // Follows the same rule as the server branch: an empty remote value defers
                        // to the server if the server has not finished yet.
                        if (TextUtils.isEmpty(config) && currentCounter > 0) return;
                        if (flag.get()) return;
                        flag.set(true);
                        action.onResult(config);
                    }
                }, "fireabase");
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
            for (int i = 0; i < dataArr.length(); i++) {
                JSONObject ji = dataArr.getJSONObject(i);
                BiddingItem detail = BiddingItem.parse(ji.toString());
                BaseBid bid = BaseBid.getBid(detail.plat);
                // An unknown platform skips only that item, so later items in the array are still
                // loaded.
                if (bid == null) continue;
                bid.load(detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendLTLog(final String channel, final int type, final int pos, final String msg, final String unit) {
        // Logs whose unit is "no_advance" are dropped. Others are sent off the caller's thread,
        // with a null msg sent as the text "null".
        if (unit.equals("no_advance")) return;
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
        Logger.e("getBannerHeight: " + BannerManager.isBannerShown + ", " + BannerManager.bannerHeight);
        // Returns 0 whenever BannerManager reports no banner shown, whatever height is stored.
        if (BannerManager.isBannerShown) return BannerManager.bannerHeight;
        return 0;
    }

    public static boolean isBannerShown() {
        return BannerManager.isBannerShown();
    }

    public static void hideBanner() {
        BannerManager.hideBanner();
    }

}
