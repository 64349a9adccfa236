/*
 * Connects the Unity Ads SDK to the bidding layer inherited from BaseBid. doInitSDK starts the SDK
 * and reports the outcome with sendInitResult. loadAd sends each item to a video, interstitial or
 * banner loader whose listener calls sendLoadResult. showAd plays the ad and turns SDK callbacks
 * into display, play-result and close events. Banners go through BannerManager: a loaded view is
 * stored under its appUnit, and showBanner later looks it up and attaches it.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.HashMap;

public class UnityController extends BaseBid {
    /**
     * Eagerly created singleton returned by getInstance, so every caller shares the same
     * detailMap.
     */
    private static UnityController _instance = new UnityController();
    /**
     * Video items keyed by appUnit; loadVideo puts each item here, so loading the same unit again
     * replaces the earlier entry.
     */
    private HashMap<String, BiddingItem> detailMap = new HashMap<>();

    public static UnityController getInstance() {
        return _instance;
    }

    @Override
    public void doInitSDK(String appid, String key, String args) {
        // Initialization is asynchronous: the result reaches the bidding layer only through
        // sendInitResult from one of the two callbacks, true on completion and false on failure,
        // with the error details not forwarded. The false argument is the SDK's test-mode flag.
        UnityAds.initialize(GlobalHelper.getmCurrentActivity(), appid, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                sendInitResult(true);
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                sendInitResult(false);
            }
        });
    }

    @Override
    public void loadAd(final BiddingItem item) {
        // Dispatches on the item's PushType; a type other than Video, AD or Banner matches no
        // case, so nothing is loaded and no load result is sent.
        switch (item.type) {
            case Video:
                loadVideo(item);
                break;
            case AD:
                loadScreenAd(item);
                break;
            case Banner:
                createBanner(item);
                break;
        }
    }

    private void createBanner(final BiddingItem item) {
        // Every banner gets the fixed 320x50 size whatever the item holds, and it is created
        // against getActivity() rather than the current activity used for init and show.
        BannerView bannerView = new BannerView(getActivity(), item.appUnit, new UnityBannerSize(320, 50));
        bannerView.setListener(new BannerView.Listener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                super.onBannerLoaded(bannerView);
                // On success the load is reported first; then BannerManager marks the unit ready
                // and stores this view under item.appUnit, which is where showBanner looks it up.
                sendLoadResult(true, 1, "", item);
                BannerManager.setBannerStatus(item.appUnit, true);
                BannerManager.setBannerView(item.appUnit, bannerView);
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                super.onBannerFailedToLoad(bannerView, errorInfo);
                Logger.i("unity banner load failed error code is " + errorInfo.toString());
                // The code sent is the hash code of the SDK's error value, the message is left
                // empty, and the unit is marked not ready.
                sendLoadResult(false,errorInfo.errorCode.hashCode(),"",item);
                BannerManager.setBannerStatus(item.appUnit, false);
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                super.onBannerClick(bannerView);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
                super.onBannerLeftApplication(bannerView);
            }
        });
        // load() starts an asynchronous request and the listener runs later, so BannerManager
        // holds no view for this unit when this method returns.
        bannerView.load();
    }

    private void loadScreenAd(final BiddingItem item) {
        UnityAds.load(item.appUnit, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                Logger.i("UnityAds onUnityAdsAdLoaded: " + placementId);
                sendLoadResult(true, 1, "", item);
                // setCache records the placement id the SDK reported against the unit, after the
                // success result has been sent.
                setCache(item.appUnit,placementId);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Logger.i("UnityAds onUnityAdsFailedToLoad: " + placementId + ",error" + error.name() + "," + message);
                // Failures report the load error's ordinal as the code, so the first declared
                // error constant gives 0.
                sendLoadResult(false, error.ordinal(), message, item);
            }
        });
    }

    private void loadVideo(BiddingItem item) {
        // The item is recorded before the request, so the map holds it even if the load fails.
        detailMap.put(item.appUnit, item);
        UnityAds.load(item.appUnit, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                Logger.i("UnityAds onUnityAdsReady: " + placementId);
                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Logger.i("UnityAds onUnityAdsError: " + error.hashCode() + ", " + message);
                // Unlike the interstitial path, the failure code here is the error value's hash
                // code, not its ordinal.
                sendLoadResult(false, error.hashCode(), message, item);
            }
        });
    }

    private void showBanner(BiddingItem item) {
        Logger.i(" 广告请求播放Admob Banner[" + item.appUnit + "] " + item.bottom);
        // resetBanner is called for the Unity channel before this unit's view is looked up or
        // attached.
        resetBanner(ChannelType.unity);
        BannerView adView = (BannerView) BannerManager.getBannerView(item.appUnit);
        if (adView == null) {
            createBanner(item);
            adView = (BannerView) BannerManager.getBannerView(item.appUnit);
        }

        // the banner loads asynchronously, so it may not be available yet
        if (adView == null) {
            return;
        }

        // A view that already has a parent is not added again; configBanner runs in both cases.
        if (adView.getParent() == null) {
            BannerManager.addBannerView(adView, item);
            adView.requestFocus();
        }
        configBanner(item);
    }

    @Override
    public void showAd(BiddingItem item) {
        switch (item.type) {
            case Video:
                // Rewarded video: the listener turns SDK callbacks into display, play-result and
                // close events for this item.
                UnityAds.show(GlobalHelper.getmCurrentActivity(), item.appUnit, new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        Logger.i("UnityAds onUnityAdsError: " + error + ", " + message);
                        // A show failure is reported through sendLoadResult, not sendPlayResult,
                        // with the error's ordinal as the code.
                        sendLoadResult(false, error.ordinal(), message, item);
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        Logger.i("UnityAds onUnityAdsStart: " + placementId);
                        sendDisplayEvent(item);
                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        Logger.i("UnityAds onUnityAdsFinish: " + placementId + ", " + state);
                        // Only COMPLETED counts as a finished view; any other state is reported as
                        // a failed play with reason "skip". The close event follows in both cases.
                        if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                            sendPlayResult(true, "", item);
                        } else {
                            sendPlayResult(false, "skip", item);
                        }
                        sendCloseEvent(item);
                    }
                });
                break;
            case AD:
                // Interstitials pass default UnityAdsShowOptions, and their completion reports a
                // successful play and then a close whatever the completion state.
                UnityAds.show(GlobalHelper.getmCurrentActivity(), item.appUnit, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        sendLoadResult(false, error.ordinal(), message, item);
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        sendDisplayEvent(item);
                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        sendPlayResult(true, "", item);
                        sendCloseEvent(item);

                    }
                });
                break;
            case Banner:
                showBanner(item);
                break;
        }
    }

    @Override
    public boolean hasType(PushType type) {
        // Video, AD and Banner fall through to true; every other PushType leaves the switch and
        // returns false.
        switch (type) {
            case Video:
            case AD:
            case Banner:
                return true;
        }
        return false;
    }
}
