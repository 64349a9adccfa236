// Stand-in for the Mintegral SDK (not the vendor's code): init completes on the main looper; the privacy settings are kept.
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;
import com.standin.ads.AdControl;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public final Map<String, Object> settings = new HashMap<>();

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, final SDKInitStatusListener listener) {
        AdControl.post(listener::onInitSuccess);
    }

    public void setConsentStatus(Context context, int status) {
        settings.put("consent", status);
    }

    public void setDoNotTrackStatus(boolean value) {
        settings.put("do_not_track", value);
    }

    public void setAllowAcquireIds(boolean value) {
        settings.put("allow_acquire_ids", value);
    }

    public void setUserPrivateInfoType(Context context, String key, int value) {
        settings.put(key, value);
    }
}
