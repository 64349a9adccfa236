// Stand-in for the InMobi SDK (not the vendor's code): init completes on the main looper.
package com.inmobi.sdk;

import android.content.Context;

import com.standin.ads.AdControl;

import org.json.JSONObject;

public class InMobiSdk {
    public static JSONObject consent;

    public static void init(Context context, String accountId, JSONObject consentObject, final SdkInitializationListener listener) {
        consent = consentObject;
        AdControl.post(() -> listener.onInitializationComplete(null));
    }
}
