/*
 * Adapts the Chartboost SDK to the BaseBid bidding flow: doInitSDK starts the SDK and reports
 * through sendInitResult, loadAd builds and caches an interstitial, rewarded or banner ad for a
 * BiddingItem, and showAd later plays what was cached. Interstitial and rewarded ads are held in
 * one field each, so only the latest load of each type can be shown, while banners are stored per
 * appUnit in BannerManager. SDK callbacks become sendLoadResult, sendDisplayEvent, sendPlayResult
 * and sendCloseEvent calls for the same item, so loadAd must run before showAd for interstitial
 * and rewarded items.
 */
package com.games.gp.sdks.ads.newad;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.DataUseConsent;
import com.chartboost.sdk.privacy.model.GDPR;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.Logger;

public class ChartboostController extends BaseBid {

    /**
     * Created eagerly when the class loads; getInstance returns this one object, so the ad fields
     * below are shared by every caller.
     */
    private static ChartboostController _instance = new ChartboostController();
    /**
     * Replaced on each interstitial load; showScreen uses whichever one was created last.
     */
    private Interstitial chartboostInterstitial;
    /**
     * Replaced on each rewarded load; showVideo uses whichever one was created last.
     */
    private Rewarded chartboostRewarded;
    private String facebookBidToken = null;

    public static ChartboostController getInstance() {
        return _instance;
    }

    @Override
    public void doInitSDK(String appId, String appKey, String ext) {
        Logger.i("charboost init");
        // Behavioral GDPR consent is added before startWithAppId is called; the start callback
        // alone decides the init result.
        DataUseConsent dataUseConsent = new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL);

