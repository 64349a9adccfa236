/*
 * Connects the ironSource LevelPlay SDK to the BaseBid contract for AD (interstitial), Video
 * (rewarded) and Banner. doInitSDK sets privacy flags, registers logging listeners and starts the
 * SDK; init reports through sendInitResult. The load methods start a load and register a LevelPlay
 * listener bound to the current BiddingItem, and that listener turns SDK events into load, play
 * and close reports. Show methods check SDK readiness before showing, and banners are cached in
 * BannerManager keyed by appUnit.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.Logger;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

public class IronSourceController extends BaseBid {

    /**
     * Eager singleton; all callers share this controller.
     */
    private static IronSourceController _instance = new IronSourceController();

    public static IronSourceController getInstance(){
        return _instance;
    }

    @Override
    public void doInitSDK(String appId, String appKey, String ext) {
        // Privacy settings are applied before IronSource.init so they are in place when the SDK
        // starts. do_not_sell is set to "true" and consent to false.
        IronSource.setMetaData("do_not_sell","true");
        IronSource.setConsent(false);

        // Only appKey is used to start the SDK; appId and ext are ignored.
        Logger.i("appKey =" + appKey);
        // These first listeners only log. loadScreenVideoAd later sets its own interstitial
        // listener through the same setter, and that listener is the one that reports results.
        IronSource.setLevelPlayRewardedVideoManualListener(new LevelPlayRewardedVideoManualListener() {

            @Override
            public void onAdReady(AdInfo adInfo) {
                Logger.i("onAdReady");
            }

            @Override
            public void onAdLoadFailed(IronSourceError error) {
                Logger.i("onAdLoadFailed" + error.toString());
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Logger.i("onAdOpened");
            }

            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                Logger.i("onAdShowFailed" + error.toString() + "," + adInfo.toString());
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                Logger.i("onAdClicked");
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                Logger.i("onAdRewarded");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Logger.i("onAdClosed");
            }
        });

        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {

            @Override
            public void onAdReady(AdInfo adInfo) {
                Logger.i("onAdReady");
            }

            @Override
            public void onAdLoadFailed(IronSourceError error) {
                Logger.i("onAdLoadFailed" + error.toString());
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                Logger.i("onAdOpened");
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                Logger.i("onAdShowSucceeded");
            }

            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                Logger.i("onAdShowFailed" + error.toString() + "," + adInfo.toString());
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                Logger.i("onAdClicked");
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Logger.i("onAdClosed");
            }
        });

        // Only completion is handled, and it always reports true; this listener type has no
        // failure callback.
        IronSource.init(getActivity(), appKey, new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                sendInitResult(true);
            }
        });

        // Forwards every SDK log event to Logger as tag, message and level.
        IronSource.setLogListener(new LogListener() {

            @Override
            public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String s, int i) {
                Logger.i("111111");
                Logger.i(ironSourceTag.toString() + "," + s +","+ i);
            }
        });

        // Runs the SDK's integration check against the current activity at the end of init.
        IntegrationHelper.validateIntegration(getActivity());
    }

    @Override
    public boolean hasType(PushType type) {
        switch (type) {
            case AD:
            case Video:
            case Banner:
                return true;
            default:
                return false;
        }
    }

    /**
     * Routes by item.type; AD maps to an interstitial load and Video to a rewarded load.
     */
    @Override
    public void loadAd(BiddingItem item) {

        switch (item.type) {
            case AD:
                loadScreenVideoAd(item);
                break;
            case Video:
                loadVideoAd(item);
                break;
            case Banner:
                createBanner(item);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a rewarded load and then sets the listener that reports play failure, reward (as play
     * success) and close for this item. No load result is sent from this path.
     */
    private void loadVideoAd(final BiddingItem item) {
        IronSource.loadRewardedVideo();
        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {

            @Override
            public void onAdAvailable(AdInfo adInfo) {
            }

            @Override
            public void onAdUnavailable() {
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {

            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                // The reason joins the error code and message with "__"; code 5 with message
                // "none" becomes "5__none".
                sendPlayResult(false, ironSourceError.getErrorCode() + "__" + ironSourceError.getErrorMessage(), item);

            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {

            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                sendPlayResult(true, "", item);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                sendCloseEvent(item);
            }
        });
    }

    /**
     * The load starts before the listener bound to this item is set. That listener then reports
     * the load result, play success on onAdShowSucceeded, play failure and close.
     */
    private void loadScreenVideoAd(final BiddingItem item) {
        IronSource.loadInterstitial();

        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {

            @Override
            public void onAdReady(AdInfo adInfo) {
                // Interstitial load success reports code 1.
                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onAdLoadFailed(IronSourceError error) {

                // Load failure passes the SDK's own numeric error code and message.
                sendLoadResult(false, error.getErrorCode(), error.getErrorMessage(), item);
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {

            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                sendPlayResult(true, "", item);
            }

            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                sendPlayResult(false, error.getErrorCode() + "__" + error.getErrorMessage(), item);
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                sendCloseEvent(item);
            }
        });

    }

    /**
     * The banner is created with ISBannerSize.BANNER. appUnit is never given to the SDK here and
     * serves only as the BannerManager key.
     */
    private void createBanner(BiddingItem item) {


        IronSourceBannerLayout adView = IronSource.createBanner(getActivity(), ISBannerSize.BANNER);

        adView.setLevelPlayBannerListener(new LevelPlayBannerListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                // Banner load success reports code 0, unlike the code 1 used by the interstitial
                // path, and marks the banner ready.
                sendLoadResult(true, 0, "", item);
                BannerManager.setBannerStatus(item.appUnit, true);
            }

            @Override
            public void onAdLoadFailed(IronSourceError error) {
                // Failure passes the SDK error code and message, then marks this appUnit's banner
                // as not ready.
                sendLoadResult(false, error.getErrorCode(), error.getErrorMessage(), item);
                BannerManager.setBannerStatus(item.appUnit, false);

            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {

            }
        });
        // Loading is started before the view is stored, so showBanner can find the view while it
        // is still loading.
        IronSource.loadBanner(adView);
        BannerManager.setBannerView(item.appUnit, adView);
    }

    /**
     * Unknown types do nothing and send no result.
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
            default:
                break;
        }
    }

    /**
     * Reuses or creates the banner for appUnit, attaches it once, then applies layout via
     * configBanner.
     */
    private void showBanner(BiddingItem item) {
        Logger.i(" 广告请求播放Admob Banner[" + item.appUnit + "] " + item.bottom);
        // Called with the ironSource channel before this item's view is looked up.
        resetBanner(ChannelType.ironsource);
        IronSourceBannerLayout adView = (IronSourceBannerLayout) BannerManager.getBannerView(item.appUnit);
        if (adView == null) {
            createBanner(item);
            adView = (IronSourceBannerLayout) BannerManager.getBannerView(item.appUnit);
        }

        // Adds the view only when it has no parent, so repeated shows do not attach it twice.
        if (adView.getParent() == null) {
            BannerManager.addBannerView(adView, item);
            adView.requestFocus();
        }

        configBanner(item);
    }

    /**
     * Checks readiness first and reports a failure message when no interstitial is loaded.
     * Otherwise the result comes later from the interstitial listener.
     */
    private void showScreenAd(BiddingItem item) {

        boolean AdAvailable = IronSource.isInterstitialReady();
        if (AdAvailable) {
            // appUnit is passed as the placement name for this show.
            IronSource.showInterstitial(item.appUnit);
        } else {
            sendPlayResult(false, "no available Interstitial", item);

        }
    }

    /**
     * Same pattern as showScreenAd for rewarded video. On success the result arrives through the
     * listener set in loadVideoAd.
     */
    private void showVideo(BiddingItem item) {
        boolean AdAvailable = IronSource.isRewardedVideoAvailable();
        if (AdAvailable) {
            IronSource.showRewardedVideo(item.appUnit);
        } else {
            sendPlayResult(false, "no available video", item);
        }
    }

}
