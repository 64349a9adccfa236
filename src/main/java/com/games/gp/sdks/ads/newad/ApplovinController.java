/*
 * Adapts the AppLovin SDK to the same bidding contract: initialization, interstitials,
 * incentivized videos and banners, with no app-open support. Interstitials cache the loaded
 * AppLovinAd under appUnit. Videos cache the AppLovinIncentivizedInterstitial under appUnit and
 * its preloaded ad under "ad_" plus appUnit. Banners are created without an ad and fetch a new one
 * on every show. The channel counts as available only when the app's manifest metadata holds a
 * non-empty applovin.sdk.key.
 */
package com.games.gp.sdks.ads.newad;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;

import java.util.Map;

public class ApplovinController extends BaseBid {
    private static ApplovinController _instance = new ApplovinController();
    public static ApplovinController getInstance() {
        return _instance;
    }

    @Override
    public void doInitSDK(String appId, String appKey, String ext) {
        // User consent is set to false before the SDK starts. Init success is reported at once,
        // not from a completion callback.
        AppLovinPrivacySettings.setHasUserConsent(false, getActivity());
        AppLovinSdk.initializeSdk(getActivity());
        sendInitResult(true);
    }

    @Override
    public void loadAd(final BiddingItem item) {
        PushType type = item.type;
        switch (type) {
            case AD:
                loadScreenAd(item);
                break;
            case Video:
                loadVideo(item);
                break;
            case Banner:
                createBanner(item);
                break;
            // OpenAD loads nothing and sends no load result.
            case OpenAD:
                break;
        }
    }

