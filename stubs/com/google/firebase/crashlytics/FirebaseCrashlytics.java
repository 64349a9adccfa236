// Stand-in for Firebase Crashlytics (not the vendor's code): keeps the user id (printed) and custom keys set.
package com.google.firebase.crashlytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseCrashlytics {
    // Test controls: what was set.
    public static volatile String userId;
    public static final Map<String, Object> customKeys = new ConcurrentHashMap<>();
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() { return instance; }

    public void setUserId(String id) {
        System.out.println("Firebase crashlytics userId " + id);
        userId = id;
    }

    public void setCustomKey(String key, long value) { customKeys.put(key, value); }
}