        Chartboost.addDataUseConsent(getActivity(), dataUseConsent);
        Chartboost.startWithAppId(getActivity(), appId, appKey, new StartCallback() {
            @Override
            public void onStartCompleted(StartError startError) {
                // A null StartError means success; otherwise the error code name is logged and
                // init is reported as failed.
                if (startError == null) {
                    sendInitResult(true);
                } else {
                    Logger.i("charboost init faild " + startError.getCode().name());
                    sendInitResult(false);
                }
            }
        });
    }

    @Override
    public void loadAd(BiddingItem item) {
        // Types other than AD, Video and Banner fall through with no load and no result sent.
        switch (item.type) {
            case AD:
                createAd(item);
                break;
            case Video:
                createVideo(item);
                break;
            case Banner:
                createBanner(item);
                break;
        }
    }

    private void createAd(final BiddingItem item) {
        // Each call builds a new interstitial on the fixed location name "location" and overwrites
        // the field; the callbacks capture this item, so results are reported against it.
        chartboostInterstitial = new Interstitial("location", new InterstitialCallback() {
            @Override
            public void onAdShown(ShowEvent showEvent, ShowError error) {

            }

            @Override
            public void onAdRequestedToShow(ShowEvent showEvent) {
                // Display and a successful play result ("1") are both sent when the show is
                // requested, so an interstitial counts as played before it is dismissed.
                sendDisplayEvent(item);
                sendPlayResult(true, "1", item);
            }

            @Override
            public void onAdDismiss(DismissEvent event) {
                sendCloseEvent(item);
            }

            @Override
            public void onAdClicked(ClickEvent clickEvent, ClickError error) {

            }

            @Override
            public void onAdLoaded(CacheEvent event, CacheError error) {
                Ad ad = event.getAd();
                // Success is judged by ad.isCached() rather than by the error; on failure the SDK
                // error code is sent, or 0 when error is null.
                if (ad.isCached()) {
                    sendLoadResult(true, 1, "", item);
                } else {
                    int ecode = 0;
                    if (error != null) ecode = error.getCode().getErrorCode();
                    sendLoadResult(false, ecode, "", item);
                }

            }

            @Override
            public void onImpressionRecorded(ImpressionEvent event) {

            }
        }, null);
        chartboostInterstitial.cache();
    }

    private void createBanner(BiddingItem item) {
        Banner chartboostBanner = new Banner(getActivity(), "location", Banner.BannerSize.STANDARD, new BannerCallback() {
            @Override
            public void onAdLoaded(CacheEvent event, CacheError error) {
                // The status is set to true only when error is null, so a failed banner load
                // is not marked as available.
                BannerManager.setBannerStatus(item.appUnit, error == null);
            }

            @Override
            public void onAdRequestedToShow(ShowEvent showEvent) {

            }

            @Override
            public void onAdShown(ShowEvent showEvent, ShowError error) {

            }

            @Override
            public void onAdClicked(ClickEvent clickEvent, ClickError error) {

            }

            @Override
            public void onImpressionRecorded(ImpressionEvent event) {

            }
        }, null);
        // The banner is stored under item.appUnit before caching, so showBanner can find it while
        // its load is still pending.
        BannerManager.setBannerView(item.appUnit, chartboostBanner);
        chartboostBanner.cache();
    }

    private void createVideo(final BiddingItem item) {
        chartboostRewarded = new Rewarded("location", new RewardedCallback() {
            @Override
            public void onRewardEarned(RewardEvent event) {
                // The play result is sent only on reward, so a rewarded ad dismissed without
                // earning one yields a close event but no play result.
                sendPlayResult(true, "1", item);
            }

            @Override
            public void onAdShown(ShowEvent showEvent, ShowError error) {

            }

            @Override
            public void onAdRequestedToShow(ShowEvent showEvent) {
                sendDisplayEvent(item);
            }

            @Override
            public void onAdDismiss(DismissEvent event) {
                sendCloseEvent(item);
            }

            @Override
            public void onAdClicked(ClickEvent clickEvent, ClickError error) {

            }

            @Override
            public void onAdLoaded(CacheEvent event, CacheError error) {
                Ad ad = event.getAd();
                if (ad.isCached()) {
                    sendLoadResult(true, 1, "", item);
                } else {
                    int ecode = 0;
                    if (error != null) ecode = error.getCode().getErrorCode();
                    sendLoadResult(false, ecode, "", item);
                }
            }

            @Override
            public void onImpressionRecorded(ImpressionEvent event) {

            }
        }, null);
        chartboostRewarded.cache();
    }


    @Override
    public void showAd(BiddingItem item) {
        switch (item.type) {
            case AD:
                showScreen(item);
                break;
            case Video:
                showVideo(item);
                break;
            case Banner:
                showBanner(item);
                break;
        }
    }

    private void showBanner(BiddingItem item) {
        Logger.i(" 广告请求播放facebook Banner[" + item.appUnit + "] " + item.bottom);
        // Any banner currently shown for this channel is reset before this one is placed.
        resetBanner(ChannelType.chartboost);
        Banner adView = (Banner) BannerManager.getBannerView(item.appUnit);
        // With no stored banner, one is created, cached and read back from BannerManager, so show
        // can run before its load finishes.
        if (adView == null) {
            createBanner(item);
            adView = (Banner) BannerManager.getBannerView(item.appUnit);
        }
        // A view with a parent is already attached; adding only parentless views keeps repeated
        // shows from attaching it twice.
        if (adView.getParent() == null) {
            BannerManager.addBannerView(adView, item);
            adView.requestFocus();
        }
        adView.show();
        configBanner(item);
    }

    private void showScreen(BiddingItem item) {
        // A null field means no load was made and a not-cached one means the load failed or is
        // pending; both report failure with "cache error".
        if (chartboostInterstitial != null && chartboostInterstitial.isCached()) {
            chartboostInterstitial.show();
        } else {
            sendPlayResult(false, "cache error", item);
        }
    }

    private void showVideo(BiddingItem item) {
        if (chartboostRewarded != null && chartboostRewarded.isCached()) {
            chartboostRewarded.show();
        } else {
            sendPlayResult(false, "cache error", item);
        }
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




}