    /**
     * Builds and registers a banner view without loading an ad; loading happens in showBanner
     * through loadNextAd. Status is marked ready as soon as the view is registered, and adReceived
     * keeps it so. failedToReceiveAd clears it and reports the error code. A successful banner
     * load sends no load result.
     */
    private void createBanner(final BiddingItem item) {

        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, getActivity());
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                BannerManager.setBannerStatus(item.appUnit, true);
            }

            @Override
            public void failedToReceiveAd(int i) {
                Logger.i("Applovin banner failedToReceiveAd " + i);
                sendLoadResult(false, i, "", item);
                BannerManager.setBannerStatus(item.appUnit, false);
            }
        });

        adView.setAdViewEventListener(new AppLovinAdViewEventListener() {
            @Override
            public void adOpenedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {

            }

            @Override
            public void adClosedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {

            }

            @Override
            public void adLeftApplication(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {

            }

            @Override
            public void adFailedToDisplay(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView, AppLovinAdViewDisplayErrorCode appLovinAdViewDisplayErrorCode) {

            }
        });

        // Height is 90 dp on tablets and 50 dp otherwise, converted to pixels for the layout
        // params. For example, 50 dp at density 2.0 gives 100 px.
        boolean isTablet = AppLovinSdkUtils.isTablet(getActivity());
        int heightPx = AppLovinSdkUtils.dpToPx(getActivity(), isTablet ? 90 : 50);

        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));

        BannerManager.setBannerView(item.appUnit, adView);
        BannerManager.setBannerStatus(item.appUnit, true);
    }

    /**
     * Fetches the next interstitial-sized ad from the shared ad service. appUnit serves only as
     * the cache key for the received ad. A failure reports the SDK code as both the code and the
     * message.
     */
    private void loadScreenAd(final BiddingItem item) {
        AppLovinAdService adService = AppLovinSdk.getInstance(getActivity()).getAdService();
        adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                setCache(item.appUnit, appLovinAd);
                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void failedToReceiveAd(int i) {
                sendLoadResult(false, i, ""+i, item);
            }
        });
    }

    /**
     * The interstitial object is cached under appUnit before preload completes, so showVideo finds
     * it while preloading is still running or after it has failed. The preloaded ad itself is
     * stored under "ad_" plus appUnit.
     */
    private void loadVideo(final BiddingItem item) {
        AppLovinSdk sdk = AppLovinSdk.getInstance(getActivity());
        AppLovinIncentivizedInterstitial videoView = AppLovinIncentivizedInterstitial.create(item.appUnit, sdk);
        setCache(item.appUnit, videoView);
        videoView.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                setCache("ad_" + item.appUnit, appLovinAd);
                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void failedToReceiveAd(int i) {
                sendLoadResult(false, i, "", item);
            }
        });
    }

    /**
     * After any show the "ad_" entry is cleared. showVideo has already read it by then, so a later
     * show without a fresh load takes the plain show path.
     */
    @Override
    public void showAd(BiddingItem item) {
        PushType type = item.type;
        switch (type) {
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
        setCache("ad_"+item.appUnit, null);
    }

    /**
     * Calls resetBanner for the applovin channel, then reuses or creates the unit's view and
     * attaches it only when it has no parent. A fresh ad is requested on every show, since
     * createBanner never loads one.
     */
    private void showBanner(final BiddingItem item) {
        Logger.i(" 广告请求播放Admob Banner["+item.appUnit + "] " + item.bottom);
        resetBanner(ChannelType.applovin);
        AppLovinAdView adView =  (AppLovinAdView)BannerManager.getBannerView(item.appUnit);
        if(adView == null) {
            createBanner(item);
            adView =  (AppLovinAdView)BannerManager.getBannerView(item.appUnit);
        }
        if(adView.getParent() == null) {
            BannerManager.addBannerView(adView, item);
            adView.requestFocus();
        }
        adView.loadNextAd();
        configBanner(item);
    }

    private void showVideo(final BiddingItem item) {
        // Reports "cache error" when no video object is cached for the unit. The object is not
        // removed after showing, so it stays available for later shows.
        final AppLovinIncentivizedInterstitial videoView = (AppLovinIncentivizedInterstitial)getCache(item.appUnit);

        if(videoView == null) {
            sendPlayResult(false, "cache error", item);
            return;
        }

        // The reward callbacks do nothing; play success is decided by the playback listener
        // instead.
        final AppLovinAdRewardListener mRewadListener  = new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd ad, Map response) {
            }
            @Override
            public void userOverQuota(AppLovinAd ad, Map response) {
            }
            @Override
            public void userRewardRejected(AppLovinAd ad, Map response) {
            }
            @Override
            public void validationRequestFailed(AppLovinAd ad, int responseCode) {
            }
        };

        final AppLovinAdVideoPlaybackListener playbackListener = new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd ad) {
                Logger.i("Applovin videoPlaybackBegan " + ad.getZoneId());
            }

            // b is the SDK's fully-watched flag: a full view reports success, and stopping early
            // reports "skip".
            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double p, boolean b) {
                if(b) {
                    sendPlayResult(true, "", item);
                } else {
                    sendPlayResult(false, "skip", item);
                }
            }
        };


        final AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                Logger.i("Applovin adDisplayed " + appLovinAd.getZoneId());
                sendDisplayEvent(item);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                Logger.i("Applovin adHidden " + appLovinAd.getZoneId());
                sendCloseEvent(item);
            }
        };

        // With a preloaded ad, that exact ad is shown with an extra click listener; otherwise the
        // object's own show is called.
        AppLovinAd appLovinAd = (AppLovinAd)getCache("ad_"+item.appUnit);

        if(appLovinAd == null) {
            videoView.show(getActivity(), mRewadListener, playbackListener, displayListener);
        } else {
            videoView.show(appLovinAd, getActivity(), mRewadListener, playbackListener, displayListener, new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                }
            });
        }
    }

    /**
     * Shows the cached interstitial in a new dialog. Its display, click and playback listeners are
     * all empty, so no display, play or close result is reported from here.
     */
    private void showScreenAd(BiddingItem item) {
        AppLovinAd ad = (AppLovinAd)getCache(item.appUnit);
        if(ad == null) {
            sendPlayResult(false, "cache error", item);
            return;
        }

        AppLovinInterstitialAdDialog dialog =  AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getActivity()), getActivity());

        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {

            }
        });

        dialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
            }
        });

        dialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {

            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
            }
        });

        dialog.showAndRender(ad);
    }


    /**
     * Returns false for every type unless the manifest metadata applovin.sdk.key is non-empty.
     * With a key, AD, Video and Banner are supported, while OpenAD and Null are not.
     */
    @Override
    public boolean hasType(PushType type) {

        String applovinKey = Utils.getMetaData(getActivity(), "applovin.sdk.key");
        if(TextUtils.isEmpty(applovinKey)){ return false; }

        switch (type) {
            case AD:
            case Video:
            case Banner:
                return true;
            default:
                return false;
        }
    }
}
