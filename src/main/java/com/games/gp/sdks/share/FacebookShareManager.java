/*
 * Connects the game to the Facebook SDK for sharing, login, game requests, app-event logging and
 * opening a page in the Facebook app. All state is static. Init stores the activity that share and
 * login use, so it must run first. It also returns a listener that passes activity results to the
 * pending CallbackManagers (mFbCB for share and login, mGameRequest for game requests) and then
 * clears each one. Login caches the fetched profile in selfInfo so later logins reuse it, and
 * sendGameRequest runs the login flow before it shows its dialog.
 */
package com.games.gp.sdks.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.games.gp.sdks.ActivityResultData;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.OnShareResult;
import com.games.gp.sdks.UnityHelper;
import com.games.gp.sdks.Utils;
import com.games.gp.sdks._Callback;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.ad.AdSDKApi;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookShareManager {

    /**
     * Profile parsed from a Graph API user object; rawData keeps the whole object so GetFirends
     * can pass it on unchanged.
     */
    public static class FBUser {
        public String id;
        public String name;
        public String gender;
        public String locale;
        public String avatar;
        public JSONObject rawData;

        /**
         * Missing top-level fields become empty strings through optString. The avatar is read from
         * the nested picture.data.url path and stays null if that path is absent or shaped
         * differently, in which case the exception is only printed.
         */
        public void Init(JSONObject obj) {
            rawData = obj;

            id = obj.optString("id", "");
            name = obj.optString("name", "");
            gender = obj.optString("gender", "");
            locale = obj.optString("locale", "");

            if (obj.has("picture")) {
                try {
                    avatar = obj.getJSONObject("picture").getJSONObject("data").getString("url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // {"id":"...","name":"...","gender":"male","locale":"en_US","icon":"..."}
        @Override
        public String toString() {
            // The avatar is written under the key "icon". With org.json, putting a null value
            // removes the key, so a user without a picture serialises with no icon entry.
            JSONObject object = new JSONObject();
            try {
                object.put("id", id);
                object.put("name", name);
                object.put("gender", gender);
                object.put("locale", locale);
                object.put("icon", avatar);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return object.toString();
        }
    }

    /**
     * Set only by Init; share and TryLogin pass it to the SDK, so calling them before Init hands
     * the SDK a null activity.
     */
    private static Activity mActivity;
    /**
     * Passed to ShareDialog.registerCallback so the result that the Init listener routes through
     * mFbCB is matched to the share dialog.
     */
    private static final int SHARE_REQUEST_CODE = 8901;
    private static FBUser selfInfo;
    private static FacebookCallback<Sharer.Result> facebookCallback = null;
    private static OnShareResult mShareResult = null;
    /**
     * Shared by the share dialog and the login flow. getFbCallback creates it lazily and the Init
     * listener nulls it after one result, so the next share or login registers on a fresh manager.
     */
    private static CallbackManager mFbCB;
    /**
     * Created anew for each game request and nulled either by the dialog callbacks or after the
     * Init listener delivers a result.
     */
    private static CallbackManager mGameRequest;

    // fb统计
    private static AppEventsLogger mFBLogger = null;

    /**
     * Returns null when the Facebook SDK classes cannot be loaded. Otherwise the host must call
     * the returned listener with an ActivityResultData from its onActivityResult. Any other data
     * is ignored. Both managers get the same result, and each is dropped after that single
     * delivery.
     */
    public static OnResultListener Init(Activity activity) {
        mActivity = activity;

        try {
            Class.forName("com.facebook.FacebookSdk");
        } catch (Exception ex) {
            Logger.d("当前sdk不支持facebook分享");
            return null;
        }

        OnResultListener r = new OnResultListener() {
            @Override
            public void OnResult(boolean requestResult, Object data) {
                if (data == null || !(data instanceof ActivityResultData)) {
                    return;
                }
                ActivityResultData a = (ActivityResultData)data;

                if (a == null) {
                    return;
                }

                // Nulling after delivery means a later result is never sent to a manager whose
                // dialog has already finished.
                if (mGameRequest != null) {
                    mGameRequest.onActivityResult(a.requestCode, a.resultCode, a.intent);
                    mGameRequest = null;
                }

                if (mFbCB != null) {
                    mFbCB.onActivityResult(a.requestCode, a.resultCode, a.intent);
                    mFbCB = null;
                }
            }
        };

        return r;
    }

    /**
     * Creates one logger lazily from the AdSDKApi context. If creation throws, it returns null and
     * leaves the field null, so the next call tries again. Callers invoke it inside try blocks
     * that catch Throwable, so a null logger's NullPointerException is printed and the event is
     * lost.
     */
    private static AppEventsLogger getFBLogger() {
        try {
            if (mFBLogger == null) {
                mFBLogger = AppEventsLogger.newLogger(AdSDKApi.GetContext());
            }
            return mFBLogger;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Empty data makes sendEvent log the bare event name with no parameters.
     */
    public static void sendAppActivatedEvent() {
        try {
            sendEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP, "");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logged by the custom name "AdImpression" because there is no SDK constant for it here, again
     * without parameters.
     */
    public static void sendAdImpressionEvent() {
        try {
            sendEvent("AdImpression", "");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public static void sendCompletedRegistrationEvent() {
        try {
            sendEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, "");
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Zero or negative amounts are dropped. BigDecimal.valueOf has no float overload, so the float
     * is widened to double first; for example 0.99f is logged as 0.9900000095367432 USD.
     */
    public static void logPurchaseEvent(float usd) {
        if (usd <= 0)
            return;

        try {
            BigDecimal purchaseAmount = BigDecimal.valueOf(usd);
            Currency currency = Currency.getInstance("USD");
            getFBLogger().logPurchase(purchaseAmount, currency);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The product id is stored under the order-id parameter, the currency is fixed to USD, and
     * orderAmount is passed as the event's value to sum.
     */
    public static void logSubscribeEvent(String productId, double orderAmount) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, productId);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");

        try {
            getFBLogger().logEvent("Subscribe", orderAmount, params);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logs the value as the event's value to sum, with no parameter bundle.
     */
    public static void sendFBValueEvent(String key, double value) {
        try {
            Logger.i("sendFBValueEvent:" + key + " ==> " + value);
            getFBLogger().logEvent(key, value);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * data is expected to be JSON object text. An empty string logs the event with no parameters.
     */
    public static void sendEvent(String key, String data) {
        Logger.i("sendEvent:" + key + " ==> " + data);
        if (TextUtils.isEmpty(data)) {
            try {
                getFBLogger().logEvent(key);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            return;
        }

        Bundle param = new Bundle();
        try {
            JSONObject json = new JSONObject(data);

            // Each top-level value becomes a string through optString, so {"level":3} yields the
            // parameter level="3" and nested objects become their JSON text.
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String k = it.next();
                String value = json.optString(k);

                param.putString(k, value);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Invalid JSON throws in the constructor before any key is added, so the event is still
        // logged, with an empty bundle.
        try {
            getFBLogger().logEvent(key, param);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the content from imagePath. An empty path shares a Play Store link for this package,
     * "dynmic" shares a link built from the app id, and anything else is treated as a local image
     * file. If ShareDialog cannot show that content type, content stays null and the callback gets
     * "fail" at once.
     */
    public static void share(String imagePath, final OnShareResult callback) {

        try {
            Class.forName("com.facebook.FacebookSdk");
        } catch (Exception ex) {
            Logger.d("当前sdk不支持facebook分享");
            if (callback != null) {
                callback.OnFailed("fail");
            }
            return;
        }

        Logger.i("imagePath:" + imagePath);

        // Exceptions from initialisation are ignored so the share attempt still goes ahead.
        try {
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

        // The share callback is built only on the first call and reused by every later share. It
        // reports to the listener of the latest share call.
        mShareResult = callback;
        if (facebookCallback == null) {
            facebookCallback = new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Log.e("Unity", "onSuccess");
                    if (mShareResult != null) {
                        mShareResult.OnSuccess("");
                    }
                }

                @Override
                public void onCancel() {
                    Log.e("Unity", "onCancel");
                    if (mShareResult != null) {
                        mShareResult.OnFailed("cancel");
                    }
                }

                @Override
                public void onError(FacebookException error) {
                    Log.e("Unity", "onError " + error.getMessage());
                    if (mShareResult != null) {
                        mShareResult.OnFailed("fail");
                    }
                }
            };
        }

        ShareContent content = null;

        if (TextUtils.isEmpty(imagePath) || "dynmic".equals(imagePath)) {

            if (ShareDialog.canShow(ShareLinkContent.class)) {
                if (TextUtils.isEmpty(imagePath)) {
                    // The package name comes from the activity, so the link follows whichever app
                    // hosts this code; the referrer query is appended already URL-encoded.
                    String url = "https://play.google.com/store/apps/details?id=" + mActivity.getPackageName();
                    url = url + "&referrer=utm_source%3DFB";
                    content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .setQuote("Top 10 New Games,Free Download today!")
                            .build();
                } else {
                    // The current epoch milliseconds are appended, so two shares made in different
                    // milliseconds produce different URLs.
                    String url = "http://api.fbshare.example/Fbshare?app_id=" + GPSDK.getAppId() + "&time=" + System.currentTimeMillis();
                    content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .build();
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

                content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();

                Logger.d(imagePath);
            }
        }

        if (content != null) {
            // The dialog registers on the shared mFbCB, so its result only arrives if the host
            // forwards onActivityResult to the Init listener.
            ShareDialog dialog = new ShareDialog(mActivity);
            dialog.registerCallback(getFbCallback(), facebookCallback, SHARE_REQUEST_CODE);
            dialog.show(content);
        } else {
            if (callback != null) {
                callback.OnFailed("fail");
            }
        }
    }

    /**
     * Lazily creates the manager shared by share and login; it returns a new one after the Init
     * listener has cleared the old one.
     */
    private static CallbackManager getFbCallback() {
        if (mFbCB == null) {
            mFbCB = CallbackManager.Factory.create();
        }

        return mFbCB;
    }

    /**
     * Set to true once a login reports "publish_actions" among the recently granted permissions;
     * nothing shown here resets it.
     */
    private static boolean isGrantedFacebookPublishActions = false;

    /**
     * Null or empty sets return early. Otherwise every permission is logged before the check.
     */
    private static void checkPublishPermissionGranted(final Set<String> permissions) {
        if (permissions == null) {
            return;
        }

        if (permissions.size() == 0) {
            return;
        }

        Iterator<String> it = permissions.iterator();

        while (it.hasNext()) {
            Logger.d(it.next());
        }

        if (permissions.contains("publish_actions")) {
            isGrantedFacebookPublishActions = true;
        }
    }

    /**
     * Counts as logged in only when a current token exists and has not expired.
     */
    private static boolean getIsLoggedIn() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return (token != null && !token.isExpired());
    }

    /**
     * Replies to the Unity object named callbackName through its OnResult method, sending a JSON
     * array of the raw user objects or an empty string when the list is null.
     */
    public static void GetFirends(final String callbackName) {
        TryGetFirends(new _Callback() {
            @Override
            public void OnResult(Object o) {
                ArrayList<FBUser> list = (ArrayList<FBUser>)o;
                if (list == null) {
                    UnityHelper.UnitySendMessage(callbackName, "OnResult", "");
                } else {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        array.put(list.get(i).rawData);
                    }

                    UnityHelper.UnitySendMessage(callbackName, "OnResult", array.toString());
                }
            }
        });
    }

    // Friend lookup is not implemented; the callback is never invoked.
    private static void TryGetFirends(final _Callback callback) {
    }

    /**
     * Sends an asynchronous Graph GET on the userId node with the current token, asking only for
     * id, name and picture. The callback gets "" when the response is null, null when the body is
     * missing or has no id, and the JSON object otherwise.
     */
    private static void getUserInfoLogic(final String userId, final _Callback callback) {
        Bundle params = new Bundle();
        params.putString("fields", "id,name,picture");
        GraphRequest.Callback cb = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {

                if (callback == null) {
                    return;
                }

                if (response == null) {
                    callback.OnResult("");
                    return;
                }
                /* handle the result */
                JSONObject obj = response.getJSONObject();
                Logger.e("getRawResponse=" + response.getRawResponse());

                // An error body or any other object without an id is reported as null, the same as
                // a missing user.
                if (obj != null && !obj.has("id")) {
                    obj = null;
                }

                callback.OnResult(obj);
            }
        };

        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                userId,
                params,
                HttpMethod.GET,
                cb
        );
        request.executeAsync();
    }

    public static void Login(_Callback cb) {
        TryLogin(cb);
    }

    /**
     * If there is no valid token, a login callback is registered on mFbCB and login starts with
     * only public_profile. If a token exists, the flow goes straight to the profile step. The
     * profile is fetched once and cached in selfInfo. The callback then receives selfInfo, which
     * stays null if the fetch failed. Cancel and error report null.
     */
    private static void TryLogin(final _Callback callback) {
        if (!getIsLoggedIn()) {
            // This registers on whatever manager getFbCallback returns at this moment, so after a
            // cleared result the new callback lands on a fresh manager.
            LoginManager.getInstance().registerCallback(getFbCallback(), new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(final LoginResult loginResult) {
                    Log.e("Unity", "login onSuccess");
                    checkPublishPermissionGranted(loginResult.getRecentlyGrantedPermissions());
                    // 获取自己信息
                    if (selfInfo == null) {
                        // After a successful login the current token holds the user id used for
                        // the profile request.
                        getUserInfoLogic(AccessToken.getCurrentAccessToken().getUserId(), new _Callback() {
                            @Override
                            public void OnResult(Object o) {
                                if (o != null) {
                                    selfInfo = new FBUser();
                                    selfInfo.Init((JSONObject)o);
                                }

                                if (callback != null) {
                                    callback.OnResult(selfInfo);
                                }
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.OnResult(selfInfo);
                        }
                    }
                }

                @Override
                public void onCancel() {
                    Log.e("Unity", "login Cancel");
                    if (callback != null) {
                        callback.OnResult(null);
                    }
                }

                @Override
                public void onError(FacebookException error) {
                    Log.e("Unity", "login " + error.getMessage());
                    if (callback != null) {
                        callback.OnResult(null);
                    }
                }
            });

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("public_profile");
            LoginManager.getInstance().logInWithReadPermissions(mActivity, permissions);
        } else {
            // Already logged in, so no dialog is shown. The cached profile is reused, or fetched
            // once if it is missing.
            if (selfInfo == null) {
                getUserInfoLogic(AccessToken.getCurrentAccessToken().getUserId(), new _Callback() {
                    @Override
                    public void OnResult(Object o) {
                        if (o != null) {
                            selfInfo = new FBUser();
                            selfInfo.Init((JSONObject)o);
                        }

                        if (callback != null) {
                            callback.OnResult(selfInfo);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.OnResult(selfInfo);
                }
            }
        }
    }

    /**
     * Opens the url in the Facebook app only if that app is installed; otherwise the call does
     * nothing. Any exception is printed.
     */
    public static void jumpToFBPage(String url) {
        try {
            Activity act = AdSDKApi.GetContext();

            boolean isInstall = Utils.isInstall(act, "com.facebook.katana");
            if (!isInstall) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.facebook.katana");

            intent.setData(Uri.parse(url));
            act.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the login flow first and ignores the profile it returns. Only the token state decides
     * whether the request dialog opens.
     */
    public static void sendGameRequest(final String msg, final OnShareResult callback) {
        TryLogin(new _Callback() {
            @Override
            public void OnResult(Object o) {
                // When login was cancelled or failed, the caller is told "fail".
                if (!getIsLoggedIn()) {
                    if (callback != null) {
                        callback.OnFailed("fail");
                    }
                    return;
                }

                // A fresh manager is registered before show, so the result forwarded by the Init
                // listener reaches this request's callbacks.
                mGameRequest = CallbackManager.Factory.create();
                GameRequestDialog game = new GameRequestDialog(AdSDKApi.GetContext());
                game.registerCallback(mGameRequest, new FacebookCallback<GameRequestDialog.Result>() {
                    @Override
                    public void onSuccess(GameRequestDialog.Result result) {

                        // Cleared in every branch so a later activity result is not delivered to
                        // this finished request.
                        mGameRequest = null;

                        Logger.e("sendGameRequest onSuccess");
                        String requestId = result.getRequestId();

                        Logger.e("sendGameRequest onSuccess requestId=" + requestId);
                        List<String> recipients = result.getRequestRecipients();
                        if (recipients != null) {
                            for (int i = 0; i < recipients.size(); i++) {
                                Logger.e("sendGameRequest onSuccess recipients>>" + recipients.get(i));
                            }
                        }

                        if (callback != null) {
                            // Success reports the number of recipients as the result, for example
                            // 3 for three invited friends, or 0 when the SDK returns no recipient
                            // list.
                            callback.OnSuccess(recipients != null ? recipients.size() : 0);
                        }
                    }

                    @Override
                    public void onCancel() {
                        mGameRequest = null;
                        Logger.e("sendGameRequest onCancel");
                        if (callback != null) {
                            callback.OnFailed("cancel");
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        mGameRequest = null;
                        Logger.e("sendGameRequest onError:" + error.getMessage());
                        if (callback != null) {
                            callback.OnFailed("error");
                        }
                    }
                });

                GameRequestContent content = new GameRequestContent.Builder()
                        .setMessage(msg)
                        .build();
                game.show(content);
            }
        });
    }
}
