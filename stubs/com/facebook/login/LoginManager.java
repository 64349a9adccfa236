// Stand-in for the Facebook SDK login (not the vendor's code): logs in as the device's player (id from the Android id) unless a test sets a failure.
package com.facebook.login;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {
    // Test control: when set, login fails with this message.
    public static volatile String failure;
    private static final LoginManager instance = new LoginManager();
    private volatile FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() { return instance; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) { this.callback = callback; }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> cb = callback;
        String fail = failure;
        String appId = null;
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) appId = ai.metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String userId = id == null ? "0" : id;
        Set<String> granted = new HashSet<>(permissions);
        AccessToken token = new AccessToken("token." + userId, appId, userId, granted);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail != null) {
                if (cb != null) cb.onError(new FacebookException(fail));
                return;
            }
            AccessToken.setCurrentAccessToken(token);
            if (cb != null) cb.onSuccess(new LoginResult(token));
        });
    }

    public void logOut() { AccessToken.setCurrentAccessToken(null); }
}
