/*
 * Wraps the InMobi SDK behind the BaseBid contract for three ad kinds: AD (interstitial), Video
 * (rewarded, also built on InMobiInterstitial) and Banner. doInitSDK starts the SDK on the UI
 * thread and reports through sendInitResult; loadAd and showAd then dispatch on item.type to a
 * create or show method. Each create method attaches a listener that turns SDK callbacks into
 * sendLoadResult, sendPlayResult and sendCloseEvent for the BiddingItem it was built with. The
 * interstitial and video objects live in fields; banners are kept in BannerManager, keyed by
 * appUnit.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.Logger;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InmobiController extends BaseBid {

    /**
     * Built eagerly when the class loads, so every getInstance call returns this same controller
     * and the same ad fields.
     */
    private static InmobiController _instance = new InmobiController();

    //视频相关广告类
    private InMobiInterstitial rewardAd;
    /**
     * Each holds only the most recent object from createAd or createVideo (rewardAd) and is
     * replaced on every load. The matching show method uses whatever is stored here, even if its
     * load has not finished.
     */
    private InMobiInterstitial interstitialAd;

    public static InmobiController getInstance(){
        return _instance;
    }

    /**
     * An empty appId reports failure at once and stops. A null appId is not caught by the equals
     * check and goes on to InMobiSdk.init.
     */
    @Override
    public void doInitSDK(String appId, String appKey, String ext) {

        if("".equals(appId)){
            sendInitResult(false);
            return;
        }

        // Consent data for the init call: consent is marked available with the gdpr flag set to
        // "0". A JSONException here is only printed, and init still runs with whatever keys were
        // added.
        final JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", true);
            consentObject.put("gdpr", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Init is posted to the activity's UI thread, so this method returns before the result is
        // known; the outcome arrives later in the listener.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InMobiSdk.init(BaseBid.getActivity(), appId, consentObject, new SdkInitializationListener() {
                    @Override
                    public void onInitializationComplete(Error error) {
                        // A non-null Error means failure. Its message is logged and false is
                        // reported; otherwise true is reported before the success log line.
                        if (null != error) {
                            Logger.i("InMobi Init failed -" + error.getMessage());
                            sendInitResult(false);
                        } else {
                            sendInitResult(true);
                            Logger.i("InMobi Init Successful");
                        }
                    }
                });
            }
        });
    }

    /**
     * Types other than AD, Banner and Video fall through to default and load nothing.
     */
    @Override
    public void loadAd(BiddingItem item) {
        switch (item.type) {
            case AD:
                createAd(item);
                break;
            case Banner:
                createBanner(item);
                break;
            case Video:
                createVideo(item);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh banner each call and does not reuse an existing view for this appUnit. The
     * listener mostly logs; only load success and failure reach the caller and BannerManager.
     */
    private void createBanner(BiddingItem item) {


        Logger.i("createBanner " + item.appUnit);
        // appUnit must be a decimal placement id. Long.parseLong throws NumberFormatException on
        // anything else, including an empty string, before any listener is attached.
        InMobiBanner adView = new InMobiBanner(getActivity(), Long.parseLong(item.appUnit));
        Logger.i("createBanner 11");
        // Fixed 300 x 50 size; BiddingItem is not consulted.
        adView.setBannerSize(300, 50);

        adView.setListener(new BannerAdEventListener() {

            @Override
            public void onAdFetchFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
                Logger.i("onAdFetchFailed");
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {
                super.onAdDisplayed(inMobiBanner);
                Logger.i("onAdDisplayed");
            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
                super.onAdDismissed(inMobiBanner);
                Logger.i("onAdDismissed");
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                super.onUserLeftApplication(inMobiBanner);
                Logger.i("onUserLeftApplication");
            }

            @Override
            public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiBanner, map);
                Logger.i("onRewardsUnlocked");
            }

            @Override
            public void onAdFetchSuccessful(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
                Logger.i("onAdFetchSuccessful");
            }

            // A successful load reports code 1 with an empty message and marks this appUnit's
            // banner as ready in BannerManager.
            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner, AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
                Logger.i("onAdLoadSucceeded");
                sendLoadResult(true, 1, "", item);
                BannerManager.setBannerStatus(item.appUnit, true);
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                Logger.i("onAdLoadFailed");
                Logger.i("admob banner load failed error code is " + inMobiAdRequestStatus.getMessage());
                // The failure code is the hashCode of the status-code object, not a numeric SDK
                // code, and the message passed on is empty; the SDK text only goes to the log.
                sendLoadResult(false, inMobiAdRequestStatus.getStatusCode().hashCode(), "", item);
                BannerManager.setBannerStatus(item.appUnit, false);
            }

            @Override
            public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                super.onAdClicked(inMobiBanner, map);
                Logger.i("onAdClicked");
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                Logger.i("onRequestPayloadCreated");
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                Logger.i("onRequestPayloadCreationFailed");
            }

            @Override
            public void onAdImpression(InMobiBanner inMobiBanner) {
                super.onAdImpression(inMobiBanner);
                Logger.i("onAdImpression");
            }
        });
        // load() only starts the request; the result arrives later in the listener above.
        adView.load();
        // Stored under appUnit right after load() is started, so showBanner can find the view
        // whether or not loading has finished.
        BannerManager.setBannerView(item.appUnit, adView);
    }

    /**
     * The rewarded flow reports play success only from onRewardsUnlocked, so a video closed before
     * the reward fires sends only the close event. Display failure and dismissal are reported, and
     * other callbacks just defer to the base listener.
     */
    private void createVideo(final BiddingItem item) {

        // Replaces any earlier rewardAd; only the latest one can be shown by showVideo.
        rewardAd = new InMobiInterstitial(getActivity(), Long.parseLong(item.appUnit), new InterstitialAdEventListener() {
            @Override
            public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                super.onAdWillDisplay(inMobiInterstitial);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
            }

            // The failure reason passed on is the interstitial object's toString, not an SDK error
            // code.
            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
                sendPlayResult(false, inMobiInterstitial.toString(), item);
            }

            // Dismissal is sent as a close event separate from the play result, so the caller can
            // get both for one show.
            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
                sendCloseEvent(item);
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                super.onUserLeftApplication(inMobiInterstitial);
            }

            // Reward unlock is the play-success signal for video, unlike createAd, which uses
            // onAdDisplayed.
            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiInterstitial, map);
                sendPlayResult(true, "", item);

            }

            @Override
            public void onAdFetchSuccessful(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inMobiInterstitial, adMetaInfo);
            }

            // Load success uses code 1, the same as banners and interstitials here.
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
                sendLoadResult(true, 1, "", item);
            }

            // Unlike the banner path, the SDK message is passed on along with the hashed status
            // code.
            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                sendLoadResult(false, inMobiAdRequestStatus.getStatusCode().hashCode(), inMobiAdRequestStatus.getMessage(), item);
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            }

            @Override
            public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
                super.onAdImpression(inMobiInterstitial);
            }
        });
        // Starts loading; success or failure comes back through the listener above.
        rewardAd.load();
    }

    /**
     * Same shape as createVideo, but play success is reported when the ad is displayed, since an
     * interstitial has no reward step. The new object replaces interstitialAd.
     */
    private void createAd(final BiddingItem item) {
        interstitialAd = new InMobiInterstitial(getActivity(), Long.parseLong(item.appUnit), new InterstitialAdEventListener() {
            @Override
            public void onAdFetchFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                super.onAdWillDisplay(inMobiInterstitial);
            }

            // Display counts as a successful play for interstitials.
            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                sendPlayResult(true, "", item);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
                sendPlayResult(false, inMobiInterstitial.toString(), item);
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
                sendCloseEvent(item);
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                super.onUserLeftApplication(inMobiInterstitial);
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiInterstitial, map);
            }

            @Override
            public void onAdFetchSuccessful(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inMobiInterstitial, adMetaInfo);
            }

            // Reports code 1 on success, matching the other load paths.
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
                sendLoadResult(true, 1, "", item);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                sendLoadResult(false, inMobiAdRequestStatus.getStatusCode().hashCode(), inMobiAdRequestStatus.getMessage(), item);
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            }

            @Override
            public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
                super.onAdImpression(inMobiInterstitial);
            }
        });

        // Asynchronous; showScreenAd may run before this completes and then shows an ad that is
        // not yet loaded.
        interstitialAd.load();
    }

    /**
     * Dispatches on item.type like loadAd; unknown types do nothing and send no result.
     */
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
            default:
                break;
        }
    }

    /**
     * Reuses the banner cached for appUnit, or creates one on demand, then attaches it and applies
     * layout via configBanner.
     */
    private void showBanner(BiddingItem item) {
        Logger.i(" 广告请求播放Admob Banner[" + item.appUnit + "] " + item.bottom);
        // Called first with the InMobi channel, before this item's view is looked up or attached.
        resetBanner(ChannelType.inmobi);
        // The cast assumes the view stored under appUnit came from this controller's createBanner.
        InMobiBanner adView = (InMobiBanner)BannerManager.getBannerView(item.appUnit);
        if (adView == null) {
            createBanner(item);
            adView = (InMobiBanner)BannerManager.getBannerView(item.appUnit);
        }
        // A null parent means the view is not yet in a layout. Adding only in that case keeps a
        // second showBanner from attaching the same view twice.
        if (adView.getParent() == null) {
            BannerManager.addBannerView(adView, item);
            adView.requestFocus();
        }

        // Runs on every call, including when the view was already attached.
        configBanner(item);
    }

    /**
     * If no interstitial was ever created, nothing is shown and no play result is sent.
     */
    private void showScreenAd(BiddingItem item) {
        if(interstitialAd != null){
            interstitialAd.show();
        }
    }

    /**
     * Like showScreenAd, a null rewardAd is silently skipped with no failure sent.
     */
    private void showVideo(BiddingItem item) {
        if(rewardAd != null) {
            rewardAd.show();
        }
    }

    /**
     * Reports the three ad kinds this controller handles: Video, Banner and AD.
     */
    @Override
    public boolean hasType(PushType type) {
        switch (type) {
            case Video:
            case Banner:
            case AD:
                return true;
            default:
                return false;
        }
    }
}
