/*
 * Wraps the Facebook SDK for event reporting, link or photo sharing, opening pages in the Facebook
 * app and fetching a deferred deep link. Most entry points first call IsEnable, which caches
 * whether the app declares a Facebook application id, and do nothing when it does not. Events go
 * through one lazily created AppEventsLogger, and failures are caught and printed rather than
 * thrown. Sharing needs Init to have stored an activity. Its result travels from the host's
 * activity-result listener into a CallbackManager that serves one share and is cleared after one
 * result.
 */
package com.games.gp.sdks.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.games.gp.sdks.data.ActivityResultData;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.Action2;
import com.games.gp.sdks.inf.OnResultListener;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

import org.json.JSONObject;

public class FacebookShareManager {
    private static final int SHARE_REQUEST_CODE = 8901;
    private static FacebookCallback<Sharer.Result> facebookCallback = null;
    private static CallbackManager mFbCB;
    private static Activity mActivity;

    /**
     * Tri-state cache for IsEnable: -1 not yet checked, 0 no application id in the meta-data, 1
     * present.
     */
    private static int _isEnable = -1;

    private static boolean IsEnable() {
        // Only the first call reads the meta-data, from whatever activity GlobalHelper reports as
        // current; later calls reuse the cached answer for the rest of the process.
        if (_isEnable == -1) {
            String metaStr = Utils.getMetaData(
                    GlobalHelper.getmCurrentActivity(), "com.facebook.sdk.ApplicationId");
            if (TextUtils.isEmpty(metaStr)) {
                _isEnable = 0;
            } else {
                _isEnable = 1;
            }
        }

        return _isEnable == 1;
    }

    public static void InitModule(Activity activity) {
        if (!IsEnable()) {
            return;
        }

        // Uses the application context. An exception is only logged; share and startApp still
        // initialise the SDK themselves.
        try {
            Log.e("Unity", "facebook init ");
            if (!FacebookSdk.isInitialized()) {
                Log.e("Unity", "facebook init 111");
                FacebookSdk.sdkInitialize(activity.getApplicationContext());
            }
        } catch (Exception e) {
            Log.e("Unity", "facebook init error");
        }
    }

    public static OnResultListener Init(Activity activity) {
        // share builds its dialog and store URL from this activity, so Init has to run before any
        // share.
        mActivity = activity;

        try {
            // Probes for the SDK by class name, so hosts built without the Facebook library get
            // null instead of a class-loading error.
            Class.forName("com.facebook.FacebookSdk");
        } catch (Exception e) {
            Logger.d("当前sdk不支持facebook分享");
            return null;
        }

        OnResultListener activityResultCallback = new OnResultListener() {

            @Override
            public void OnResult(boolean code, Object ret) {
                if (ret == null || !(ret instanceof ActivityResultData)) {
                    return;
                }

                ActivityResultData data = (ActivityResultData) ret;

                if (data == null) {
                    return;
                }

                // Forwards the result to the CallbackManager that share registered, which routes
                // it by request code to that share's FacebookCallback. Clearing it means each
                // manager handles one result, and results that arrive with no share pending are
                // dropped.
                if (mFbCB != null) {
                    mFbCB.onActivityResult(data.requestCode, data.resultCode, data.intent);
                    mFbCB = null;
                }
            }
        };

        return activityResultCallback;
    }

    private static AppEventsLogger mFBLogger = null;

