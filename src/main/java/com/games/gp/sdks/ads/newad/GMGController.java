/*
 * Connects MobiGame interstitial and video ads to the BaseBid flow through a single shared
 * instance. doInitSDK reports success at once without touching the SDK, loadAd registers a
 * MobiGame listener per item that turns SDK events into load, display, play and close results, and
 * showAd tells MobiGame to show what it holds. Banners are not supported, so hasType, loadAd and
 * showAd only handle AD and Video.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.mobigame.MobiGame;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.GlobalHelper;

public class GMGController extends BaseBid {

    private static GMGController _instance = new GMGController();

    public static GMGController getInstance() {
        return _instance;
    }

    @Override
    public void doInitSDK(String appId, String appKey, String ext) {
        // No SDK start happens here; init is reported as succeeded for any appId, appKey or ext.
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

    @Override
    public void loadAd(BiddingItem item) {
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
        // Load results use distinct codes: 1 when ready, 0 with the SDK message on failure, -1 for
        // no fill, and -2 when the image fails to download.
        MobiGame.InitAd(GlobalHelper.ishorizontal, new MobiGame.MobiAdListener() {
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
                // An interstitial counts as played on close, and the play result is sent before
                // the close event.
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
        MobiGame.InitVideo(GlobalHelper.ishorizontal, new MobiGame.MobiVideoListener() {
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
                sendCloseEvent(item);
            }

            @Override
            public void OnVideoClick() {
            }

            @Override
            public void OnVideoEnd(boolean isSkip) {

                // A skipped video reports a failed play with "skip"; a watched one reports success
                // with an empty message.
                if (isSkip) {
                    sendPlayResult(false, "skip", item);
                } else {
                    sendPlayResult(true, "", item);
                }
            }
        });
    }


    @Override
    public void showAd(BiddingItem item) {
        switch (item.type) {
            case AD:
                // No cache check is made here; whether an ad is ready is left to MobiGame.
                MobiGame.ShowAd();
                break;
            case Video:
                MobiGame.ShowVideo();
                break;
        }
    }





}
