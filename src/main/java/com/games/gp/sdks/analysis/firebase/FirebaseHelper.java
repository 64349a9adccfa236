/*
 * Gives the rest of the SDK one entry point. Remote-config reads, the token request and the update
 * check go to FirebaseRemoteConfigManager. The two Crashlytics tagging calls go to the
 * package-private FirebaseCrashHelper, which code outside this package can reach only through
 * these methods.
 */
package com.games.gp.sdks.analysis.firebase;

import com.games.gp.sdks.inf.Action;

public class FirebaseHelper {
    public static void waitRemoteConfig(Action<Boolean> action) {
        FirebaseRemoteConfigManager.waitRemoteConfig(action);
    }

    public static String getRemoteStringParam(String key, String defauleValue) {
        return FirebaseRemoteConfigManager.getString(key, defauleValue);
    }

    public static boolean getRemoteBooleanParam(String key, boolean defaultValue) {
        return FirebaseRemoteConfigManager.getBoolean(key, defaultValue);
    }

    public static long getRemoteLongParam(String key, long defaultValue) {
        return FirebaseRemoteConfigManager.getLong(key, defaultValue);
    }

    public static double getRemoteDoubleParam(String key, double defaultValue) {
        return FirebaseRemoteConfigManager.getDouble(key, defaultValue);
    }

    public static void getToken(final Action<String> callback) {
        // The token request goes to FirebaseRemoteConfigManager here, whereas FirebaseModule asks
        // FirebaseMessaging directly.
        FirebaseRemoteConfigManager.getToken(callback);
    }

    public static void appendUID() {
        FirebaseCrashHelper.appendUID();
    }

    public static void appendGameTime() {
        FirebaseCrashHelper.appendGameTime();
    }

    public static void checkUpdate() {
        FirebaseRemoteConfigManager.checkUpdate();
    }
}
