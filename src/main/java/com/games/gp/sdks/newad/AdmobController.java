/*
 * Loads and shows AdMob interstitial (AD), rewarded (Video) and banner ads for the bidding layer.
 * loadAd and showAd dispatch on item.type. Loaded interstitial and rewarded ads are cached per ad
 * unit with setCache/getCache, while banners are kept in BannerManager. Each load, play, display
 * and close is reported through the send* methods. A rewarded show keeps a flag under "r_" plus
 * the unit id to tell a completed view from a skip. A cached ad is cleared once it is dismissed or
 * fails to show, so each load serves at most one show.
 */
package com.games.gp.sdks.newad;

import androidx.annotation.NonNull;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.PushType;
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
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobController extends BaseBid {
    /**
     * Created eagerly when the class loads, so every caller shares one controller and its cache.
     */
    private static AdmobController _instance = new AdmobController();

    public static AdmobController getInstance() {
        return _instance;
    }

    @Override
    public void doInitSDK(String appid, String appKey, String ext) {
        // An empty app id reports init failure at once; a null one is not caught here.
        if("".equals(appid)){
            sendInitResult(false);
            return;
        }
        ConsentInformation consentInformation = ConsentInformation.getInstance(AdSDKApi.GetContext());
        // Consent is set to personalized on every init, before the SDK starts.
        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
        // Success is reported only from the completion callback, whatever the per-adapter statuses
        // are.
        MobileAds.initialize(AdSDKApi.GetContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                sendInitResult(true);
            }
        });
    }

    private AdRequest getRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    @Override
    public void loadAd(final BiddingItem item) {
        // Types other than these three are ignored, and no load result is reported for them.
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

    private void createBanner(final BiddingItem item) {
        AdView adView = new AdView(getActivity());
        adView.setAdUnitId(item.appUnit);
        // The banner listener reports the load outcome and mirrors it as the unit's status in
        // BannerManager.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            // The left-application callback below carries no @Override and is not invoked by
            // the current AdListener.
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Logger.i("admob banner load failed error code is " + loadAdError.getCode());
                sendLoadResult(false, loadAdError.getCode(), loadAdError.getMessage(), item);
                BannerManager.setBannerStatus(item.appUnit, false);
            }

            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                // Every successful load in this class reports code 1 with an empty message.
                sendLoadResult(true, 1, "", item);
                BannerManager.setBannerStatus(item.appUnit, true);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdImpression() {

            }
        });
        // Full screen width, 50 dp high.
        AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 50);

        adView.setAdSize(adSize);
        adView.loadAd(getRequest());
        // The view is registered before loading finishes, so showBanner can find it at once.
        BannerManager.setBannerView(item.appUnit, adView);
    }

    private void createVideo(final BiddingItem item) {
        RewardedAd.load(getActivity(), item.appUnit, getRequest(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                // The ad is cached before success is reported, so a show triggered by that report
                // finds it.
                setCache(item.appUnit, ad);
                sendLoadResult(true, 1, "", item);
                super.onAdLoaded(ad);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                sendLoadResult(false, loadAdError.getCode(), loadAdError.getMessage(), item);
            }
        });
    }

    private void createAd(final BiddingItem item) {
        InterstitialAd.load(getActivity(), item.appUnit, getRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The show callback is attached before caching, so events from any later show
                // reach it.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // An interstitial counts as played successfully when it is dismissed, and
                        // the close event follows.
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
                        // The cache is cleared once the ad is on screen, so a second showAd for
                        // this unit reports "cache error" instead of reusing it.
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
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                sendLoadResult(false, loadAdError.getCode(), loadAdError.getMessage(), item);
            }
        });
    }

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

    private void showBanner(BiddingItem item) {
        Logger.i(" 广告请求播放Admob Banner["+item.appUnit+"] "+item.bottom);
        resetBanner(ChannelType.admob);
        AdView adView = (AdView) BannerManager.getBannerView(item.appUnit);
        // Without a stored view, one is created and starts loading, and it is attached while still
        // loading.
        if(adView == null){
            createBanner(item);
            adView = (AdView) BannerManager.getBannerView(item.appUnit);
        }
        // A view already on screen is not added again; Android refuses to add a view that already
        // has a parent.
        if (adView.getParent() == null) {
            BannerManager.addBannerView(adView, item);
            adView.requestFocus();
        }
        configBanner(item);
    }

    private void showScreenAd(BiddingItem item) {
        InterstitialAd ad = (InterstitialAd) getCache(item.appUnit);
        if (ad == null) {
            sendPlayResult(false, "cache error", item);
            return;
        }
        ad.show(getActivity());
    }

    private void showVideo(final BiddingItem item) {
        // The reward flag is reset before each show, so a reward from an earlier show does not
        // count.
        setCache("r_" + item.appUnit, false);
        RewardedAd ad = (RewardedAd) getCache(item.appUnit);
        if (ad == null) {
            sendPlayResult(false, "cache error", item);
            return;
        }

        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Logger.i("onRewardedAdFailedToShow:" + adError.getCode());
                sendPlayResult(false, "fail:" + adError.getCode(), item);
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
                // Example: closing before the reward leaves the flag false, which reports "skip"
                // and then the close. If the reward was earned, success was already reported in
                // onUserEarnedReward, and only the close is sent here.
                boolean earned = (boolean) getCache("r_" + item.appUnit, false);
                if (!earned) {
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
        ad.show(getActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                Logger.i("onUserEarnedReward:" + reward.getAmount());
                // The flag is set before success is reported, so the dismiss handler sees it.
                setCache("r_" + item.appUnit, true);
                sendPlayResult(true, "", item);
            }
        });
    }

    @Override
    public boolean hasType(PushType type) {
        // Only these three ad types are served by this channel.
        switch (type) {
            case AD:
            case Video:
            case Banner:
                return true;
        }
        return false;
    }
}
