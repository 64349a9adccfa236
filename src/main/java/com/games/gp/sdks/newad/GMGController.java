/*
 * Connects the MobiGame channel to BaseBid for interstitial and video only. Init needs no SDK work
 * and reports success straight away. loadAd registers a listener with MobiGame, and that listener
 * turns MobiGame callbacks into load, display, play and close results for the item. showAd only
 * tells MobiGame to show, so every later result comes from the listener set by the most recent
 * load. Load codes used: 1 ready, 0 failure, -1 no fill, -2 image download error.
 */
package com.games.gp.sdks.newad;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.ad.channel.mobigame.MobiGame;
import com.games.gp.sdks.ad.models.PushType;

public class GMGController extends BaseBid {

   private static GMGController _instance = new GMGController();

   public static GMGController getInstance() {
      return _instance;
   }

   /**
    * The arguments are ignored and success is reported synchronously.
    */
   public void doInitSDK(String s_app_id, String s_app_key, String clientKeys) {
      sendInitResult(true);
   }

   @Override
   public boolean hasType(PushType type) {
      switch (type) {
         case AD:
         case Video:
            return true;
         default:
            return false;
      }
   }

   /**
    * Banner and other types start nothing and report nothing.
    */
   public void loadAd(final BiddingItem item) {
      switch (item.type) {
         case AD:
            createScreen(item);
            break;
         case Video:
            createVideo(item);
            break;
      }
   }

   private void createScreen(final BiddingItem item) {
      // The orientation flag is read from GPSDK.staIshorizontal at load time and passed to
      // MobiGame.
      MobiGame.InitAd(GPSDK.staIshorizontal, new MobiGame.MobiAdListener() {
         @Override
         public void OnAdReady() {
            sendLoadResult(true, 1, "", item);
         }

         @Override
         public void OnAdFail(String error) {
            sendLoadResult(false, 0, error, item);
         }

         @Override
         public void OnNoFill() {
            sendLoadResult(false, -1, "no fill", item);
         }

         @Override
         public void OnAdStart() {
            sendDisplayEvent(item);
         }

         @Override
         public void OnAdClose() {
            // An interstitial close counts as a successful play, sent before the close event.
            sendPlayResult(true, "", item);
            sendCloseEvent(item);
         }

         @Override
         public void OnAdClick() {

         }

         @Override
         public void ImageNotLoaded() {
            sendLoadResult(false, -2, "download error", item);
         }

      });
   }

   private void createVideo(final BiddingItem item) {
      MobiGame.InitVideo(GPSDK.staIshorizontal, new MobiGame.MobiVideoListener() {
         @Override
         public void OnVideoReady() {
            sendLoadResult(true, 1, "", item);
         }

         @Override
         public void OnVideoFail(String error) {
            sendLoadResult(false, 0, error, item);
         }

         @Override
         public void OnNoFill() {
            sendLoadResult(false, -1, "no fill", item);
         }

         @Override
         public void OnVideoStart() {
            sendDisplayEvent(item);
         }

         @Override
         public void OnVideoClose() {
            // For video the close event carries no play result; OnVideoEnd supplies that.
            sendCloseEvent(item);
         }

         @Override
         public void OnVideoClick() {

         }

         @Override
         public void OnVideoEnd(boolean isSkip) {
            // A skipped video reports a failed play with reason "skip"; a finished one reports
            // success.
            if (isSkip) {
               sendPlayResult(false, "skip", item);
            } else {
               sendPlayResult(true, "", item);
            }
         }
      });
   }

   /**
    * There is no readiness check here; if nothing was loaded, any outcome depends on MobiGame
    * alone.
    */
   public void showAd(BiddingItem item) {
      switch (item.type) {
         case AD:
            MobiGame.ShowAd();
            break;
         case Video:
            MobiGame.ShowVideo();
            break;
      }
   }

}
