/*
 * Connects the Vungle SDK to the bidding layer inherited from BaseBid. doInitSDK reports init with
 * sendInitResult. loadAd builds a new interstitial, rewarded or banner ad, keeps it in a field and
 * loads it. showAd plays the ad held in that field, so a show for a type must follow a load of the
 * same type. Listener callbacks report load, display, play and close results. Banner views are
 * stored in BannerManager by appUnit for showBanner to attach.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.Logger;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BannerAdSize;
import com.vungle.ads.BannerView;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

public class VungleController extends BaseBid {
    /**
     * Eagerly created singleton returned by getInstance, so the three ad fields are shared by
     * every caller.
     */
    private static VungleController _instance = new VungleController();
    /**
     * Each field holds only the most recently created ad of its kind. Each load replaces it, and
     * the show methods play whatever instance is here.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    private BannerAd bannerAd;

    public static VungleController getInstance() {
        return _instance;
    }

    @Override
    public void doInitSDK(String appid, String key, String args) {
        // The try covers exceptions thrown while init is being called; any Throwable is printed
        // and reported as init failure, so callers get a result either way.
        try {
            VungleAds.init(getActivity(), appid, new InitializationListener() {
                @Override
                public void onSuccess() {
                    Logger.e("Vungle Init Success");
                    sendInitResult(true);
                }

                @Override
                public void onError(VungleError vungleError) {
                    // The error can arrive null; that case is logged separately so getMessage is
                    // not called on it.
                    if (vungleError == null) {
                        Logger.e("Vungle Init onFailure: null..");
                    } else {
                        Logger.e("Vungle Init onFailure:" + vungleError.getMessage());
                    }
                    sendInitResult(false);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            sendInitResult(false);
        }
    }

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

    private void createBanner(final BiddingItem item) {
        Logger.i(" 广告请求播放Banner[" + item.appUnit + "] ");
        // Replaces any previous banner in the field. The listener reads bannerAd, so it sees
        // whichever instance is current when the callback runs.
        bannerAd = new BannerAd(getActivity(), item.appUnit, BannerAdSize.BANNER);
        bannerAd.setAdListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(BaseAd baseAd) {
                // A successful load stores the view in BannerManager but sends no load result; the
                // display event and a successful play result come from onAdStart instead.
                BannerView bannerView = bannerAd.getBannerView();
                BannerManager.setBannerStatus(item.appUnit, true);
                BannerManager.setBannerView(item.appUnit, bannerView);
            }

            @Override
            public void onAdStart(BaseAd baseAd) {
                sendDisplayEvent(item);
                sendPlayResult(true, "", item);
            }

            @Override
            public void onAdImpression(BaseAd baseAd) {

            }

            @Override
            public void onAdEnd(BaseAd baseAd) {

            }

            @Override
            public void onAdClicked(BaseAd baseAd) {

            }

            @Override
            public void onAdLeftApplication(BaseAd baseAd) {

            }

            @Override
            public void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
                Logger.i(" onAdFailedToLoad");
                // Banner load failures forward the SDK's own error code and message, then mark the
                // unit not ready.
                sendLoadResult(false, vungleError.getCode(), vungleError.getErrorMessage(), item);
                BannerManager.setBannerStatus(item.appUnit, false);

            }

            @Override
            public void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {

            }
        });
        bannerAd.load("");
    }

    private void createVideoAd(final BiddingItem item) {
        // A new rewarded ad with default AdConfig replaces the previous one each time a video is
        // loaded.
        rewardedAd = new RewardedAd(getActivity(), item.appUnit, new AdConfig());
        rewardedAd.setAdListener(new RewardedAdListener() {
            @Override
            public void onAdRewarded(BaseAd baseAd) {
                // The reward callback is the only place a successful video play is reported;
                // onAdEnd sends only the close event.
                BaseBid.sendPlayResult(true, "", item);
            }

            @Override
            public void onAdLoaded(BaseAd placementId) {
                Logger.e("Vungle onAdLoad: " + placementId.toString());
                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onAdStart(BaseAd placementId) {

            }

            @Override
            public void onAdImpression(BaseAd placementId) {

            }

            @Override
            public void onAdEnd(BaseAd placementId) {
                sendCloseEvent(item);
            }

            @Override
            public void onAdClicked(BaseAd placementId) {

            }

            @Override
            public void onAdLeftApplication(BaseAd placementId) {

            }

            @Override
            public void onAdFailedToLoad(BaseAd placementId, VungleError vungleError) {
                // Video load failures send code 0 with the localized message, unlike banners,
                // which forward the SDK code.
                sendLoadResult(false, 0, vungleError.getLocalizedMessage(), item);
            }

            @Override
            public void onAdFailedToPlay(BaseAd placementId, VungleError vungleError) {
                sendPlayResult(false, vungleError.getErrorMessage(), item);
            }
        });
        rewardedAd.load("");
    }

    public void createScreenAd(final BiddingItem item) {
        interstitialAd = new InterstitialAd(getActivity(), item.appUnit, new AdConfig());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(BaseAd baseAd) {
                Logger.e("Vungle onAdLoad: " + baseAd.toString());
                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onAdStart(BaseAd baseAd) {

            }

            @Override
            public void onAdImpression(BaseAd baseAd) {

            }

            @Override
            public void onAdEnd(BaseAd baseAd) {
                // Reaching the end of an interstitial sends close and then a successful play; only
                // onAdFailedToPlay reports a failed play.
                sendCloseEvent(item);
                sendPlayResult(true, "", item);

            }

            @Override
            public void onAdClicked(BaseAd baseAd) {

            }

            @Override
            public void onAdLeftApplication(BaseAd baseAd) {

            }

            @Override
            public void onAdFailedToLoad(BaseAd baseAd, VungleError vungleError) {
                Logger.e("Vungle onError: " + vungleError.getCode() + ", " + vungleError.getLocalizedMessage());
                sendLoadResult(false, 0, vungleError.getLocalizedMessage(), item);
            }

            @Override
            public void onAdFailedToPlay(BaseAd baseAd, VungleError vungleError) {
                sendPlayResult(false, vungleError.getErrorMessage(), item);

            }
        });
        interstitialAd.load("");
    }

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

    private void showBanner(BiddingItem item) {
        Logger.i(" 广告请求播放Facebook Banner[" + item.appUnit + "] " + item.bottom);
        resetBanner(ChannelType.vungle);
        BannerView adView = (BannerView) BannerManager.getBannerView(item.appUnit);
        // With no stored view, loadAd routes this Banner item to createBanner. The view is stored
        // only when onAdLoaded runs, so unless that callback has already fired, the second lookup
        // finds nothing and the method returns.
        if (adView == null) {
            loadAd(item);
            adView = (BannerView) BannerManager.getBannerView(item.appUnit);
        }

        if (adView == null) {
            return;
        }

        // Only an unattached view is added, and forceLayout requests a new layout pass on it;
        // configBanner runs whether or not the view was added.
        if (adView.getParent() == null) {
            BannerManager.addBannerView(adView, item);
            adView.forceLayout();
        }
        configBanner(item);
    }


    private void showVideoAd(BiddingItem item) {
        // Plays the rewarded ad from the last createVideoAd call; rewardedAd stays null until one
        // has run.
        rewardedAd.play(getActivity());
    }

    public void showScreenAd(BiddingItem item) {
        // Plays the interstitial from the last createScreenAd call; interstitialAd stays null
        // until one has run.
        interstitialAd.play(getActivity());
    }

    @Override
    public boolean hasType(PushType type) {
        // AD, Video and Banner fall through to true; every other PushType returns false.
        switch (type) {
            case AD:
            case Video:
            case Banner:
                return true;
        }
        return false;
    }
}