    /**
     * Creates the logger on first use. On failure it returns null, which raises a
     * NullPointerException inside the callers' catch blocks, so that event is skipped and the next
     * call tries again.
     */
    private static AppEventsLogger getFBLogger() {
        try {
            if (mFBLogger == null) {
                mFBLogger = AppEventsLogger.newLogger(GlobalHelper.getmCurrentActivity());
            }

            return mFBLogger;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 应用激活
     */
    public static void sendAppActivatedEvent() {
        if (!IsEnable()) {
            return;
        }

        try {
            // An empty parameter string makes sendEvent log the bare event name.
            sendEvent("fb_mobile_activate_app", "");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 广告展示
     */
    public static void sendAdImpressionEvent() {
        if (!IsEnable()) {
            return;
        }

        try {
            sendEvent("AdImpression", "");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 注册
     */
    public static void sendCompletedRegistrationEvent() {
        if (!IsEnable()) {
            return;
        }

        try {
            Bundle params = new Bundle();

            // The registration method reported is the channel's utm_source value.
            String chnSrc = GlobalHelper.getChannelSource("utm_source");
            params.putString("fb_registration_method", chnSrc);

            Logger.d("Facebook上报注册事件： fb_mobile_complete_registration|" + params);
            getFBLogger().logEvent("fb_mobile_complete_registration", params);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 普通支付
     *
     * @param currency 货币类型
     * @param price
     */
    public static void logPurchaseEvent(String currency, float price) {
        if (!IsEnable()) {
            return;
        }

        if (price <= 0) {
            return;
        }

        try {
            // Currency.getInstance throws for a code it does not know; the catch then drops the
            // purchase, and the log line after it never runs.
            getFBLogger().logPurchase(BigDecimal.valueOf(price), Currency.getInstance(currency));

            Logger.d("Facebook上报普通支付事件： " + currency + "|" + price);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 订阅支付
     *
     * @param orderId
     * @param currency 货币类型
     * @param price
     */
    public static void logSubscribeEvent(String orderId, String currency, double price) {
        if (!IsEnable()) {
            return;
        }

        // The price becomes the event's value to sum, while the order id and currency travel as
        // string parameters; ("A1","USD",4.99) logs Subscribe with 4.99, fb_order_id=A1 and
        // fb_currency=USD.
        Bundle params = new Bundle();
        params.putString("fb_order_id", orderId);
        params.putString("fb_currency", currency);

        Logger.d("Facebook上报订阅事件： Subscribe|" + price + "|" + params);

        try {
            getFBLogger().logEvent("Subscribe", price, params);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报广告展示
     *
     * @param adNetworkName 广告网络
     */
    public static void logAdDisplayEvent(String adNetworkName) {
        if (!IsEnable()) {
            return;
        }

        Bundle params = new Bundle();
        // The network name goes under ad_type of AdImpression, the same event name that
        // sendAdImpressionEvent logs without parameters.
        params.putString("ad_type", adNetworkName);

        Logger.d("Facebook上报广告展示事件： AdImpression|" + adNetworkName);

        try {
            getFBLogger().logEvent("AdImpression", params);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 次留
     */
    public static void logD2Retention() {
        if (!IsEnable()) {
            return;
        }

        Bundle params = new Bundle();

        try {
            // The debug line runs only when logging did not throw.
            getFBLogger().logEvent("fb_mobile_d2_retention", params);
            Logger.d("Facebook上报次留事件");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 7日留
     */
    public static void logD7Retention() {
        if (!IsEnable()) {
            return;
        }
        Bundle params = new Bundle();

        try {
            getFBLogger().logEvent("fb_mobile_d7_retention", params);
            Logger.d("Facebook上报7日留事件");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static void sendFBValueEvent(String name, double value) {
        if (!IsEnable()) {
            return;
        }

        try {
            Logger.i("sendFBValueEvent:" + name + " ==> " + value);
            // Logs a named event with a numeric value to sum and no parameters.
            getFBLogger().logEvent(name, value);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 上报事件
     */
    public static void sendEvent(String name, String joPars) {
        if (!IsEnable()) {
            return;
        }

        Logger.i("sendEvent:" + name + " ==> " + joPars);

        // An empty or null string means no parameters, so the event is logged by name alone.
        if (TextUtils.isEmpty(joPars)) {
            try {
                getFBLogger().logEvent(name);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            return;
        }
        Bundle bundle = new Bundle();

        try {
            // The string must be a JSON object, and each value is stored in string form, so
            // {"level":3,"mode":"hard"} yields level="3" and mode="hard". If parsing fails, the
            // bundle stays empty and the event is still logged.
            JSONObject jobj = new JSONObject(joPars);

            Iterator<String> iterator = jobj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();

                String value = jobj.optString(key);
                bundle.putString(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            getFBLogger().logEvent(name, bundle);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static void share(String imagePath, Action2<Boolean, String> callback) {
        // When disabled, this returns without invoking callback.
        if (!IsEnable()) {
            return;
        }

        try {
            // Hosts lacking the SDK classes get an immediate (false, "fail").
            Class.forName("com.facebook.FacebookSdk");
        } catch (Exception e) {
            Logger.d("当前sdk不支持facebook分享");

            if (callback != null) callback.onResult(false, "fail");
            return;
        }

        Logger.i("imagePath:" + imagePath);

        try {
            // Initialises the SDK with the stored activity if needed; failures are ignored and the
            // share goes on.
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(mActivity, 1, new FacebookSdk.InitializeCallback() {
                    @Override
                    public void onInitialized() {
                        Logger.e("onInitialized");
                    }
                });
            }
        } catch (Exception ex) {
        }

        // Recreated on every share so the result reaches this call's callback
        facebookCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.e("Unity", "onSuccess");
                if (callback != null) callback.onResult(true, "");
            }

            @Override
            public void onCancel() {
                Log.e("Unity", "onCancel");
                if (callback != null) callback.onResult(false, "cancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("Unity", "onError " + e.getMessage());
                if (callback != null) callback.onResult(false, "fail");
            }
        };

        ShareContent shareContent = null;
        // Chooses the content from imagePath. Empty shares this package's Google Play page with a
        // utm_source=FB referrer, and "dynmic" shares the share-host URL with the app id and a
        // millisecond timestamp. Anything else is a local image path.
        if (TextUtils.isEmpty(imagePath) || "dynmic".equals(imagePath)) {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                if (TextUtils.isEmpty(imagePath)) {
                    String url = "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName();
                    url = url + "&referrer=" + "utm_source%3DFB";
                    shareContent = new ShareLinkContent.Builder().
                            setContentUrl(Uri.parse(url)).
                            setQuote("Top 10 New Games,Free Download today!")
                            .build();

                } else {
                    String url = "https://api.sharehost.example/Fbshare" + "?app_id=" + Utils.getAppId(GlobalHelper.getmCurrentActivity()) + "&time=" + System.currentTimeMillis();
                    shareContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
                }
            }
        } else {
            if (ShareDialog.canShow(SharePhotoContent.class)) {
                if (!imagePath.startsWith("file")) {
                    imagePath = "file://" + imagePath;
                }

                SharePhoto photo = new SharePhoto.Builder()
                        .setImageUrl(Uri.parse(imagePath))
                        .build();

                shareContent = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();

                Logger.d(imagePath);
            }
        }

        // shareContent stays null when ShareDialog cannot show the chosen content type, and that
        // is reported as (false, "fail").
        if (shareContent != null) {
            ShareDialog shareDialog = new ShareDialog(mActivity);
            // The dialog's result arrives only after the host passes the activity result to Init's
            // listener, which feeds this CallbackManager.
            shareDialog.registerCallback(getFbCallback(), facebookCallback, SHARE_REQUEST_CODE);
            shareDialog.show(shareContent);
        } else {
            if (callback != null) callback.onResult(false, "fail");
        }
    }

    /**
     * Reuses the manager of a pending share; Init's listener nulls it after one result, so the
     * following share gets a new one.
     */
    private static CallbackManager getFbCallback() {
        if (mFbCB == null) {
            mFbCB = CallbackManager.Factory.create();
        }

        return mFbCB;
    }

    public static void jumpToFBPage(String facebooUrl) {
        try {
            // Opens the URL only inside the Facebook app. When that package is not installed
            // nothing happens and there is no browser fallback; this path does not check IsEnable.
            Activity act = GlobalHelper.getmCurrentActivity();
            boolean ret = Utils.isInstall(act, "com.facebook.katana");
            if (!ret) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.facebook.katana");
            intent.setData(Uri.parse(facebooUrl));
            act.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startApp(Action<Uri> calllback) {
        if (!IsEnable()) {
            return;
        }

        // _startApp runs from the SDK's initialisation callback, so the deferred-link fetch starts
        // only once the SDK is ready.
        FacebookSdk.sdkInitialize(GlobalHelper.getmCurrentActivity(), ()-> {
            _startApp(calllback);
        });
    }

    private static void _startApp(Action<Uri> calllback) {
        // A shared-preference flag makes every launch after the first completed fetch report null
        // without asking Facebook again.
        boolean isAlreadyGot = DataCenter.GetIntFromSp("__facebook_deep_link_init_status__", 0) == 1;
        if (isAlreadyGot) {
            calllback.onResult(null);
            return;
        }

        AppLinkData.fetchDeferredAppLinkData(GlobalHelper.getmCurrentActivity(), appLinkData -> {
            // The flag is written before the result is checked, so even an empty fetch uses up the
            // single attempt.
            DataCenter.SetIntToSp("__facebook_deep_link_init_status__", 1);
            if (appLinkData == null) {
                calllback.onResult(null);
                return;
            }
            // The callback gets the link's target URI, or null when there is no link data or no
            // target.
            Uri targetUri = appLinkData.getTargetUri();
            if ((targetUri != null)) {
                calllback.onResult(targetUri);
            } else {
                calllback.onResult(null);
            }
        });
    }

    public static void loginUi(){

    }
}
