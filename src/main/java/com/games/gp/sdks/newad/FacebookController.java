/*
 * Connects the Facebook Audience Network bidding kit to the BaseBid flow for interstitial,
 * rewarded-video and 50-pixel banner placements. doInitSDK starts both SDKs and then fetches a
 * bidder token on a pool thread, reporting init success once that lookup returns. loadAd needs
 * that token; it builds a standalone bidder for the item's type, and the won bid is turned into an
 * ad object. That ad object is cached per appUnit, or stored in BannerManager for banners, where
 * showAd later finds it. Load, display, play and close outcomes are reported through the BaseBid
 * send methods from the ad listeners.
 */
package com.games.gp.sdks.newad;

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
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ThreadPool;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.PushType;

import java.util.concurrent.atomic.AtomicBoolean;

public class FacebookController extends BaseBid {

   /**
    * Eagerly created single instance that every caller reaches through getInstance.
    */
   private static FacebookController _instance = new FacebookController();
   /**
    * Written by the pool task in doInitSDK and read by loadAd on the caller's thread. It stays
    * null until that task finishes, and loadAd refuses to run while it is null.
    */
   private String facebookBidToken = null;

   public static FacebookController getInstance() {
      return _instance;
   }

   @Override
   public void doInitSDK(String s_app_id, String s_app_key, String clientKeys) {
      // getActivity() must already return a live activity here, since both its Application and the
      // activity itself are handed straight to the SDKs.
      BiddingKit.init(getActivity().getApplication());
      AudienceNetworkAds.initialize(getActivity());
      // The token fetch runs off the calling thread, so doInitSDK returns before init is reported.
      ThreadPool.getThreadPool().execute(new Runnable() {
         @Override
         public void run() {
            facebookBidToken = BidderTokenProvider.getBidderToken(BaseBid.getActivity());
            Logger.i("facebookBidToken" + facebookBidToken);
            // Init is reported as successful whatever token came back; a null token only shows up
            // later as a failed load.
            sendInitResult(true);
         }
      });
   }

