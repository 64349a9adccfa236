/*
 * Adapts the PAG SDK to the BaseBid bidding flow for AD, Video and Banner items. loadAd sends a
 * request, and only the onAdLoaded callback stores the result under item.appUnit: interstitial and
 * rewarded ads go through BaseBid.setCache, and banner views go through BannerManager. showAd
 * reads that store, attaches an interaction listener and shows. An interstitial or rewarded show
 * that runs before its load callback finds nothing and reports "cache error", while a banner show
 * returns silently. Every outcome is forwarded to BaseBid with the BiddingItem that started the
 * request.
 */
package com.games.gp.sdks.ads.newad;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.Logger;

/**
 * Pangle
 */
public class TTController extends BaseBid {

    /**
     * Shared instance returned by getInstance, created when the class loads.
     */
    private static TTController _instance = new TTController();

    public static TTController getInstance() {
        return _instance;
    }

    /**
     * Builds the config from appID alone, with debug logging and multi-process support off; appKey
     * and ext do not enter it. The callback reports the outcome through sendInitResult, logging
     * the error code on failure.
     */
    @Override
    public void doInitSDK(String appID, String appKey, String ext) {
        PAGSdk.init(getActivity(), new PAGConfig.Builder().appId(appID).debugLog(false).supportMultiProcess(false).build(), new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                Logger.i("pangle init success: ");
                sendInitResult(true);
            }

            @Override
            public void fail(int code, String msg) {
                Logger.i("pangle init fail: " + code);
                sendInitResult(false);
            }
        });

    }

    /**
     * AD, Video and Banner set the flag; any other PushType falls through the switch and returns
     * false.
     */
    @Override
    public boolean hasType(PushType result) {
        boolean has = false;
        switch (result) {
            case AD:
            case Video:
            case Banner:
                has = true;
                break;
        }
        return has;
    }

    /**
     * Routes by type to the matching load request; types other than AD, Video and Banner do
     * nothing.
     */
    @Override
    public void loadAd(BiddingItem item) {

        switch (item.type) {
            case AD:
                createScreenAd(item);
                break;
            case Video:
                createVideoAd(item);
                break;
            case Banner:
                createBanner(item);
                break;
        }
    }

    /**
     * Requests a 320x50 banner for appUnit. On error the load failure is reported, the status is
     * set false and no view is stored. On success the status is set true and the view is
     * registered with BannerManager, and once shown the banner reports both a display event and a
     * successful play.
     */
    private void createBanner(BiddingItem item) {
        PAGBannerSize bannerSize = PAGBannerSize.BANNER_W_320_H_50;


        //创建一个 BannerRequest
        PAGBannerRequest bannerRequest = new PAGBannerRequest(bannerSize);


        //请求加载 BannerAd
        PAGBannerAd.loadAd(item.appUnit, bannerRequest, new PAGBannerAdLoadListener() {

            @Override
            public void onError(int code, String message) {
                BaseBid.sendLoadResult(false, code, message, item);
                BannerManager.setBannerStatus(item.appUnit, false);
            }

            @Override
            public void onAdLoaded(PAGBannerAd bannerAd) {
                BaseBid.sendLoadResult(true, 0, "", item);
                BannerManager.setBannerStatus(item.appUnit, true);
                BannerManager.setBannerView(item.appUnit, bannerAd.getBannerView());
                bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                    @Override
                    public void onAdShowed() {
                        //上报banner 广告激励

                        BaseBid.sendDisplayEvent(item);
                        BaseBid.sendPlayResult(true, "", item);
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdDismissed() {
                    }
                });
            }
        });
    }

    /**
     * On success the load result is sent first and the ad is then cached under appUnit. On error
     * only the failure code and message are reported and nothing new is cached.
     */
    private void createScreenAd(BiddingItem item) {
        PAGInterstitialRequest request = new PAGInterstitialRequest();
        PAGInterstitialAd.loadAd(item.appUnit, request, new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int i, String s) {
                Logger.i("Callback --> onError: " + i + ", " + s);
                BaseBid.sendLoadResult(false, i, s, item);
            }

            @Override
            public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                Logger.i("onAdLoaded suc");
                BaseBid.sendLoadResult(true, 1, "", item);
                BaseBid.setCache(item.appUnit, pagInterstitialAd);
            }
        });
    }

    /**
     * Follows the same order as createScreenAd: the success report comes before the rewarded ad is
     * cached, and an error caches nothing new.
     */
    private void createVideoAd(BiddingItem item) {
        PAGRewardedRequest request = new PAGRewardedRequest();
        PAGRewardedAd.loadAd(item.appUnit, request, new PAGRewardedAdLoadListener() {
            @Override
            public void onError(int i, String s) {
                Logger.i("Callback --> onError: " + i + ", " + s + "new");
                BaseBid.sendLoadResult(false, i, s, item);
            }

            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                BaseBid.sendLoadResult(true, 1, "", item);
                BaseBid.setCache(item.appUnit, ad);
            }
        });
    }

    /**
     * Uses the same type mapping as loadAd, reading what its callbacks stored for item.appUnit.
     */
    @Override
    public void showAd(BiddingItem item) {
        switch (item.type) {
            case AD:
                showScreenAd(item);
                break;
            case Video:
                showVideoAd(item);
                break;
            case Banner:
                showBanner(item);
                break;
        }
    }

    /**
     * The listener is attached just before show so its callbacks report for this item. Being shown
     * counts at once as a successful play, and dismissal sends the close event.
     */
    private void showScreenAd(BiddingItem item) {
        Logger.i("showScreenAd 111");
        PAGInterstitialAd view = (PAGInterstitialAd) BaseBid.getCache(item.appUnit);
        if (view == null) {
            sendPlayResult(false, "cache error", item);
            return;
        }
        view.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
            @Override
            public void onAdShowed() {
                // This callback is invoked when the interstitial ad is showed.
                Logger.i("onAdShowed");
                BaseBid.sendDisplayEvent(item);
                BaseBid.sendPlayResult(true, "", item);
            }

            @Override
            public void onAdClicked() {
                // This callback is invoked when a click or redirect preview action occurs on the interstitial ad.
                Logger.i("onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                // This callback is invoked when the interstitial ad is closed.
                Logger.i("onAdDismissed");
                BaseBid.sendCloseEvent(item);
            }
        });
        view.show(getActivity());
    }

    /**
     * A successful play is reported only when the reward is earned. A reward failure reports the
     * code and message joined with a comma, e.g. code 3 and "err" give "3,err". Dismissal sends
     * the close event separately from the play result.
     */
    private void showVideoAd(BiddingItem item) {
        PAGRewardedAd view = (PAGRewardedAd) BaseBid.getCache(item.appUnit);

        if(view == null){
            sendPlayResult(false, "cache error", item);
            return;
        }
        view.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
            @Override
            public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
                Logger.i("onUserEarnedReward");
                BaseBid.sendPlayResult(true, "", item);
            }

            @Override
            public void onUserEarnedRewardFail(int i, String s) {
                Logger.i("onUserEarnedRewardFail");
                BaseBid.sendPlayResult(false,i + "," + s, item);
            }

            @Override
            public void onAdShowed() {
                Logger.i("onAdShowed");
                BaseBid.sendDisplayEvent(item);
            }

            @Override
            public void onAdClicked() {
                Logger.i("onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                Logger.i("onAdDismissed");
                BaseBid.sendCloseEvent(item);
            }
        });
        view.show(getActivity());
    }

    /**
     * Resets banners for the toutiao channel, then uses the view registered for appUnit. When none
     * is registered it calls loadAd, but the view is stored only from onAdLoaded. The lookup right
     * after loadAd finds the view only if that callback has already run; otherwise the method
     * returns without showing or reporting.
     */
    private void showBanner(BiddingItem item) {
        Logger.i(" 广告请求播放Facebook Banner[" + item.appUnit + "] " + item.bottom);
        resetBanner(ChannelType.toutiao);

        View bannerView = BannerManager.getBannerView(item.appUnit);
        if(bannerView == null){
            loadAd(item);
            bannerView = BannerManager.getBannerView(item.appUnit);
        }

        if(bannerView == null){
            return;
        }

        // Attaches the view only when it has no parent, then forceLayout marks it for a new layout
        // pass. An already attached banner only gets configBanner reapplied.
        if(bannerView.getParent() == null){
            BannerManager.addBannerView(bannerView, item);
            bannerView.forceLayout();
        }

        configBanner(item);
    }
}
