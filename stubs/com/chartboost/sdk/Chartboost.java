// Stand-in for the Chartboost SDK (not the vendor's code): start completes on the main looper.
package com.chartboost.sdk;

import android.content.Context;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.privacy.model.DataUseConsent;
import com.standin.ads.AdControl;

import java.util.ArrayList;
import java.util.List;

public class Chartboost {
    public static final List<DataUseConsent> CONSENTS = new ArrayList<>();

    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        CONSENTS.add(consent);
    }

    public static void startWithAppId(Context context, String appId, String appSignature, final StartCallback callback) {
        AdControl.post(() -> callback.onStartCompleted(null));
    }
}
