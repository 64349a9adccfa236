// Stand-in for the ironSource LevelPlay SDK (not the vendor's code): loads carry no unit, so they fail when the app key given to init is marked failing;
// callbacks go to the listener set when they are delivered, on the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.standin.ads.AdControl;

import java.util.HashMap;
import java.util.Map;

public class IronSource {
    public static final Map<String, String> META_DATA = new HashMap<>();
    public static Boolean consent;
    private static String appKey;
    private static LogListener logListener;
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoBaseListener rewardedListener;
    private static boolean interstitialReady, rewardedAvailable;

    public static void setMetaData(String key, String value) {
        META_DATA.put(key, value);
    }

    public static void setConsent(boolean value) {
        consent = value;
    }

    public static void init(Activity activity, String key, final InitializationListener listener) {
        appKey = key;
        AdControl.post(listener::onInitializationComplete);
    }

    public static void setLogListener(LogListener l) {
        logListener = l;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener l) {
        interstitialListener = l;
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener l) {
        rewardedListener = l;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener l) {
        rewardedListener = l;
    }

    public static void loadInterstitial() {
        AdControl.post(() -> {
            interstitialReady = !AdControl.fails(appKey);
            if (interstitialReady) {
                interstitialListener.onAdReady(new AdInfo());
            } else {
                interstitialListener.onAdLoadFailed(noFill());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial(String placementName) {
        AdControl.post(() -> {
            AdInfo info = new AdInfo();
            if (!interstitialReady) {
                interstitialListener.onAdShowFailed(new IronSourceError(509, "No ads to show"), info);
                return;
            }
            interstitialReady = false;
            interstitialListener.onAdOpened(info);
            interstitialListener.onAdShowSucceeded(info);
            interstitialListener.onAdClosed(info);
        });
    }

    public static void loadRewardedVideo() {
        AdControl.post(() -> {
            rewardedAvailable = !AdControl.fails(appKey);
            if (rewardedListener instanceof LevelPlayRewardedVideoManualListener) {
                LevelPlayRewardedVideoManualListener l = (LevelPlayRewardedVideoManualListener) rewardedListener;
                if (rewardedAvailable) l.onAdReady(new AdInfo()); else l.onAdLoadFailed(noFill());
            } else if (rewardedListener != null) {
                LevelPlayRewardedVideoListener l = (LevelPlayRewardedVideoListener) rewardedListener;
                if (rewardedAvailable) l.onAdAvailable(new AdInfo()); else l.onAdUnavailable();
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    public static void showRewardedVideo(final String placementName) {
        AdControl.post(() -> {
            AdInfo info = new AdInfo();
            if (!rewardedAvailable) {
                rewardedListener.onAdShowFailed(new IronSourceError(509, "No ads to show"), info);
                return;
            }
            rewardedAvailable = false;
            rewardedListener.onAdOpened(info);
            rewardedListener.onAdRewarded(new Placement(placementName), info);
            rewardedListener.onAdClosed(info);
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        banner.load(appKey);
    }

    static IronSourceError noFill() {
        return new IronSourceError(509, "No fill");
    }
}
