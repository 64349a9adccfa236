/*
 * Wraps the AppLovin MAX SDK as a bidding ad source for interstitials, rewarded videos and
 * banners. The base class drives it through doInitSDK, loadAd and showAd. Loading builds an SDK ad
 * object for the item's ad unit: interstitial and rewarded objects go into the base-class cache,
 * and banners go into BannerManager. SDK listener callbacks then report load, display, play and
 * close results back through the base-class send methods. Two static maps, keyed by push type,
 * track which ad units are on screen and which load requests were put off until that unit is
 * hidden. Revenue callbacks feed an analytics event, an ad-revenue tracking record and, for
 * rewarded video, a one-time burst of price-threshold events.
 */
package com.games.gp.sdks.ads.newad;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.TrackManager;
import com.games.gp.sdks.ads.AdHelper;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.inf.BaseTrackPlat;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * Exposed as a singleton through getInstance, but the constructor is public. The two maps are
 * static, so every instance shares the same playing and waiting state.
 */
public class ApplovinMAXController extends BaseBid {
    /**
     * Maps each push type to the set of ad unit IDs whose ad is currently displayed. Units are
     * added on onAdDisplayed and removed on hide or display failure. Entries are created lazily by
     * the helpers below.
     */
    private static HashMap<PushType, HashSet<String>> map = new HashMap<>();
    /**
     * Maps each push type to the load requests that were put off because their ad unit was on
     * screen. Duplicates are allowed, and items are taken out in insertion order per unit.
     */
    private static HashMap<PushType, List<BiddingItem>> wait_loading = new HashMap<>();

    /**
     * Marks a unit as displaying. Because the storage is a HashSet, calling this again for the
     * same unit changes nothing.
     */
    private static void setPlaying(PushType pushType, String key) {
        HashSet<String> sets = null;
        if (map.containsKey(pushType)) {
            sets = map.get(pushType);
        }
        if (sets == null) {
            sets = new HashSet<>();
            map.put(pushType, sets);
        }
        sets.add(key);
    }

    /**
     * Releases a unit. Removing a unit that was never marked is a no-op, though it still creates
     * an empty set for an unseen push type.
     */
    private static void setPlayEnd(PushType pushType, String key) {
        HashSet<String> sets = null;
        if (map.containsKey(pushType)) {
            sets = map.get(pushType);
        }
        if (sets == null) {
            sets = new HashSet<>();
            map.put(pushType, sets);
        }
        sets.remove(key);
    }

    /**
     * Besides answering the lookup, this inserts an empty set for a push type seen for the first
     * time.
     */
    private static boolean isPlaying(PushType pushType, String key) {
        HashSet<String> sets = null;
        if (map.containsKey(pushType)) {
            sets = map.get(pushType);
        }
        if (sets == null) {
            sets = new HashSet<>();
            map.put(pushType, sets);
        }
        return sets.contains(key);
    }


    /**
     * Appends to the per-type wait list without checking for an existing entry, so the same unit
     * can be queued several times.
     */
    private static void addWait(PushType pushType, BiddingItem item) {
        List<BiddingItem> sets = null;
        if (wait_loading.containsKey(pushType)) {
            sets = wait_loading.get(pushType);
        }
        if (sets == null) {
            sets = new ArrayList<>();
            wait_loading.put(pushType, sets);
        }
        sets.add(item);
    }

    /**
     * Despite the name, this removes and returns the first waiting item whose appUnit equals key,
     * or null if there is none. For example, with [A1, B, A2] and key A, it returns A1 and leaves
     * [B, A2]. The key must be non-null because key.equals is called on it.
     */
    private static BiddingItem isWaiting(PushType pushType, String key) {
        List<BiddingItem> sets = null;
        if (wait_loading.containsKey(pushType)) {
            sets = wait_loading.get(pushType);
        }
        if (sets == null) {
            sets = new ArrayList<>();
            wait_loading.put(pushType, sets);
        }
        for (int i = 0; i < sets.size(); i++) {
            if (key.equals(sets.get(i).appUnit)) {
                return sets.remove(i);
            }
        }
        return null;
    }

    /**
     * Returns the eagerly created instance declared below.
     */
    public static ApplovinMAXController getInstance() {
        return _instance;
    }

    public ApplovinMAXController() {
    }

    private static ApplovinMAXController _instance = new ApplovinMAXController();

