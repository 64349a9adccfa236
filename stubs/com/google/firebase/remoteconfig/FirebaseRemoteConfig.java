// Stand-in for Firebase Remote Config (not the vendor's code): answers what a test publishes; a fetch succeeds and changes nothing.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static FirebaseRemoteConfig getInstance() { return instance; }

    // Test control: publishes a value as the console would; the app then reads it.
    public static void publish(String key, String value) { instance.values.put(key, value); }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) { return Tasks.forResult(null); }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) { return Tasks.forResult(null); }

    public Task<Boolean> activate() { return Tasks.forResult(false); }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> e : values.entrySet()) all.put(e.getKey(), e::getValue);
        return all;
    }

    public String getString(String key) { String v = values.get(key); return v == null ? "" : v; }

    public boolean getBoolean(String key) { String v = getString(key); return v.equalsIgnoreCase("true") || v.equals("1"); }

    public long getLong(String key) {
        try { return Long.parseLong(getString(key)); } catch (NumberFormatException e) { return 0L; }
    }

    public double getDouble(String key) {
        try { return Double.parseDouble(getString(key)); } catch (NumberFormatException e) { return 0D; }
    }
}
