/*
 * Connects the Unity Ads SDK to the BaseBid ad flow, and only for video slots. loadAd stores each
 * BiddingItem in detailMap under its appUnit before it asks the SDK to load. The one listener
 * registered in doInitSDK then looks up that item by placement id and reports load, display, play
 * and close results for it. doInitSDK must run before loadAd or showAd. Ready and finish callbacks
 * for a placement that was never loaded find no item, so they are only logged.
 */
package com.games.gp.sdks.newad;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.models.PushType;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class UnityController extends BaseBid {

    /**
     * Created eagerly; getInstance always returns this one instance, so all callers share its
     * detailMap and listener.
     */
    private static UnityController _instance = new UnityController();

    public static UnityController getInstance() {
        return _instance;
    }

    // 按广告位保存的加载请求
    private HashMap<String, BiddingItem> detailMap = new HashMap<>();

    @Override
    public void doInitSDK(String appid, String appkey, String simplecfg) {
        UnityAds.initialize(UnityPlayer.currentActivity, appid);
        UnityAds.addListener(new IUnityAdsListener() {

            // Returns the item stored for a placement id, or null when nothing was loaded under
            // that id.
            private BiddingItem get(String unit) {
                if (!detailMap.containsKey(unit)) {
                    return null;
                }

                return detailMap.get(unit);
            }

            @Override
            public void onUnityAdsReady(String s) {
                Logger.i("UnityAds onUnityAdsReady: " + s);
                BiddingItem m = get(s);
                if (m == null) {
                    Logger.i("UnityAds onUnityAdsReady not match: " + s);
                    return;
                }

                // A ready placement is reported as a successful load with code 1 and an empty
                // message.
                sendLoadResult(true, 1, "", get(s));
            }

            @Override
            public void onUnityAdsStart(String s) {
                Logger.i("UnityAds onUnityAdsStart: " + s);
                BiddingItem m = get(s);
                sendDisplayEvent(m);
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                Logger.i("UnityAds onUnityAdsFinish: " + s + ", " + finishState);
                BiddingItem m = get(s);
                if (m == null) {
                    Logger.i("UnityAds onUnityAdsFinish not match: " + s + ", " + finishState);
                    return;
                }

                // Only a COMPLETED finish counts as a played ad. Any other FinishState is reported
                // as a failure with reason "skip", and the close event follows in both cases.
                if (finishState == UnityAds.FinishState.COMPLETED) {
                    sendPlayResult(true, "", m);
                } else {
                    sendPlayResult(false, "skip", m);
                }

                sendCloseEvent(m);
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                Logger.i("UnityAds onUnityAdsError: " + unityAdsError + ", " + s);
                // The failure is reported against whatever item is stored under the
                // "rewardedVideo" key, which is null if none is. The error enum's ordinal is the
                // code and the SDK message is the text.
                sendLoadResult(false, unityAdsError.ordinal(), s, get("rewardedVideo"));
            }
        });

        // Success is reported as soon as initialize and addListener return, without waiting for
        // any SDK callback.
        sendInitResult(true);
    }

    @Override
    public void loadAd(BiddingItem m) {
        switch (m.type) {
            case Video:
                loadVideo(m);
                break;
            default:
                break;
        }
    }

    private void loadVideo(BiddingItem m) {
        // The item is stored before load so that the ready callback for this appUnit can find it.
        // A later load on the same appUnit replaces the earlier item.
        detailMap.put(m.appUnit, m);
        UnityAds.load(m.appUnit);
    }

    @Override
    public void showAd(BiddingItem m) {
        switch (m.type) {
            case Video:
                UnityAds.show(AdSDKApi.GetContext(), m.appUnit);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean hasType(PushType type) {
        // Video is the only supported type; every other type falls through to false.
        switch (type) {
            case Video:
                return true;
            default:
                break;
        }
        return false;
    }
}