    @Override
    public void doInitSDK(String appId, String appkey, String confirmation) {
        // The mediation provider is set before initializeSdk so the SDK starts in MAX mode.
        AppLovinSdk.getInstance(getActivity()).setMediationProvider("max");
        // User consent is recorded as false before initialization.
        AppLovinPrivacySettings.setHasUserConsent(false, getActivity());
        // Success is reported only from the initialization callback. No failure path is reported
        // from this method.
        AppLovinSdk.initializeSdk(getActivity(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                Logger.e("onSdkInitialized:" + appLovinSdkConfiguration.getConsentDialogState());
                sendInitResult(true);
            }
        });
    }

    private void logInfo(String info) {
        Logger.i(info);
    }

    /**
     * Dispatches on the item's type. Any type other than AD, Video or Banner is silently ignored,
     * so no load result is sent for it.
     */
    @Override
    public void loadAd(BiddingItem item) {
        switch (item.type) {
            case AD:
                loadScreenAd(item);
                break;
            case Video:
                loadVideo(item);
                break;
            case Banner:
                loadBanner(item);
                break;
        }
    }

    /**
     * Each call creates a fresh MaxAdView for the unit. Load success or failure is sent both to
     * the bidding flow and to BannerManager's status for that unit.
     */
    private void loadBanner(BiddingItem item) {
        MaxAdView maxAdView = new MaxAdView(item.appUnit, getActivity());
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                logInfo("applovin banner onAdExpanded");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                logInfo("applovin banner onAdCollapsed");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                logInfo("applovin banner onAdLoaded");
                // A successful load reports code 1 with an empty message, and the other ad kinds
                // below use the same convention.
                sendLoadResult(true, 1, "", item);
                BannerManager.setBannerStatus(item.appUnit, true);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                logInfo("applovin banner onAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                logInfo("applovin banner onAdHidden");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                logInfo("applovin banner onAdClicked");
                sendADClickLog(item);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.i("admob banner load failed error code is " + error.getCode() + ", " + error.getMessage());
                sendLoadResult(false, error.getCode(), error.getMessage(), item);
                BannerManager.setBannerStatus(item.appUnit, false);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                logInfo("applovin banner onAdDisplayFailed");
            }
        });
        // Each paid impression produces two reports: the analytics event from sendADLog and the
        // tracking record from sendRYLog.
        maxAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                logInfo("applovin banner onAdRevenuePaid");
                sendADLog(PushType.Banner, ad);
                sendRYLog(PushType.Banner, ad.getNetworkName(), item.appUnit, ad);
            }
        });
        // The view is registered before loadAd, so showBanner can fetch it right away, even while
        // the load is still in flight.
        BannerManager.setBannerView(item.appUnit, maxAdView);
        maxAdView.loadAd();
    }

    private void loadScreenAd(BiddingItem item) {
        // If this unit's interstitial is on screen, no new object is created. The item is queued
        // instead and loaded when onAdHidden fires for the unit.
        if (isPlaying(PushType.AD, item.appUnit)) {
            addWait(PushType.AD, item);
            return;
        }
        MaxInterstitialAd ad = new MaxInterstitialAd(item.appUnit, getActivity());
        // The object is cached before loading starts. showScreenAd relies on isReady to reject it
        // until the load completes.
        this.setCache(item.appUnit, ad);
        ad.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                if (ad == null) {
                    logInfo("applovin screenAd onAdExpanded: " + item.appUnit);
                } else {
                    logInfo("applovin screenAd onAdExpanded: " + item.appUnit + ", " + ad.getAdUnitId());
                }
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if (ad == null) {
                    logInfo("applovin screenAd onAdCollapsed: " + item.appUnit);
                } else {
                    logInfo("applovin screenAd onAdCollapsed: " + item.appUnit + ", " + ad.getAdUnitId());
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (ad == null) {
                    logInfo("applovin screenAd onAdLoaded: " + item.appUnit);
                } else {
                    logInfo("applovin screenAd onAdLoaded: " + item.appUnit + ", " + ad.getAdUnitId());
                }
                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (ad == null) {
                    logInfo("applovin screenAd onAdDisplayed: " + item.appUnit);
                } else {
                    logInfo("applovin screenAd onAdDisplayed: " + item.appUnit + ", " + ad.getAdUnitId());
                }
                // From here until onAdHidden or onAdDisplayFailed, new loads for this unit are
                // deferred.
                setPlaying(PushType.AD, item.appUnit);
                sendDisplayEvent(item);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (ad == null) {
                    logInfo("applovin screenAd onAdHidden: " + item.appUnit);
                } else {
                    logInfo("applovin screenAd onAdHidden: " + item.appUnit + ", " + ad.getAdUnitId());
                }
                // Closing an interstitial counts as a successful play. setPlayEnd runs before the
                // queued item is loaded, because if load leads back to loadScreenAd while the unit
                // is still marked as playing, the item would just be queued again. Only one
                // waiting item is loaded per close.
                sendPlayResult(true, "", item);
                setPlayEnd(PushType.AD, item.appUnit);
                sendCloseEvent(item);
                BiddingItem next = isWaiting(PushType.AD, item.appUnit);
                if (next != null) {
                    load(next);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (ad == null) {
                    logInfo("applovin screenAd onAdClicked: " + item.appUnit);
                } else {
                    logInfo("applovin screenAd onAdClicked: " + item.appUnit + ", " + ad.getAdUnitId());
                }
                sendADClickLog(item);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                logInfo("applovin screenAd onAdLoadFailed: " + item.appUnit + ", " + adUnitId + ", " + error.getAdLoadFailureInfo());
                sendLoadResult(false, error.getCode(), error.getMessage(), item);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (ad == null) {
                    logInfo("applovin screenAd onAdDisplayFailed: " + item.appUnit);
                } else {
                    logInfo("applovin screenAd onAdDisplayFailed: " + item.appUnit + ", " + ad.getAdUnitId());
                }
                // A display failure releases the unit but does not look at the wait queue. Items
                // deferred for this unit stay queued until a later onAdHidden.
                setPlayEnd(PushType.AD, item.appUnit);
                // The message combines the code and the message with " _" between them. For
                // example, code 5 and message "x" give "5 _x", whereas the video path gives "5_x".
                sendPlayResult(false, error.getCode() + " _" + error.getMessage(), item);
            }
        });
        ad.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                logInfo("applovin ad onAdRevenuePaid");
                sendADLog(PushType.AD, ad);
                sendRYLog(PushType.AD, ad.getNetworkName(), item.appUnit, ad);
            }
        });
        ad.loadAd();
    }

    private void loadVideo(BiddingItem item) {
        if (isPlaying(PushType.Video, item.appUnit)) {
            addWait(PushType.Video, item);
            return;
        }
        // The rewarded object comes from the SDK's getInstance factory for the ad unit rather than
        // a constructor, and the listener and revenue listener are then set on it.
        MaxRewardedAd video = MaxRewardedAd.getInstance(item.appUnit, getActivity());
        this.setCache(item.appUnit, video);
        video.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (ad == null) {
                    logInfo("applovin videoAd onUserRewarded: " + item.appUnit);
                } else {
                    logInfo("applovin videoAd onUserRewarded: " + item.appUnit + ", " + ad.getAdUnitId());
                }
                // Rewarded success is reported when the reward is granted. onAdHidden sends no
                // play result, so closing without a reward produces no success from this class.
                sendPlayResult(true, "", item);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (ad == null) {
                    logInfo("applovin videoAd onAdLoaded: " + item.appUnit);
                } else {
                    logInfo("applovin videoAd onAdLoaded: " + item.appUnit + ", " + ad.getAdUnitId());
                }
                // These lines read network, placement and revenue details from the loaded ad for
                // logging before the success result is sent.
                logInfo("ad network" + ad.getNetworkName());
                logInfo("ad network Placement" + ad.getNetworkPlacement());
                logInfo("ad price" + ad.getRevenue() + "");
                logInfo("ad price 11" + ad.getRevenuePrecision() + "");
                logInfo("ad " + ad.toString());

                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (ad == null) {
                    logInfo("applovin videoAd onAdDisplayed: " + item.appUnit);
                } else {
                    logInfo("applovin videoAd onAdDisplayed: " + item.appUnit + ", " + ad.getAdUnitId());
                }
                // Unlike the interstitial path, the display event is sent before the unit is
                // marked as playing.
                sendDisplayEvent(item);
                setPlaying(PushType.Video, item.appUnit);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (ad == null) {
                    logInfo("applovin videoAd onAdHidden: " + item.appUnit);
                } else {
                    logInfo("applovin videoAd onAdHidden: " + item.appUnit + ", " + ad.getAdUnitId());
                }
                // The unit is released before the wait queue is drained, for the same reason as in
                // the interstitial's onAdHidden.
                setPlayEnd(PushType.Video, item.appUnit);
                sendCloseEvent(item);
                BiddingItem next = isWaiting(PushType.Video, item.appUnit);
                if (next != null) {
                    load(next);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (ad == null) {
                    logInfo("applovin videoAd onAdClicked: " + item.appUnit);
                } else {
                    logInfo("applovin videoAd onAdClicked: " + item.appUnit + ", " + ad.getAdUnitId());
                }
                sendADClickLog(item);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                logInfo("applovin videoAd onAdLoadFailed: " + item.appUnit + ", " + adUnitId + ", " + error.getAdLoadFailureInfo());
                sendLoadResult(false, error.getCode(), error.getMessage(), item);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (ad == null) {
                    logInfo("applovin videoAd onAdDisplayFailed: " + item.appUnit);
                } else {
                    Logger.i("applovin videoAd onAdDisplayFailed: " + item.appUnit + ", " + ad.getAdUnitId());
                }
                // A failed display reports failure and frees the unit. Deferred items stay queued
                // here as well.
                sendPlayResult(false, error.getCode() + "_" + error.getMessage(), item);
                setPlayEnd(PushType.Video, item.appUnit);
            }
        });
        video.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                logInfo("applovin video onAdRevenuePaid");
                sendADLog(PushType.Video, ad);
                sendRYLog(PushType.Video, ad.getNetworkName(), item.appUnit, ad);
            }
        });
        video.loadAd();
    }

    /**
     * The position comes from the shared static AdHelper.mposition, not from the item.
     */
    private void sendADClickLog(BiddingItem item) {
        AdHelper.SendADLog("applovinmediation", item.type.value, AdHelper.mposition, "click", item.appUnit);
    }

    /**
     * Builds one analytics event per paid impression. RevenueUnit is the fixed currency "USD",
     * RevenuePlacement is the SDK's unit ID, and unid is the ad object's hashCode. Any exception
     * is swallowed.
     */
    private void sendADLog(PushType type, MaxAd ad) {
        try {
            JSONObject json = new JSONObject();
            json.put("Revenue", ad.getRevenue());
            json.put("_v", 3);
            json.put("adType", type.value);
            json.put("RevenueNetwork", ad.getNetworkName());
            json.put("RevenueUnit", "USD");
            json.put("RevenuePlacement", ad.getAdUnitId());
            json.put("unid", ad.hashCode());
            json.put("precision", ad.getRevenuePrecision());
            AppLog.reportSDKEvents("_ApplovinMedia", json.toString());
            // Only rewarded-video revenue feeds the one-time price check.
            if (type == PushType.Video) {
                ApplovinMAXController.sendVideoPlayPrice(ad.getRevenue());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends price-bucket events at most once per stored flag. The flag is written in finally, so
     * it becomes 1 after the first call even if sending throws, and the early return also passes
     * through finally.
     */
    private static void sendVideoPlayPrice(double price) {
        try {
            String CHECKED = "videoprice_checked";
            int isUploadVideoPrice = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), CHECKED, 0);
            if (isUploadVideoPrice == 1) {
                return;
            }
            List<String> eventNameList = new ArrayList<>();

            // The thresholds are cumulative, not exclusive. For example, price 0.04 passes every
            // check from 0.03 down, which gives ECPM_30, ECPM_20, ECPM_16, ECPM_6, ECPM_3 and
            // ECPM_2: six events, each sent to three sinks. A price of 0.002 or less adds nothing,
            // yet still sets the flag.
            if (price > 0.11) {
                eventNameList.add("ECPM_110");
            }
            if (price > 0.07) {
                eventNameList.add("ECPM_70");
            }
            if (price > 0.05) {
                eventNameList.add("ECPM_50");
            }
            if (price > 0.03) {
                eventNameList.add("ECPM_30");
            }
            if (price > 0.02) {
                eventNameList.add("ECPM_20");
            }
            if (price > 0.016) {
                eventNameList.add("ECPM_16");
            }
            if (price > 0.006) {
                eventNameList.add("ECPM_6");
            }
            if (price > 0.003) {
                eventNameList.add("ECPM_3");
            }
            if (price > 0.002) {
                eventNameList.add("ECPM_2");
            }

            // Each event has its own try, so a failure in one sink or one event does not stop the
            // rest.
            for (String eventName : eventNameList) {
                try {
                    ChannelPlatManager.sendFirebaseEvents(eventName, "");
                    ChannelPlatManager.sendFacebookEvents(eventName, "");
                    TrackManager.sendEvent(eventName, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        } finally {
            String CHECKED = "videoprice_checked";
            GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), CHECKED, 1);
        }
    }

    /**
     * Callers pass the ad's network name as AdapterClassName. In this JSON, RevenueUnit holds the
     * SDK's ad unit ID, while sendADLog uses the same key for the currency.
     */
    private void sendRYLog(PushType type, String AdapterClassName, String appUnit, MaxAd adValue) {
        try {
            JSONObject json = new JSONObject();
            json.put("adType", type.value);
            json.put("Revenue", adValue.getRevenue());
            json.put("RevenueNetwork", AdapterClassName);
            json.put("RevenueUnit", adValue.getAdUnitId());
            json.put("RevenuePlacement", appUnit);
            // Maps type.value 0 to 3, 1 to 1 and 2 to 5. Any other value leaves adtype at 0.
            int adtype = 0;
            switch (type.value) {
                case 0:
                    adtype = 3;
                    break;
                case 1:
                    adtype = 1;
                    break;
                case 2:
                    adtype = 5;
                    break;
            }
            BaseTrackPlat.AdsEventData ad_event_data = new BaseTrackPlat.AdsEventData();
            ad_event_data.platform = "max";
            ad_event_data.mediationPlatform = AdapterClassName;
            ad_event_data.adNetworkADID = appUnit;
            ad_event_data.adType = adtype;
            ad_event_data.currencyType = "USD";
            // The per-impression revenue is scaled by 1000 and cast to float. For example, a
            // revenue of 0.004 gives an ecpm of 4.0.
            ad_event_data.ecpm = (float) (adValue.getRevenue() * 1000);
            ad_event_data.customProperties = json;

            // Any exception while building or sending the record is swallowed, so the revenue
            // callbacks never throw from here.
            TrackManager.onAds(ad_event_data);
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches on the item's type the same way as loadAd. Unlisted types get no play result.
     */
    @Override
    public void showAd(BiddingItem item) {
        switch (item.type) {
            case AD:
                showScreenAd(item);
                break;
            case Video:
                showVideo(item);
                break;
            case Banner:
                showBanner(item);
                break;
        }
    }

    /**
     * Other banners are reset first. If no view exists yet, loadBanner registers one
     * synchronously, so the second lookup finds it even though its load has only just started.
     */
    private void showBanner(BiddingItem item) {
        logInfo(" 广告请求播放Admob Banner[" + item.appUnit + "] " + item.bottom);
        resetBanner(ChannelType.applovinmax);
        MaxAdView ad = (MaxAdView) BannerManager.getBannerView(item.appUnit);
        if (ad == null) {
            loadBanner(item);
            ad = (MaxAdView) BannerManager.getBannerView(item.appUnit);
        }
        // The view is attached only when it has no parent, which avoids adding it to a layout
        // twice. configBanner is applied on every call.
        if (ad.getParent() == null) {
            BannerManager.addBannerView(ad, item);
            ad.requestFocus();
        }
        configBanner(item);
    }

    private void showVideo(BiddingItem item) {
        // A missing cache entry means loadVideo never ran for this unit. A cached but unready ad
        // is rejected without starting a reload.
        MaxRewardedAd ad = (MaxRewardedAd) getCache(item.appUnit);
        if (ad == null) {
            // 缓存的数据找不到，代表没加载成功过广告
            sendPlayResult(false, "cache error", item);
            return;
        }
        if (ad.isReady()) {
            ad.showAd();
        } else {
            // 还没准备好，
            sendPlayResult(false, "not ready", item);
        }
    }

    private void showScreenAd(BiddingItem item) {
        // Same check as showVideo, but for the interstitial cached by loadScreenAd.
        MaxInterstitialAd ad = (MaxInterstitialAd) getCache(item.appUnit);
        if (ad == null) {
            // 缓存的数据找不到，代表没加载成功过广告
            sendPlayResult(false, "cache error", item);
            return;
        }
        if (ad.isReady()) {
            ad.showAd();
        } else {
            // 还没准备好，
            sendPlayResult(false, "not ready", item);
        }
    }

    @Override
    public boolean hasType(PushType pushType) {
        // The source is offered only when the app's manifest meta-data holds a non-empty
        // "applovin.sdk.key". TextUtils.isEmpty treats both null and "" as missing.
        String id = Utils.getMetaData(getActivity(), "applovin.sdk.key");
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // With a key present, AD, Video and Banner are supported, and any other push type returns
        // false.
        switch (pushType) {
            case AD:
            case Video:
            case Banner:
                return true;
        }
        return false;
    }
}
