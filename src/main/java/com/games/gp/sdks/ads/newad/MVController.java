/*
 * Adapts the mbridge ad SDK to the BaseBid bidding flow. doInitSDK starts the SDK and reports
 * through sendInitResult. loadAd builds a handler for the item's PushType and caches it under
 * item.appUnit, and showAd later fetches that cached handler and plays it. Load, display, play and
 * close outcomes arrive asynchronously through SDK listeners, which forward them to BaseBid with
 * the same BiddingItem. Showing an AD or Video item therefore needs an earlier loadAd for the same
 * appUnit, while a banner is built on demand if BannerManager has none registered.
 */
package com.games.gp.sdks.ads.newad;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.Logger;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

//Mobvista

public class MVController extends BaseBid {

    /**
     * Holds the banner view most recently built by createBanner, and each call replaces it;
     * showing looks views up through BannerManager by appUnit, not through this field.
     */
    private MBBannerView mbBannerView;

    /**
     * Single shared instance returned by getInstance, created eagerly when the class loads.
     */
    private static final MVController _instance = new MVController();

    public MVController() {
    }

    public static MVController getInstance() {
        return _instance;
    }

    /**
     * Reads the configuration map for appID and appKey and sets consent before init is requested.
     * The listener reports the outcome through sendInitResult, true on success and false with the
     * message logged on failure. The do-not-track, ID and private-info settings run right after
     * init is requested, not after the listener fires.
     */
    @Override
    public void doInitSDK(String appID, String appKey, String extid) {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Logger.i("appid" + appID);
        Map<String, String> map = sdk.getMBConfigurationMap(appID, appKey);
        sdk.setConsentStatus(getActivity(), 1);
        sdk.init(map, getActivity(), new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                sendInitResult(true);
                Logger.i("init success");
            }

            @Override
            public void onInitFail(String errorMsg) {
                Logger.i("init fail " + errorMsg);
                sendInitResult(false);
            }
        });
        sdk.setDoNotTrackStatus(true);
        sdk.setAllowAcquireIds(true);
        sdk.setUserPrivateInfoType(getActivity(), "authority_all_info", 1);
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
     * AD is loaded as an interstitial video, Video as a rewarded video, and Banner by building a
     * banner view. Any other type does nothing, so no load result is sent for it.
     */
    @Override
    public void loadAd(BiddingItem item) {
        Logger.i("loadAd: " + item.appUnit);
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
        }
    }

    /**
     * Splits appUnit at underscores into two IDs, e.g. "p1_u2" gives "p1" and "u2". Parts beyond
     * the second are ignored. An appUnit with no underscore makes strs[1] throw
     * ArrayIndexOutOfBoundsException. The view fills its parent, shows a close button and
     * refreshes every 15 seconds.
     */
    private void createBanner(BiddingItem item){
        String[] strs = item.appUnit.split("_");
        MBInterstitialVideoHandler inters = new MBInterstitialVideoHandler(getActivity(), strs[0], strs[1]);
        mbBannerView = new MBBannerView(getActivity());
        mbBannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mbBannerView.init(new BannerSize(5, 1294, 720), strs[0], strs[1]);
        mbBannerView.setAllowShowCloseBtn(true);
        mbBannerView.setRefreshTime(15);

        // Every banner callback only logs; none of them calls sendLoadResult, sendDisplayEvent or
        // sendPlayResult as the video formats do.
        mbBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg) {
                Logger.i("on load failed" + errorMsg);
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                Logger.i("on load successed");
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                Logger.i("onAdClick");
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
                Logger.i("leave app");
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {
                Logger.i("showFullScreen");
            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {
                Logger.i("closeFullScreen");
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                Logger.i("onLogImpression");
            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                Logger.i("onCloseBanner");
            }
        });
        mbBannerView.load();
        // load is asynchronous, so the view is registered under the full appUnit before content
        // arrives, and showBanner can attach it while it is still loading.
        BannerManager.setBannerView(item.appUnit, mbBannerView);
    }

    /**
     * Resets banners for the mobvista channel, then looks up the view for item.appUnit and builds
     * one through createBanner when none is registered. The view is added to the layout only when
     * it has no parent, so a repeated show of an attached banner only reapplies configBanner.
     */
    private void showBanner(BiddingItem item) {
        Logger.i(" 广告请求播放Admob Banner[" + item.appUnit + "] " + item.bottom);
        resetBanner(ChannelType.mobvista);

        MBBannerView bannerView = (MBBannerView) BannerManager.getBannerView(item.appUnit);
        if(bannerView == null){
            createBanner(item);
            bannerView = (MBBannerView) BannerManager.getBannerView(item.appUnit);
        }

        if(bannerView.getParent() == null){
            BannerManager.addBannerView(bannerView, item);
            bannerView.requestFocus();
        }

        configBanner(item);
    }

    /**
     * Builds a rewarded-video handler from the two underscore-separated parts of appUnit, caches
     * it under the full appUnit and only then starts loading. Because the cache entry exists
     * before loading finishes, showVideoAd must check isReady. Success is reported only from
     * onVideoLoadSuccess; onLoadSuccess sends nothing.
     */
    private void loadVideoAd(BiddingItem item) {
        Logger.i("appid " + item.appId + " appUnit " + item.appUnit);
        String[] strs = item.appUnit.split("_");
        MBRewardVideoHandler rewardVideoHandler = new MBRewardVideoHandler(getActivity(), strs[0], strs[1]);
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                sendLoadResult(false, -1, s, item);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                BaseBid.sendDisplayEvent(item);
            }

            // A completed view reports a successful play, and closing early reports failure with
            // reason "skip". In both cases the close event follows the play result.
            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                Logger.i("MV onAdClose: " + item.appUnit);
                if (rewardInfo.isCompleteView()) {
                    sendPlayResult(true, "", item);
                } else {
                    sendPlayResult(false, "skip", item);
                }
                sendCloseEvent(item);
            }

            // A show failure reports a failed play with the SDK message; no close event is sent on
            // this path.
            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                BaseBid.sendPlayResult(false, s, item);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }
        });
        BaseBid.setCache(item.appUnit, rewardVideoHandler);
        rewardVideoHandler.load();

    }

    /**
     * Builds a plain interstitial keyed by unit_id set to the whole appUnit with an empty
     * placement ID, caches it, then preloads. Closing counts as a completed play, and that result
     * is reported before the close event.
     */
    private void loadScreenAd(BiddingItem item) {
        Logger.i("appid " + item.appId + " appUnit " + item.appUnit);
        Map<String, Object> loadparams = new HashMap<>();
        loadparams.put(MBridgeConstans.PLACEMENT_ID, "");
        loadparams.put("unit_id", item.appUnit);
        MBInterstitialHandler interstitialHandler = new MBInterstitialHandler(getActivity(), loadparams);
        interstitialHandler.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoadSuccess(MBridgeIds mBridgeIds) {
                BaseBid.sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onInterstitialLoadFail(MBridgeIds mBridgeIds, String s) {
                BaseBid.sendLoadResult(false, -1, s, item);
            }

            @Override
            public void onInterstitialShowSuccess(MBridgeIds mBridgeIds) {
                BaseBid.sendDisplayEvent(item);
            }

            @Override
            public void onInterstitialShowFail(MBridgeIds mBridgeIds, String s) {
                BaseBid.sendPlayResult(false, s, item);
            }

            @Override
            public void onInterstitialClosed(MBridgeIds mBridgeIds) {
                sendPlayResult(true, "", item);
                sendCloseEvent(item);
            }

            @Override
            public void onInterstitialAdClick(MBridgeIds mBridgeIds) {

            }
        });
        BaseBid.setCache(item.appUnit, interstitialHandler);
        interstitialHandler.preload();
    }

    /**
     * Success is reported only from onVideoLoadSuccess, and onLoadSuccess only logs. A successful
     * play is reported from onVideoComplete when the video finishes, while onAdClose sends only
     * the close event. So a video closed before it completes sends no play result unless the show
     * itself failed.
     */
    private void loadScreenVideoAd(BiddingItem item) {
        Logger.i("appid " + item.appId + " appUnit " + item.appUnit);
        String[] strs = item.appUnit.split("_");
        MBInterstitialVideoHandler inters = new MBInterstitialVideoHandler(getActivity(), strs[0], strs[1]);
        inters.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                Logger.i("onLoadSuccess: " + mBridgeIds.getUnitId());
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                Logger.i("onVideoLoadSuccess: " + mBridgeIds.getUnitId());
                BaseBid.sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
                BaseBid.sendLoadResult(false, -1, s, item);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                BaseBid.sendDisplayEvent(item);
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                BaseBid.sendCloseEvent(item);
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                BaseBid.sendPlayResult(false, s, item);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                BaseBid.sendPlayResult(true,"", item);
            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }
        });
        BaseBid.setCache(item.appUnit, inters);
        inters.load();
    }

    /**
     * Uses the same type mapping as loadAd: AD plays the cached interstitial video, Video plays
     * the cached rewarded video, and Banner attaches the banner view.
     */
    @Override
    public void showAd(BiddingItem item) {
        switch (item.type) {
            case AD:
                showScreenVideo(item);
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
     * A missing cache entry reports "cache error", and a handler whose video has not finished
     * loading reports "not ready" instead of showing. Both failures go out through sendPlayResult
     * with no display or close event.
     */
    private void showVideoAd(BiddingItem item) {
        MBRewardVideoHandler rewardVideoHandler = (MBRewardVideoHandler) getCache(item.appUnit);
        if (rewardVideoHandler == null) {
            sendPlayResult(false, "cache error", item);
            return;
        }
        if (rewardVideoHandler.isReady()) {
            rewardVideoHandler.show("1", "123");
        } else {
            sendPlayResult(false, "not ready", item);
        }
    }

    /**
     * A missing handler reports "cache error". Otherwise show is called without a readiness check,
     * and failures come back through onInterstitialShowFail.
     */
    private void showScreenAd(BiddingItem item) {
        MBInterstitialHandler interstitialHandler = (MBInterstitialHandler) getCache(item.appUnit);
        if (interstitialHandler == null) {
            sendPlayResult(false, "cache error", item);
            return;
        }
        interstitialHandler.show();
    }

    /**
     * Unlike showVideoAd, this has no isReady check, so a cached handler that is still loading is
     * shown directly and any failure returns through onShowFail.
     */
    private void showScreenVideo(BiddingItem item) {
        MBInterstitialVideoHandler inters = (MBInterstitialVideoHandler) getCache(item.appUnit);
        if (inters == null) {
            sendPlayResult(false, "cache error", item);
            return;
        }
        inters.show();
    }

}
