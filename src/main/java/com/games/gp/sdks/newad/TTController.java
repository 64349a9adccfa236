/*
 * Connects the TTAdSdk ad library to BaseBid. Init builds a fixed SDK config and reports success
 * straight away. loadAd builds an AdSlot per type: a full-screen video for AD, a rewarded video
 * for Video, or a 320x50 express banner for Banner. Loaded full-screen and rewarded ads are cached
 * under the appUnit for showAd. A banner view reaches BannerManager only after it renders.
 * Listener callbacks on each ad report load, display, play and close results for the item.
 */
package com.games.gp.sdks.newad;

import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.Utils;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.PushType;

import java.util.List;

public class TTController extends BaseBid {
   private static TTController _instance = new TTController();

   public static TTController getInstance() {
      return _instance;
   }

   @Override
   public void doInitSDK(String appKey, String type, String clientKeysJson) {
      // appKey is used as the SDK app id, and init runs on the application context.
      TTAdSdk.init(getActivity().getApplicationContext(),
          new TTAdConfig.Builder()
              .appId(appKey)
              .useTextureView(false) //不使用TextureView播放视频
              .appName(Utils.getAppName(getActivity()))
              .titleBarTheme(1)
              .allowShowPageWhenScreenLock(true)
              .debug(false)
              .supportMultiProcess(false)
              .build());
      // Success is reported as soon as init returns, without waiting for any SDK callback.
      sendInitResult(true);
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

   @Override
   public void loadAd(final BiddingItem item) {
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
    * Requests one express banner at 320x50. Load success and a true BannerManager status are
    * reported before rendering. The view itself is stored only in onRenderSuccess.
    */
   private void createBanner(final BiddingItem item) {
      AdSlot adSlot = new AdSlot.Builder()
          .setCodeId(item.appUnit)
          .setAdCount(1)
          .setExpressViewAcceptedSize(320, 50)
          .build();
      TTAdManager ttAdManager = TTAdSdk.getAdManager();
      TTAdNative mTTAdNative = ttAdManager.createAdNative(getActivity());
      mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
         @Override
         public void onError(int i, String s) {
            sendLoadResult(false, i, s, item);
            BannerManager.setBannerStatus(item.appUnit, false);
         }

         @Override
         public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty list counts as a failed load; when several ads arrive, only the
            // first is used.
            if (ads == null || ads.size() == 0) {
               sendLoadResult(false, 0, "ads is null or empty", item);
               BannerManager.setBannerStatus(item.appUnit, false);
               return;
            }
            final TTNativeExpressAd mTTAd = ads.get(0);
            sendLoadResult(true, 0, "", item);
            BannerManager.setBannerStatus(item.appUnit, true);
            //设置广告互动监听回调
            mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

               @Override
               public void onAdClicked(View view, int type) {

               }

               @Override
               public void onAdShow(View view, int type) {
                  // For banners, being shown counts both as the display event and as a successful
                  // play.
                  sendDisplayEvent(item);
                  sendPlayResult(true, "", item);
               }

               @Override
               public void onRenderFail(View view, String s, int i) {
                  sendPlayResult(false, s, item);
                  // A render failure reports a failed play and sets the banner status to false.
                  BannerManager.setBannerStatus(item.appUnit, false);
               }

               @Override
               public void onRenderSuccess(View view, float v, float v1) {
                  BannerManager.setBannerView(item.appUnit, view);
               }
            });
            mTTAd.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
               @Override
               public void onSelected(int index, String s) {
                  // Choosing a dislike option hides the banner and reports a close.
                  BannerManager.hideBanner();
                  sendCloseEvent(item);
               }

               @Override
               public void onCancel() {

               }

               @Override
               public void onRefuse() {

               }
            });
            // Rendering drives onRenderSuccess or onRenderFail above.
            mTTAd.render();
         }

      });
   }

   /**
    * AD items are served as full-screen video. Orientation is 2 when width exceeds height and 1
    * otherwise. For example, 1920x1080 gives 2, while 1080x1920 or a square screen gives 1.
    */
   private void createScreenAd(final BiddingItem item) {
      DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
      AdSlot adSlot = new AdSlot.Builder()
          .setCodeId(item.appUnit)
          .setSupportDeepLink(true)
          .setImageAcceptedSize(1080, 1920)
          .setOrientation(metrics.widthPixels > metrics.heightPixels ? 2 : 1)
          .build();
      TTAdManager ttAdManager = TTAdSdk.getAdManager();
      TTAdNative mTTAdNative = ttAdManager.createAdNative(getActivity());
      mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
         @Override
         public void onError(int code, String message) {
            sendLoadResult(false, code, message, item);
         }

         @Override
         public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // The ad is reported and cached on material load, before onFullScreenVideoCached;
            // showScreenAd only checks that the cache entry exists.
            sendLoadResult(true, 1, "", item);
            setCache(item.appUnit, ad);
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

               @Override
               public void onAdShow() {
                  sendDisplayEvent(item);
               }

               @Override
               public void onAdVideoBarClick() {

               }

               @Override
               public void onAdClose() {
                  sendCloseEvent(item);
               }

               @Override
               public void onVideoComplete() {
                  // Completion reports a successful play and a skip reports a failed one; closing
                  // only sends the close event.
                  sendPlayResult(true, "", item);
               }

               @Override
               public void onSkippedVideo() {
                  sendPlayResult(false, "skip", item);
               }
            });
         }

         @Override
         public void onFullScreenVideoCached() {
            Logger.i("TT onFullScreenVideoCached> " + item.appUnit);
         }
      });
   }

   /**
    * Builds a rewarded slot asking for 2 ads with a reward amount of 1; the other fields are fixed
    * values.
    */
   private void createVideoAd(final BiddingItem item) {
      DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
      AdSlot adSlot = new AdSlot.Builder()
          .setCodeId(item.appUnit)
          .setSupportDeepLink(true)
          .setAdCount(2)
          .setImageAcceptedSize(1080, 1920)
          .setRewardName("") //奖励的名称
          .setRewardAmount(1)  //奖励的数量
          .setUserID("user123")//用户id
          .setOrientation(metrics.widthPixels > metrics.heightPixels ? 2 : 1)
          .setMediaExtra("media_extra") //附加参数
          .build();
      TTAdManager ttAdManager = TTAdSdk.getAdManager();
      TTAdNative mTTAdNative = ttAdManager.createAdNative(getActivity());
      mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

         @Override
         public void onError(int code, String message) {
            sendLoadResult(false, code, message, item);
         }

         //视频资源缓存到本地的回调
         @Override
         public void onRewardVideoCached() {
            Logger.i("TT onRewardVideoCached: " + item.appUnit);
         }

         //视频广告素材加载完成的回调
         @Override
         public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // The ad is cached under the appUnit so showVideoAd can find it; a later load for the
            // same appUnit overwrites the entry.
            sendLoadResult(true, 1, "", item);
            setCache(item.appUnit, ad);
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

               @Override
               public void onAdShow() {
                  sendDisplayEvent(item);
               }

               @Override
               public void onAdVideoBarClick() {
               }

               @Override
               public void onAdClose() {
                  sendCloseEvent(item);
               }

               //视频播放完成回调
               @Override
               public void onVideoComplete() {
                  Logger.i("TT onVideoComplete> " + item.appUnit);
               }

               @Override
               public void onVideoError() {
                  // A playback error reports a failed play with the reason "video error".
                  sendPlayResult(false, "video error", item);
               }

               @Override
               public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                  // Play success is reported on reward verification, not on onVideoComplete,
                  // and only when rewardVerify is true.
                  sendPlayResult(rewardVerify, rewardVerify ? "" : "reward verify failed", item);
               }

               @Override
               public void onSkippedVideo() {
                  // A skip reports a failed play with the reason "skip".
                  sendPlayResult(false, "skip", item);
               }
            });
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
            showVideoAd(item);
            break;
         case Banner:
            showBanner(item);
            break;
      }
   }

   /**
    * Only a null check guards the show; the cast assumes the cached entry for this appUnit is a
    * full-screen video ad.
    */
   private void showScreenAd(BiddingItem item) {
      TTFullScreenVideoAd ad = (TTFullScreenVideoAd) getCache(item.appUnit);
      if (ad == null) {
         sendPlayResult(false, "cache error", item);
         return;
      }
      ad.showFullScreenVideoAd(getActivity());
   }

   /**
    * Same guard for rewarded video: a missing cache entry reports a "cache error" play failure.
    */
   private void showVideoAd(BiddingItem item) {
      TTRewardVideoAd ad = (TTRewardVideoAd) getCache(item.appUnit);
      if (ad == null) {
         sendPlayResult(false, "cache error", item);
         return;
      }
      ad.showRewardVideoAd(getActivity());
   }

   /**
    * Follows the same flow as the Facebook banner but resets the tt channel. A banner view is
    * stored only after onRenderSuccess, so the second lookup after loadAd finds a view only if an
    * earlier render already stored one.
    */
   private void showBanner(BiddingItem item) {
      Logger.i(" 广告请求播放Facebook Banner[" + item.appUnit + "] " + item.bottom);
      resetBanner(ChannelType.tt);
      View view = BannerManager.getBannerView(item.appUnit);
      if (view == null) {
         loadAd(item);
         view = BannerManager.getBannerView(item.appUnit);
      }
      if (view == null) {
         return;
      }
      // The view is attached only when it has no parent, which avoids adding it twice.
      if (view.getParent() == null) {
         BannerManager.addBannerView(view, item);
         view.forceLayout();
      }
      configBanner(item);
   }

}
