/*
 * Wraps the Google Mobile Ads SDK as one mediation bidder, handling interstitial ("AD"), rewarded
 * video and banner formats for the shared bidding flow in BaseBid. loadAd sends each format to its
 * create method, which loads the ad and caches it by unit id or, for banners, registers its view.
 * showAd later takes the ad out of the cache, shows it and reports the result. Two static maps tie
 * the paths together: units currently on screen, and load requests that arrived while their unit
 * was showing, which are replayed when the ad closes. Each paid event also sends revenue to the
 * app log and the tracking layer.
 */
package com.games.gp.sdks.ads.newad;

import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.TrackManager;
import com.games.gp.sdks.ads.AdHelper;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.inf.BaseTrackPlat;
import com.games.gp.sdks.utils.FileUtil;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.ads.metadata.MetaData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmobMediationController extends BaseBid {
    /**
     * Units currently on screen for each ad type. Show callbacks add a unit and close or failure
     * callbacks remove it; createAd and createVideo read it to decide whether to defer a load.
     */
    private static HashMap<PushType, HashSet<String>> map = new HashMap<>();
    /**
     * Load requests deferred because their unit was showing, kept per type in arrival order. On
     * dismissal, isWaiting removes one entry per unit and it is loaded again.
     */
    private static HashMap<PushType, List<BiddingItem>> wait_loading = new HashMap<>();
    /**
     * Eager singleton created when the class loads; getInstance returns it.
     */
    private static AdmobMediationController _instance = new AdmobMediationController();
    /**
     * Latest paid value from any format. Each paid callback overwrites this and mAdapterClassName,
     * then reads them back at once for sendRYLog.
     */
    private AdValue madvalue;
    private String mAdapterClassName = "";

    /**
     * Marks a unit as showing, creating the type's set the first time. Because it is a set, a
     * second call for the same unit changes nothing.
     */
    private static void setPlaying(PushType type, String unit) {
        HashSet<String> sets = null;
        if (map.containsKey(type)) {
            sets = map.get(type);
        }
        if (sets == null) {
            sets = new HashSet<>();
            map.put(type, sets);
        }
        sets.add(unit);
    }

    /**
     * Clears the showing mark. Removing a unit that is not in the set is harmless.
     */
    private static void setPlayEnd(PushType type, String unit) {
        HashSet<String> sets = null;
        if (map.containsKey(type)) {
            sets = map.get(type);
        }
        if (sets == null) {
            sets = new HashSet<>();
            map.put(type, sets);
        }
        sets.remove(unit);
    }

    /**
     * Returns whether the unit is showing. As a side effect it creates an empty set for a type not
     * yet seen, so the three lookups share the same lazy setup.
     */
    private static boolean isPlaying(PushType type, String unit) {
        HashSet<String> sets = null;
        if (map.containsKey(type)) {
            sets = map.get(type);
        }
        if (sets == null) {
            sets = new HashSet<>();
            map.put(type, sets);
        }
        return sets.contains(unit);
    }

    /**
     * Queues a deferred load. Duplicates are kept, so two requests for the same unit while it
     * shows become two entries.
     */
    private static void addWait(PushType type, BiddingItem item) {
        List<BiddingItem> sets = null;
        if (wait_loading.containsKey(type)) {
            sets = wait_loading.get(type);
        }
        if (sets == null) {
            sets = new ArrayList<>();
            wait_loading.put(type, sets);
        }
        sets.add(item);
    }

    /**
     * Removes and returns the first queued item whose appUnit equals unit, or null if none. For
     * example, with queue [A, B, A] and unit A, it returns the first A and leaves [B, A].
     */
    private static BiddingItem isWaiting(PushType type, String unit) {
        List<BiddingItem> sets = null;
        if (wait_loading.containsKey(type)) {
            sets = wait_loading.get(type);
        }
        if (sets == null) {
            sets = new ArrayList<>();
            wait_loading.put(type, sets);
        }
        for (int i = 0; i < sets.size(); i++) {
            if (unit.equals(sets.get(i).appUnit)) {
                return sets.remove(i);
            }
        }
        return null;
    }

    /**
     * Every caller shares the single instance from _instance, so the static maps and the instance
     * fields hold state across all loads and shows.
     */
    public static AdmobMediationController getInstance() {
        return _instance;
    }

    /**
     * Sets consent flags for the mediated networks, then starts the Google Mobile Ads SDK. The
     * result goes out through sendInitResult.
     */
    @Override
    public void doInitSDK(String appId, String appKey, String ext) {
        // An empty appId fails init at once and skips all consent and SDK setup.
        if ("".equals(appId)) {
            sendInitResult(false);
            return;
        }
        // Consent is set on each network before MobileAds.initialize, so the adapters started
        // during initialization already see these values.
        AppLovinPrivacySettings.setHasUserConsent(true, GlobalHelper.getmCurrentActivity());
        AppLovinPrivacySettings.setDoNotSell(true, GlobalHelper.getmCurrentActivity());

        JSONObject consentObject = new JSONObject();
        try {
            // Provide user consent.
            consentObject.put("gdpr", "1");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        // Provide third-party partner consents for GDPR
        InMobiConsent.updateGDPRConsent(consentObject);

        // Set privacy consent for Unity mediation
        MetaData gdprMetaData = new MetaData(GlobalHelper.getmCurrentActivity());
        gdprMetaData.set("gdpr.consent", true);
        gdprMetaData.set("privacy.consent", true);
        gdprMetaData.commit();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(GlobalHelper.getmCurrentActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Init is reported as successful as soon as the callback fires, whatever each
                // adapter's state. The loop below only logs each adapter's description and
                // latency.
                sendInitResult(true);
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Logger.i(String.format("Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
    }

    /**
     * Opens the SDK's ad inspector on the UI thread. When it closes, the error message is logged,
     * or "null" if there was no error.
     */
    public static void openDebugPage() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobileAds.openAdInspector(GlobalHelper.getmCurrentActivity(), new OnAdInspectorClosedListener() {
                    @Override
                    public void onAdInspectorClosed(AdInspectorError error) {
                        if (error != null) {
                            Log.i("Unity","error.getMessage(): " + error.getMessage());
                        }else{
                            Log.i("Unity","error.getMessage(): null");
                        }
                    }
                });
            }
        });
    }

    /**
     * On the UI thread, reads adtext.txt from the app's external files directory and logs its path
     * and contents. It then applies a request configuration with a test device id list, which
     * affects every later request.
     */
    public static void addTestDevice() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File file = new File(BaseBid.getActivity().getExternalFilesDir(null), "adtext.txt");
                Log.i("Unity", "file =" + file.getAbsolutePath());
                if (file.exists()) {
                    Log.i("Unity", "file = is exist");
                }
                String info = FileUtil.readFile(file);
                Log.i("Unity", "info =" + info);

                RequestConfiguration.Builder builder = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList(new String[]{"YOUR_TEST_DEVICE_ID"}));
                MobileAds.setRequestConfiguration(builder.build());
            }
        });
    }

    /**
     * Builds a fresh request with no extras on each call. All three formats share it.
     */
    private AdRequest getRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }


    /**
     * Dispatches on item.type. Types other than AD, Video and Banner are ignored and no load
     * result is sent.
     */
    @Override
    public void loadAd(final BiddingItem item) {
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
            default:
                break;
        }
    }
    /**
     * Creates a new AdView for the unit, starts its load and registers it with BannerManager right
     * away. The view is therefore available before the load finishes, and showBanner relies on
     * that.
     */
    private void createBanner(final BiddingItem item) {
        ChannelPlatManager.sendFirebaseEvents("mediation_banner_request", "admobmediation");
        final AdView view = new AdView(getActivity());
        view.setAdUnitId(item.appUnit);
        view.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            // A failed load is reported to the bidder with the SDK error code, and the banner
            // status for the unit is marked false.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.i("admob banner load failed error code is " + loadAdError.getCode());
                sendLoadResult(false, loadAdError.getCode(), "", item);
                BannerManager.setBannerStatus(item.appUnit, false);
            }

            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            // Success is reported with code 1. The name of the ad source that filled the ad is
            // captured once here, and the paid listener added below reuses it for every later
            // revenue event of this view.
            @Override
            public void onAdLoaded() {
                sendLoadResult(true, 1, "", item);
                BannerManager.setBannerStatus(item.appUnit, true);
                Logger.i("ad onAdLoaded");
                Logger.i("view 1111 onAdLoaded ");
                Logger.i("view.getAdUnitId: " + view.getAdUnitId());
                String mNetworkName = "";
                // The response info chain can be missing, so any exception leaves the network name
                // empty instead of failing the load callback.
                try{
                    //只取一个
                    mNetworkName = view.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
                }
                catch(Exception e){
                }
                final String finalNetworkName = mNetworkName;
                // The paid listener is set only after the first successful load, so revenue is
                // reported only for views that have loaded.
                view.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        Logger.i( "onPaidEvent");
                        Logger.i("banner onPaidEvent " + adValue);
                        Logger.i("banner onPaidEvent CurrencyCode " + adValue.getCurrencyCode());
                        Logger.i("banner onPaidEvent PrecisionType " + adValue.getPrecisionType());
                        Logger.i("banner onPaidEvent ValueMicros " + adValue.getValueMicros());

                        // Shared fields are written and then read straight back in sendRYLog on
                        // the same callback. A paid event from another ad in between would only
                        // replace them with its own values.
                        mAdapterClassName = finalNetworkName;
                        madvalue = adValue;

                        String unitId = "";
                        try{
                            unitId = view.getResponseInfo().getResponseId();
                        }
                        catch (Exception e){}
                        int precisionType = adValue.getPrecisionType();
                        // sendADLog gets the unit id from the view, while sendRYLog below gets it
                        // from the bidding item. For a banner both hold item.appUnit.
                        sendADLog(PushType.Banner, finalNetworkName, view.getAdUnitId(), adValue,unitId,precisionType);

                        sendRYLog(PushType.Banner, mAdapterClassName, item.appUnit, madvalue);
                    }
                });
                ChannelPlatManager.sendFirebaseEvents("mediation_banner_loaded", "admobmediation");

            }

            @Override
            public void onAdClicked() {
                sendADClickLog(item);
            }

            @Override
            public void onAdImpression() {
            }
        });
        // Full container width and a height of 50.
        AdSize size = new AdSize(AdSize.MATCH_PARENT, 50);
        view.setAdSize(size);
        view.loadAd(getRequest());
        // Registered right after loadAd returns, so BannerManager holds the view while its load is
        // still in progress.
        BannerManager.setBannerView(item.appUnit, view);
    }

    /**
     * Loads a rewarded ad into the cache. If an ad for the same unit is on screen, the request is
     * queued and replayed when that ad is dismissed.
     */
    private void createVideo(final BiddingItem item) {
        if (isPlaying(PushType.Video, item.appUnit)) {
            addWait(PushType.Video, item);
            return;
        }
        ChannelPlatManager.sendFirebaseEvents("mediation_video_request", "admobmediation");
        // The load is asynchronous, and only the callback below sends a load result. The deferred
        // path above returns without sending one.
        RewardedAd.load(getActivity(), item.appUnit,
                getRequest(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        Logger.i("video 1111 onAdLoaded ");

                        Logger.i("rewardedAd.getAdUnitId: " + rewardedAd.getAdUnitId());
                        Logger.i("rewardedAd.getAdMetadata: " + rewardedAd.getAdMetadata());

                        String mNetworkName = "";
                        try{
                            mNetworkName = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
                        }
                        catch(Exception e){
                        }
                        final String finalNetworkName = mNetworkName;
                        rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                Logger.i( "onPaidEvent");
                                Logger.i("video onPaidEvent " + adValue);
                                Logger.i("video onPaidEvent CurrencyCode " + adValue.getCurrencyCode());
                                Logger.i("video onPaidEvent PrecisionType " + adValue.getPrecisionType());
                                Logger.i("video onPaidEvent ValueMicros " + adValue.getValueMicros());

                                mAdapterClassName = finalNetworkName;
                                madvalue = adValue;

                                String unitId = "";
                                try{
                                    unitId = rewardedAd.getResponseInfo().getResponseId();
                                }
                                catch (Exception e){}
                                int precisionType = adValue.getPrecisionType();
                                sendADLog(PushType.Video, finalNetworkName, rewardedAd.getAdUnitId(), adValue,unitId,precisionType);

                                sendRYLog(PushType.Video, mAdapterClassName, item.appUnit, madvalue);
                            }
                        });
                        // The loaded ad is cached under the plain unit id, which showVideo reads.
                        // The reward flag uses the separate key "r_" + unit.
                        AdmobMediationController.setCache(item.appUnit, rewardedAd);
                        sendLoadResult(true, 1, "", item);
                        ChannelPlatManager.sendFirebaseEvents("mediation_video_loaded", "admobmediation");
                        super.onAdLoaded(rewardedAd);
                    }

                    // The failure is reported with both the SDK error code and its message.
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        sendLoadResult(false, adError.getCode(), adError.getMessage(), item);
                    }
                });
    }

    /**
     * Sends a click log for the item's type and unit at the current AdHelper.mposition.
     */
    private void sendADClickLog(BiddingItem item) {
        AdHelper.SendADLog("admobmediation", item.type.value, AdHelper.mposition, "click", item.appUnit);
    }

    /**
     * Sends a revenue record to the app log. Micros are divided by one million and formatted to
     * six decimals with a US locale, so 1234567 micros becomes "1.234567" with a dot separator
     * whatever the device locale.
     */
    private void sendADLog(PushType type, String AdapterClassName, String appUnit, AdValue adValue, String unitId, int precision) {
        try {
            JSONObject json = new JSONObject();
            double result = adValue.getValueMicros() / 1000000D;

            String formattedResult = String.format(Locale.US, "%.6f", result);

            json.put("_v", 3);
            json.put("adType", type.value);
            json.put("Revenue", formattedResult);
            json.put("RevenueNetwork", AdapterClassName);
            json.put("RevenueUnit", adValue.getCurrencyCode());
            json.put("RevenuePlacement", appUnit);

            json.put("unid ", unitId);
            json.put("precision ", precision);
            AppLog.reportSDKEvents("_AdmobinMedia", json.toString());

            // Only video revenue goes on to the price-level events, using the converted value (for
            // example 0.04 for 40000 micros).
            if (type == PushType.Video) {
                sendVideoPlayPrice(result);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Sends price-level events for one video paid event, once per stored flag. Every threshold the
     * price exceeds adds its level, so one price sends several levels. For example, 0.04 passes
     * 0.03 but not 0.05 and sends ECPM_30, ECPM_20, ECPM_16, ECPM_6, ECPM_3 and ECPM_2, six names
     * in all.
     */
    private static void sendVideoPlayPrice(double price) {
        try{
            // The flag defaults to 0. Once it is 1, this method returns before building any
            // levels.
            int isUploadVideoPrice = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "videoprice_checked", 0);

            if (isUploadVideoPrice == 1) return;

            // Comparisons are strict, so a price equal to a threshold does not add that level. A
            // price of 0.002 or lower adds nothing.
            List<String> levels = new ArrayList<String>();
            if (price > 0.11) {
                levels.add("ECPM_110");
            }

            if (price > 0.07) {
                levels.add("ECPM_70");
            }
            if (price > 0.05) {
                levels.add("ECPM_50");
            }
            if (price > 0.03) {
                levels.add("ECPM_30");
            }
            if (price > 0.02) {
                levels.add("ECPM_20");
            }
            if (price > 0.016) {
                levels.add("ECPM_16");
            }

            if (price > 0.006) {
                levels.add("ECPM_6");
            }

            if (price > 0.003) {
                levels.add("ECPM_3");
            }

            if (price > 0.002) {
                levels.add("ECPM_2");
            }
            for (String l : levels) {
                // Each level is sent through three trackers. A failure for one level is printed
                // and the loop goes on to the next level.
                try {
                    ChannelPlatManager.sendFirebaseEvents(l, "");
                    ChannelPlatManager.sendFacebookEvents(l, "");
                    TrackManager.sendEvent(l, "");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e){}
        finally {
            // Runs in finally, so the flag becomes 1 after the first call even if the price added
            // no levels or an exception was thrown. Later calls then send nothing.
            GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "videoprice_checked", 1);
        }
    }

    /**
     * Builds the tracking-layer revenue event from the same paid value as sendADLog, with the same
     * six-decimal Revenue string in customProperties.
     */
    private void sendRYLog(PushType type, String AdapterClassName, String appUnit, AdValue adValue) {
        try {
            JSONObject json = new JSONObject();
            double result = adValue.getValueMicros() / 1000000D;
            String formattedResult = String.format(Locale.US, "%.6f", result);

            json.put("adType", type.value);
            json.put("Revenue", formattedResult);
            json.put("RevenueNetwork", AdapterClassName);
            json.put("RevenueUnit", adValue.getCurrencyCode());
            json.put("RevenuePlacement", appUnit);
            // Maps type.value 0, 1 and 2 to tracker codes 3, 1 and 5. Any other value keeps 0.
            int adtype = 0;
            switch (type.value) {

                case 0:
                    adtype = 3;
                    break;
                case 1:
                    adtype = 1;
                    break;
                case 2:
                    adtype = 5;
                    break;
                default:
                    break;
            }

            BaseTrackPlat.AdsEventData ad_event_data = new BaseTrackPlat.AdsEventData();

            ad_event_data.platform = "admob";
            ad_event_data.mediationPlatform = AdapterClassName;
            ad_event_data.adNetworkADID = appUnit;
            ad_event_data.adType = adtype;
            ad_event_data.currencyType = adValue.getCurrencyCode();
            // The tracker gets valueMicros / 1000, so 1234567 micros gives an ecpm of 1234.567.
            ad_event_data.ecpm = adValue.getValueMicros() / 1000.0f;
            ad_event_data.customProperties = json;
            TrackManager.onAds(ad_event_data);

        } catch (Exception e) {
        }
    }


    /**
     * Loads an interstitial into the cache, deferring the request while the same unit is on
     * screen, as createVideo does.
     */
    private void createAd(final BiddingItem item) {
        if (isPlaying(PushType.AD, item.appUnit)) {
            addWait(PushType.AD, item);
            return;
        }
        ChannelPlatManager.sendFirebaseEvents("mediation_screen_request", "admobmediation");
        InterstitialAd.load(getActivity(), item.appUnit,
                getRequest(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Logger.i("ad onAdLoaded");
                        Logger.i("video 1111 onAdLoaded ");
                        Logger.i("interstitialAd.getAdUnitId: " + interstitialAd.getAdUnitId());

                        String mNetworkName = "";
                        try{
                            mNetworkName = interstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
                        }
                        catch(Exception e){
                        }
                        final String finalNetworkName = mNetworkName;
                        interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                Logger.i( "onPaidEvent");
                                Logger.i("interstitialAd onPaidEvent " + adValue);
                                Logger.i("interstitialAd onPaidEvent CurrencyCode " + adValue.getCurrencyCode());
                                Logger.i("interstitialAd onPaidEvent PrecisionType " + adValue.getPrecisionType());
                                Logger.i("interstitialAd onPaidEvent ValueMicros " + adValue.getValueMicros());

                                mAdapterClassName = finalNetworkName;
                                madvalue = adValue;

                                String unitId = "";
                                try{
                                    unitId = interstitialAd.getResponseInfo().getResponseId();
                                }
                                catch (Exception e){}
                                int precisionType = adValue.getPrecisionType();
                                sendADLog(PushType.AD, finalNetworkName, interstitialAd.getAdUnitId(), adValue,unitId,precisionType);

                                sendRYLog(PushType.AD, mAdapterClassName, item.appUnit, madvalue);
                            }
                        });
                        // Cached under the plain unit id for showScreenAd. A later load for the
                        // same unit replaces the cached ad.
                        AdmobMediationController.setCache(item.appUnit, interstitialAd);
                        sendLoadResult(true, 1, "", item);
                        ChannelPlatManager.sendFirebaseEvents("mediation_screen_loaded", "admobmediation");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.i(loadAdError.toString());
                        sendLoadResult(false, loadAdError.getCode(), loadAdError.getMessage(), item);
                    }
                });
    }




    /**
     * Dispatches on item.type like loadAd. Other types are ignored and no play result is sent.
     */
    @Override
    public void showAd(final BiddingItem item) {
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
     * Shows the unit's banner view, creating it first if needed.
     */
    private void showBanner(final BiddingItem item) {
        Logger.i(" 广告请求播放Admob Banner[" + item.appUnit + "] " + item.bottom);
        ChannelPlatManager.sendFirebaseEvents("mediation_banner_play", "admobmediation");

        // Resets banner state for the admob channel before this banner is attached.
        resetBanner(ChannelType.admob);

        AdView adView = (AdView) BannerManager.getBannerView(item.appUnit);
        // With no registered view, createBanner starts a load and registers the view at once, so
        // the second lookup returns the new, still-loading view.
        if (adView == null) {
            createBanner(item);
            adView = (AdView) BannerManager.getBannerView(item.appUnit);
        }
        // The view is attached only if it has no parent, so showing a banner that is already
        // attached does not add it a second time.
        if (adView.getParent() == null) {
            BannerManager.addBannerView(adView, item);
            adView.requestFocus();
        }
        configBanner(item);
    }

    /**
     * Shows the cached interstitial. With nothing cached it reports "cache error" and stops.
     */
    private void showScreenAd(final BiddingItem item) {
        InterstitialAd mInterstitialAd = (InterstitialAd) getCache(item.appUnit);
        if (mInterstitialAd == null) {
            sendPlayResult(false, "cache error", item);
            return;
        }
        // The callback keeps the showing set and the cache in step with the ad's lifecycle, and on
        // dismissal replays a load that was deferred during the show.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Logger.i("Ad was clicked.");
                sendADClickLog(item);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                Logger.i("Ad dismissed fullscreen content.");
                // The play is reported as successful when the user dismisses the ad, not when it
                // is shown.
                sendPlayResult(true, "", item);
                ChannelPlatManager.sendFirebaseEvents("mediation_screen_play", "admobmediation");
                setPlayEnd(PushType.AD, item.appUnit);
                setCache(item.appUnit, null);
                sendCloseEvent(item);
                // The showing mark is cleared above before this check, so the replayed load is not
                // deferred again. Only one queued request is taken per dismissal.
                BiddingItem item2 = isWaiting(PushType.AD, item.appUnit);
                if (item2 != null) {
                    load(item2);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                Logger.i("Ad failed to show fullscreen content.");
                // A show failure clears the showing mark and the cache and reports "fail_" plus
                // the error code. No queued request is replayed here.
                setPlayEnd(PushType.AD, item.appUnit);
                sendPlayResult(false, "fail_" + adError.getCode(), item);
                setCache(item.appUnit, null);

            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Logger.i("Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Logger.i("Ad showed fullscreen content.");
                // Marking the unit as showing makes createAd queue new load requests for it until
                // the ad is dismissed.
                setPlaying(PushType.AD, item.appUnit);
                sendDisplayEvent(item);
                // The cache is cleared as soon as the ad is on screen, so a second show call for
                // the unit gets "cache error" instead of reusing this ad.
                setCache(item.appUnit, null);
            }
        });

        mInterstitialAd.show(getActivity());
    }

    /**
     * Shows the cached rewarded ad and reports success only when a reward is earned. A close
     * without a reward is reported as "skip".
     */
    private void showVideo(final BiddingItem item) {
        // Resets the reward flag before each show, so a reward from an earlier play cannot count
        // for this one.
        setCache("r_" + item.appUnit, false);
        RewardedAd view = (RewardedAd) getCache(item.appUnit);
        if (view == null) {
            sendPlayResult(false, "cache error", item);
            return;
        }
        view.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Logger.i("onRewardedAdFailedToShow:" + adError.getCode());
                setPlayEnd(PushType.Video, item.appUnit);
                sendPlayResult(false, "fail:" + adError.getCode(), item);
                setCache(item.appUnit, null);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                sendDisplayEvent(item);
                setPlaying(PushType.Video, item.appUnit);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Logger.i("onRewardedAdClosed");
                // Reads the flag set by onUserEarnedReward, with false as the default. A reward
                // earned before dismissal has already been reported as success, so only the
                // no-reward case sends a result here.
                boolean isReward = (boolean) getCache("r_" + item.appUnit, (Boolean) false);
                if (!isReward) {
                    sendPlayResult(false, "skip", item);
                }
                setPlayEnd(PushType.Video, item.appUnit);
                sendCloseEvent(item);
                setCache(item.appUnit, null);
                // As for interstitials, at most one queued load for this unit is replayed after
                // the showing mark is cleared.
                BiddingItem item2 = isWaiting(PushType.Video, item.appUnit);
                if (item2 != null) {
                    load(item2);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                sendADClickLog(item);
            }
        });
        // The reward callback sets the "r_" flag that the dismissal callback reads, reports
        // success and sends the play event.
        view.show(getActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Logger.i("onUserEarnedReward:" + rewardItem.getAmount());
                setCache("r_" + item.appUnit, true);
                sendPlayResult(true, "", item);
                ChannelPlatManager.sendFirebaseEvents("mediation_video_play", "admobmediation");
            }
        });
    }

    /**
     * Returns true for the three formats that loadAd and showAd handle, and false for any other
     * type.
     */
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
