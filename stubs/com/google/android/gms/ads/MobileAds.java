// Stand-in for Google Mobile Ads (not the vendor's code): init completes on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.standin.ads.AdControl;

public class MobileAds {
    public static RequestConfiguration requestConfiguration;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        AdControl.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void openAdInspector(Context context, final OnAdInspectorClosedListener listener) {
        AdControl.post(() -> listener.onAdInspectorClosed(null));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
