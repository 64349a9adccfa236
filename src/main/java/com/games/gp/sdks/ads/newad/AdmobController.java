/*
 * Drives the Google Mobile Ads SDK for the bidding layer: initialization, plus loading and showing
 * of interstitials, rewarded videos, banners and app-open ads, each keyed by the item's appUnit.
 * Loaded full-screen ads are kept in the inherited cache under appUnit and removed once they are
 * shown, dismissed or fail to show. Banners are kept in BannerManager instead. Results go back
 * through the inherited send* reporters. Showing an interstitial or video needs a prior successful
 * loadAd, otherwise it reports "cache error".
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobController extends BaseBid {
    /**
     * Single shared instance, created when the class loads.
     */
    private static AdmobController _instance = new AdmobController();
    public static AdmobController getInstance() {
        return _instance;
    }

    @Override
    public void doInitSDK(String appId, String appKey, String ext) {
        // Only an empty string fails here; a null appId falls through to initialization.
        if("".equals(appId)) {
            sendInitResult(false);
            return;
        }
        ConsentInformation.getInstance(GlobalHelper.getmCurrentActivity()).setConsentStatus(ConsentStatus.PERSONALIZED);
        // Init success is reported only from the completion callback, so callers hear nothing
        // until the SDK finishes.
        MobileAds.initialize(GlobalHelper.getmCurrentActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                sendInitResult(true);
            }
        });
    }

    /**
     * Every load uses a plain request with no extras.
     */
    private AdRequest getRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    /**
     * Dispatches by item.type. Null starts no load and reports nothing.
     */
    @Override
    public void loadAd(final BiddingItem item) {
        PushType type = item.type;
        switch (type) {
            case AD:
                createAd(item);
                break;
            case Video:
                createVideo(item);
                break;
            case Banner:
                createBanner(item);
                break;
            case OpenAD:
                loadOPen(item);
                break;
        }
    }

    /**
     * Shows the app-open ad the moment it loads, reporting load success, a display and a play
     * success back to back. It never goes through the cache. A failure reports the SDK error code
     * with an empty message.
     */
    private void loadOPen(final BiddingItem item) {
        Logger.i("loadOPen:");
        AppOpenAd.load(getActivity(), item.appUnit, getRequest(),
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Logger.i("onAdLoaded:");
                        sendLoadResult(true, 1, "", item);
                        ad.show(getActivity());
                        sendDisplayEvent(item);
                        sendPlayResult(true, "", item);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        sendLoadResult(false, loadAdError.getCode(), "", item);
                        Logger.i("onAdFailedToLoad:"+loadAdError.getCode()+","+loadAdError.getMessage());
                    }
                });
    }

    /**
     * Registers the AdView with BannerManager right away, before loading finishes, so showBanner
     * can fetch it straight after calling this. The load callbacks then set BannerManager's status
     * for the unit and report the load result, with code 1 on success.
     */
    private void createBanner(final BiddingItem item) {
        AdView adView = new AdView(getActivity());
        adView.setAdUnitId(item.appUnit);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.i("admob banner load failed error code is " + loadAdError.getCode());
                sendLoadResult(false, loadAdError.getCode(), "", item);
                BannerManager.setBannerStatus(item.appUnit, false);
            }

            @Override
            public void onAdLoaded() {
                sendLoadResult(true, 1, "", item);
                BannerManager.setBannerStatus(item.appUnit, true);
            }
        });
        // Width -1 is the SDK's full-width value; the height is 50 dp.
        AdSize size = new AdSize(-1, 50);
        adView.setAdSize(size);
        adView.loadAd(getRequest());
        BannerManager.setBannerView(item.appUnit, adView);
    }

    /**
     * Only caches the loaded RewardedAd; its full-screen callback is attached later in showVideo.
     * Success is reported with code 1, and failure with the SDK's code and message.
     */
    private void createVideo(final BiddingItem item) {
        RewardedAd.load(getActivity(), item.appUnit, getRequest(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        setCache(item.appUnit, rewardedAd);
                        sendLoadResult(true, 1, "", item);
                        super.onAdLoaded(rewardedAd);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        sendLoadResult(false, loadAdError.getCode(), loadAdError.getMessage(), item);
                    }
                });
    }

    private void createAd(final BiddingItem item) {
        InterstitialAd.load(getActivity(), item.appUnit, getRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(final InterstitialAd interstitialAd) {
                // Callbacks are attached before the ad is cached, so the ad already reports
                // display, play and close when showScreenAd later shows it.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    // Dismissal counts as a successful play, then the cache is cleared and a close
                    // is sent. The cache is also cleared on show and on show failure, so each
                    // loaded interstitial can be shown only once.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        sendPlayResult(true, "", item);
                        setCache(item.appUnit, null);
                        sendCloseEvent(item);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        sendPlayResult(false, "fail_" + adError.getCode(), item);
                        setCache(item.appUnit, null);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        sendDisplayEvent(item);
                        setCache(item.appUnit, null);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
                setCache(item.appUnit, interstitialAd);
                sendLoadResult(true, 1, "", item);
                super.onAdLoaded(interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                sendLoadResult(false, loadAdError.getCode(), loadAdError.getMessage(), item);
            }
        });
    }

    /**
     * Only interstitial, video and banner are shown here, because app-open ads display from
     * loadOPen as soon as they load.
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
    }

    /**
     * Calls resetBanner for the admob channel first, then reuses the unit's AdView or creates one
     * on the spot. createBanner registers the view synchronously, so the second lookup finds it.
     * The view is attached only when it has no parent, so repeated shows don't add it twice.
     */
    private void showBanner(final BiddingItem item) {
        Logger.i(" 广告请求播放Admob Banner[" + item.appUnit + "] " + item.bottom);
        resetBanner(ChannelType.admob);
        AdView adView =  (AdView)BannerManager.getBannerView(item.appUnit);
        if(adView == null) {
            createBanner(item);
            adView =  (AdView)BannerManager.getBannerView(item.appUnit);
        }

        if(adView.getParent() == null) {
            BannerManager.addBannerView(adView, item);
            adView.requestFocus();
        }
        configBanner(item);
    }

    /**
     * Reports "cache error" when nothing was loaded for the unit, or when a prior show already
     * cleared it.
     */
    private void showScreenAd(BiddingItem item) {
        InterstitialAd ad = (InterstitialAd)getCache(item.appUnit);
        if(ad == null) {
            sendPlayResult(false, "cache error", item);
            return;
        }
        // The show callbacks were attached at load time, so this call alone drives the reporting.
        ad.show(getActivity());
    }

    private void showVideo(final BiddingItem item) {
        // Resets the reward flag before showing, so a reward from an earlier show of this unit
        // cannot make a skipped view look completed.
        setCache("r_"+item.appUnit, false);
        RewardedAd ad = (RewardedAd)getCache(item.appUnit);
        if(ad == null) {
            sendPlayResult(false, "cache error", item);
            return;
        }

        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Logger.i("onRewardedAdFailedToShow:"+adError.getCode());
                sendPlayResult(false, "fail:"+adError.getCode(), item);
                setCache(item.appUnit, null);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                sendDisplayEvent(item);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Logger.i("onRewardedAdClosed");

                // A close without onUserEarnedReward having set the flag reports "skip". A
                // rewarded view already sent its success from the reward listener, so only the
                // close event follows it.
                Boolean isOk = (Boolean) getCache("r_" + item.appUnit, false);
                if(!isOk) {
                    sendPlayResult(false, "skip", item);
                }
                sendCloseEvent(item);
                setCache(item.appUnit, null);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

        // Earning the reward sets the flag and reports success at once, before the ad is
        // dismissed.
        ad.show(getActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Logger.i("onUserEarnedReward:"+ rewardItem.getAmount());
                setCache("r_" + item.appUnit, true);
                sendPlayResult(true, "", item);
            }
        });
    }

    /**
     * All four ad kinds are supported; only Null returns false.
     */
    @Override
    public boolean hasType(PushType type) {
        switch (type) {
            case AD:
            case Video:
            case Banner:
            case OpenAD:
                return true;
            default:
                return false;
        }
    }
}