   @Override
   public void loadAd(final BiddingItem item) {
      // A load issued before the init task stores a token, or after it stored null, fails at once
      // with code 0.
      if (this.facebookBidToken == null) {
         sendLoadResult(false, 0, "can't get facebookBidToken", item);
         return;
      }

      // Null here means either a null token or an item type with no Facebook bid format.
      final BidderWithNotifier facebookBidder = createStandaloneBidder(facebookBidToken, item);
      if (facebookBidder == null) {
         sendLoadResult(false, 0, "facebookBidder is null", item);
         return;
      }
      // The bid answer arrives through this callback. A response is marked as won and passed to
      // the type-specific loader, whose ad listener reports the final load result.
      facebookBidder.retrieveBidWithNotificationCompleted(new BidResponseCallback() {
         @Override
         public void handleBidResponse(BidWithNotification bidResponse) {
            boolean facebookWon = true;
            // A null response ends here without any load result being sent for the item.
            if (bidResponse != null) {
               if (facebookWon) {
                  bidResponse.notifyWin();
                  // Exceptions raised while building or starting the ad become a failed load
                  // result carrying the exception message.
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
                     }
                  } catch (Exception e) {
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
            // Bid failures become a failed load with code 0 and the SDK message prefixed.
            sendLoadResult(false, 0, "handleBidResponseFailure:" + errorMessage, item);
         }
      });
   }

   /**
    * Maps the item type to a bid format: AD to INTERSTITIAL, Video to REWARDED_VIDEO and Banner to
    * BANNER_HEIGHT_50. Any other type leaves the format null, and the method then returns null.
    * The token is checked again here because the method is public.
    */
   public BidderWithNotifier createStandaloneBidder(String facebookBidToken, BiddingItem item) {
      if (facebookBidToken == null) {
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
      }
      if (mAdBidFormat == null) {
         Logger.i("Can't create bidder because unKnown type");
         return null;
      }

      // The bidder is keyed on the item's appId and appUnit together with the token.
      return new FacebookBidder.Builder(item.appId, item.appUnit, mAdBidFormat, facebookBidToken)
          .buildWithNotifier();
   }

   /**
    * Builds a banner for the won placement and carries the bid payload into the load. The listener
    * later sets the BannerManager status for the appUnit to true on load or false on error.
    */
   private void loadBanner(final BiddingItem item, final BidWithNotification bid) {
      final AdView adView = new AdView(getActivity(), bid.getPlacementId(), AdSize.BANNER_HEIGHT_50);
      AdView.AdViewLoadConfig loadConfig = adView.buildLoadAdConfig()
          .withAdListener(new AdListener() {
             @Override
             public void onError(Ad ad, AdError adError) {
                sendLoadResult(false, adError.getErrorCode(), adError.getErrorMessage(), item);
                BannerManager.setBannerStatus(item.appUnit, false);
             }

             @Override
             public void onAdLoaded(Ad ad) {
                sendLoadResult(true, 0, "", item);
                // Asks the view to re-layout once the loaded content is in place.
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
          .build();
      adView.loadAd(loadConfig);
      // The view is registered under the appUnit right after loading starts, so showBanner can
      // find it even while it is still loading.
      BannerManager.setBannerView(item.appUnit, adView);
   }

   /**
    * Any interstitial already cached under this appUnit is destroyed and replaced, so at most one
    * is held per appUnit. The cast assumes the cache entry for this appUnit is an InterstitialAd.
    */
   private void loadScreen(final BiddingItem item, final BidWithNotification bid) {
      InterstitialAd mFacebookInterstitialAd = (InterstitialAd) getCache(item.appUnit);
      if (mFacebookInterstitialAd != null) {
         mFacebookInterstitialAd.destroy();
      }
      mFacebookInterstitialAd = new InterstitialAd(getActivity(), bid.getPlacementId());
      InterstitialAd.InterstitialLoadAdConfig loadAdConfig = mFacebookInterstitialAd.buildLoadAdConfig()
          .withAdListener(new InterstitialAdListener() {

             @Override
             public void onInterstitialDisplayed(Ad ad) {
                sendDisplayEvent(item);
             }

             @Override
             public void onInterstitialDismissed(Ad ad) {
                // Dismissal counts as a successful play and is followed by the close event.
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
          }).withBid(bid.getPayload()).build();

      mFacebookInterstitialAd.loadAd(loadAdConfig);

      // The ad is cached before onAdLoaded fires; showScreen checks isAdLoaded, so an ad that is
      // still loading is not shown.
      setCache(item.appUnit, mFacebookInterstitialAd);
   }

   /**
    * Mirrors loadScreen for rewarded video, adding a per-load flag that links completion to close.
    */
   private void loadVideo(final BiddingItem item, final BidWithNotification bid) {
      RewardedVideoAd mFacebookRewardedVideoAd = (RewardedVideoAd) getCache(item.appUnit);
      if (mFacebookRewardedVideoAd != null) {
         mFacebookRewardedVideoAd.destroy();
      }
      // Shared only by this ad's callbacks. Complete then close sends play true, then close. Close
      // without completion sends play false, then close. So each showing reports exactly one play
      // result.
      final AtomicBoolean isReward = new AtomicBoolean(false);
      mFacebookRewardedVideoAd = new RewardedVideoAd(getActivity(), bid.getPlacementId());
      RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = mFacebookRewardedVideoAd
          .buildLoadAdConfig()
          .withAdListener(
              new RewardedVideoAdListener() {
                 @Override
                 public void onRewardedVideoCompleted() {
                    sendPlayResult(true, "", item);
                    isReward.set(true);
                 }

                 @Override
                 public void onRewardedVideoClosed() {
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
              })
          .withBid(bid.getPayload())
          .build();
      mFacebookRewardedVideoAd.loadAd(loadAdConfig);
      // Cached before loading finishes; showVideo only shows it once isAdLoaded is true.
      setCache(item.appUnit, mFacebookRewardedVideoAd);
   }

   /**
    * Types outside AD, Video and Banner are ignored, with no result sent.
    */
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

   /**
    * Resets the Facebook banner state, then reuses the view stored under the appUnit. If no view
    * is stored, it starts a load and looks again. If there is still none, it returns without
    * reporting anything.
    */
   private void showBanner(BiddingItem item) {
      Logger.i(" 广告请求播放Facebook Banner[" + item.appUnit + "] " + item.bottom);
      resetBanner(ChannelType.facebook);
      AdView view = (AdView) BannerManager.getBannerView(item.appUnit);
      if (view == null) {
         loadAd(item);
         view = (AdView) BannerManager.getBannerView(item.appUnit);
      }
      if (view == null) {
         return;
      }
      // The view is attached only when it has no parent, so repeated shows do not add it twice.
      if (view.getParent() == null) {
         BannerManager.addBannerView(view, item);
         view.forceLayout();
      }
      // Applied on every show that finds a view, whether it was just attached or already attached.
      configBanner(item);
   }

   private void showScreen(BiddingItem item) {
      InterstitialAd mFacebookInterstitialAd = (InterstitialAd) getCache(item.appUnit);
      // Shows only a cached ad that has finished loading; otherwise a failed play is reported with
      // the reason.
      if (mFacebookInterstitialAd != null && mFacebookInterstitialAd.isAdLoaded()) {
         mFacebookInterstitialAd.show();
      } else {
         sendPlayResult(false, "mFacebookInterstitialAd is null or is unLoaded", item);
      }
   }

   private void showVideo(BiddingItem item) {
      RewardedVideoAd mFacebookRewardedVideoAd = (RewardedVideoAd) getCache(item.appUnit);
      if (mFacebookRewardedVideoAd != null && mFacebookRewardedVideoAd.isAdLoaded()) {
         mFacebookRewardedVideoAd.show();
      } else {
         sendPlayResult(false, "mFacebookRewardedVideoAd is null or is unLoaded", item);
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
