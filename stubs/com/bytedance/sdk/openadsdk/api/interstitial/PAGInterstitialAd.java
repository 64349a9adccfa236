// Stand-in for the Pangle SDK (not the vendor's code).
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGFullScreenAd;

public class PAGInterstitialAd extends PAGFullScreenAd<PAGInterstitialAdInteractionListener> {
    public static void loadAd(String unit, PAGInterstitialRequest request, PAGInterstitialAdLoadListener callback) {
        load(unit, new PAGInterstitialAd(), callback);
    }

    public void show(Activity activity) {
        present();
    }
}
