/*
 * Runs Facebook Audience Network ads through Facebook's bidding kit for interstitial (AD),
 * rewarded video (Video) and banner (Banner) items. The singleton's doInitSDK starts both SDKs
 * and, after a delay, fetches a bidder token into a shared field. loadAd needs that token to build
 * a bidder, asks it for a bid, reports a win and then loads the ad of the item's type with the bid
 * payload. Loaded interstitial and video ads are kept in the base class cache under the item's
 * appUnit, and banners go to BannerManager. showAd later reads those stores, and every outcome is
 * reported through the inherited send methods.
 */
package com.games.gp.sdks.ads.newad;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

public class FacebookController extends BaseBid {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share the one token and cache.
     */
    private static FacebookController _instance = new FacebookController();
    /**
     * Stays null until the delayed task in doInitSDK sets it; until then loadAd reports failure
     * instead of bidding.
     */
    private String facebookBidToken = null;

    public static FacebookController getInstance() {
        return _instance;
    }

    @Override
    public void doInitSDK(String appId, String appKey, String ext) {
        // Both SDKs are initialised before any token request, because the token is fetched from
        // the Audience Network SDK.
        BiddingKit.init(getActivity().getApplication());
        AudienceNetworkAds.initialize(getActivity());

        // The token fetch is delayed by 3000 ms and then moved onto the thread pool, so this
        // method returns at once. Init success is reported even if the token comes back null;
        // loadAd is where a null token is rejected.
        GlobalHelper.waitForMillIs(new Runnable() {
            @Override
            public void run() {
                ThreadPool.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        facebookBidToken = BidderTokenProvider.getBidderToken(getActivity());
                        Logger.i("facebookBidToken" + facebookBidToken);
                        sendInitResult(true);
                    }
                });
            }
        }, 3000);
    }


    @Override
    public void loadAd(final BiddingItem item) {
        // Reads the shared field once into a local, so the null check and the bidder build use the
        // same value even if init finishes meanwhile.
        String facebookBidToken = this.facebookBidToken;
        if (facebookBidToken == null) {
            sendLoadResult(false, 0, "can't get facebookBidToken", item);
            return;
        }
        // Returns null for an unsupported item type as well as for a null token, and either case
        // is reported as a load failure.
        BidderWithNotifier facebookBidder = createStandaloneBidder(facebookBidToken, item);
        if (facebookBidder == null) {
            sendLoadResult(false, 0, "facebookBidder is null", item);
            return;
        }
        // The bid arrives asynchronously; on a response the win is notified before the ad is
        // loaded, because the load uses the winning bid's placement id and payload.
        facebookBidder.retrieveBidWithNotificationCompleted(new BidResponseCallback() {
            @Override
            public void handleBidResponse(BidWithNotification bidResponse) {
                if (bidResponse != null) {
                    boolean facebookWon = true;
                    if (facebookWon) {
                        bidResponse.notifyWin();
                        try {
                            switch (item.type) {
                                case AD:
                                    loadScreen(item, bidResponse);
                                    break;
                                case Video:
                                    loadVideo(item, bidResponse);
                                    break;
                                case Banner:
                                    loadBanner(item, bidResponse);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            // An exception thrown while building or starting a load becomes a
                            // failed load result, with the exception message as the reason.
                            sendLoadResult(false, 0, e.getMessage(), item);
                        }
                    } else {
                        bidResponse.notifyLoss();
                        sendLoadResult(false, 0, "facebook loss", item);
                    }
                }
            }

            @Override
            public void handleBidResponseFailure(String errorMessage) {
                // A failed bid is reported as a load failure with code 0 and the SDK's message
                // after a prefix.
                sendLoadResult(false, 0, "handleBidResponseFailure:" + errorMessage, item);
            }
        });
    }

    /**
     * Maps AD to an interstitial format, Video to rewarded video and Banner to a 50-high banner,
     * then builds a notifying bidder from item.appId and item.appUnit. Any other type, or a null
     * token, gives null.
     */
    public BidderWithNotifier createStandaloneBidder(String bidToken, BiddingItem item) {
        if (bidToken == null) {
            Logger.i("Can't create bidder because facebook bid token is null");
            return null;
        }
        FacebookAdBidFormat mAdBidFormat = null;
        switch (item.type) {
            case AD:
                mAdBidFormat = FacebookAdBidFormat.INTERSTITIAL;
                break;
            case Video:
                mAdBidFormat = FacebookAdBidFormat.REWARDED_VIDEO;
                break;
            case Banner:
                mAdBidFormat = FacebookAdBidFormat.BANNER_HEIGHT_50;
                break;
            default:
                break;
        }
        if (mAdBidFormat == null) {
            Logger.i("Can't create bidder because unKnown type");
            return null;
        }
        return new FacebookBidder.Builder(item.appId, item.appUnit, mAdBidFormat, bidToken)
                .buildWithNotifier();

    }

    /**
     * Builds the banner from the winning bid's placement id and payload, and reports load results
     * through the listener.
     */
    private void loadBanner(final BiddingItem item, BidWithNotification bid) {
        final AdView adView = new AdView(getActivity(), bid.getPlacementId(), AdSize.BANNER_HEIGHT_50);
        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(new AdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                sendLoadResult(false, adError.getErrorCode(), adError.getErrorMessage(), item);
                                // The banner status flag tracks the last load result for this
                                // appUnit, false on error and true on load.
                                BannerManager.setBannerStatus(item.appUnit, false);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                sendLoadResult(true, 0, "", item);
                                adView.forceLayout();
                                BannerManager.setBannerStatus(item.appUnit, true);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        })
                        .withBid(bid.getPayload())
                        .build());
        // The view is registered right after loadAd is called, before loading finishes, so
        // showBanner can find and attach it at once.
        BannerManager.setBannerView(item.appUnit, adView);
    }

    private void loadScreen(final BiddingItem item, BidWithNotification bid) {
        // Only one interstitial is kept per appUnit: any older one is destroyed before the new ad
        // replaces it in the cache.
        final InterstitialAd mFacebookInterstitialAd = (InterstitialAd) getCache(item.appUnit);
        if (mFacebookInterstitialAd != null) {
            mFacebookInterstitialAd.destroy();
        }
        final InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                sendDisplayEvent(item);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A dismissed interstitial counts as a full play, so the play result is sent
                // before the close event.
                sendPlayResult(true, "", item);
                sendCloseEvent(item);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                sendLoadResult(false, adError.getErrorCode(), adError.getErrorMessage(), item);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                sendLoadResult(true, 0, "", item);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };
        InterstitialAd interstitialAd = new InterstitialAd(getActivity(), bid.getPlacementId());
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(adListener)
                .withBid(bid.getPayload())
                .build();
        interstitialAd.loadAd(loadAdConfig);
        setCache(item.appUnit, interstitialAd);
    }

    private void loadVideo(final BiddingItem item, BidWithNotification bid) {
        // Uses the same per-appUnit cache as interstitials, so an older video for the unit is
        // destroyed first.
        final RewardedVideoAd mFacebookRewardedVideoAd = (RewardedVideoAd) getCache(item.appUnit);
        if (mFacebookRewardedVideoAd != null) {
            mFacebookRewardedVideoAd.destroy();
        }
        // Made fresh for each load and shared only by this ad's listener callbacks, so rewards
        // from different loads cannot mix.
        final AtomicBoolean isReward = new AtomicBoolean(false);
        final RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                sendPlayResult(true, "", item);
                isReward.set(true);
            }

            @Override
            public void onRewardedVideoClosed() {
                // Sends a failed play result only when the video closed without completing. For
                // example, complete then close sends true and then a close event, while closing
                // early sends false and then a close event.
                if (!isReward.get()) {
                    sendPlayResult(false, "", item);
                }
                sendCloseEvent(item);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                sendLoadResult(false, adError.getErrorCode(), adError.getErrorMessage(), item);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                sendLoadResult(true, 0, "", item);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(getActivity(), bid.getPlacementId());
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(adListener)
                .withBid(bid.getPayload())
                .build();
        rewardedVideoAd.loadAd(loadAdConfig);
        setCache(item.appUnit, rewardedVideoAd);
    }


    @Override
    public void showAd(BiddingItem item) {
        // Each type goes to its own show method; other types are ignored, which matches hasType.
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
            default:
                break;
        }
    }

    private void showBanner(BiddingItem item) {
        Logger.i(" 广告请求播放Facebook Banner[" + item.appUnit + "] " + item.bottom);
        // Facebook banners are reset before one is shown.
        resetBanner(ChannelType.facebook);

        AdView adView = (AdView) BannerManager.getBannerView(item.appUnit);
        // With no stored view a load is started. The view is registered only inside the bid
        // callback, so the second lookup can still return null, and then nothing is shown.
        if (adView == null) {
            loadAd(item);
            adView = (AdView) BannerManager.getBannerView(item.appUnit);
        }
        if (adView == null) {
            return;
        }

        // A view that already has a parent is on screen, so it is not added a second time.
        if(adView.getParent() == null){
            BannerManager.addBannerView(adView, item);
            adView.forceLayout();
        }

        // Banner settings for the item are applied after the view is attached.
        configBanner(item);
    }

    private void showScreen(BiddingItem item) {
        final InterstitialAd mFacebookInterstitialAd = (InterstitialAd) getCache(item.appUnit);
        // Shows only a cached ad that has finished loading; a missing or unloaded ad gets a failed
        // play result and no load is started.
        if (mFacebookInterstitialAd != null && mFacebookInterstitialAd.isAdLoaded()) {
            mFacebookInterstitialAd.show();
        } else {
            sendPlayResult(false, "mFacebookInterstitialAd is null or is unLoaded", item);
        }
    }

    private void showVideo(BiddingItem item) {
        final RewardedVideoAd mFacebookRewardedVideoAd = (RewardedVideoAd) getCache(item.appUnit);
        if (mFacebookRewardedVideoAd != null && mFacebookRewardedVideoAd.isAdLoaded()) {
            mFacebookRewardedVideoAd.show();
        } else {
            sendPlayResult(false, "mFacebookRewardedVideoAd is null or is unLoaded", item);
        }
    }

    @Override
    public boolean hasType(PushType type) {
        // Reports support for exactly the three types that loadAd and showAd handle; every other
        // type returns false.
        switch (type) {
            case AD:
            case Video:
            case Banner:
                return true;
        }
        return false;
    }
}
