// Stand-in for the Pangle SDK (not the vendor's code).
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGFullScreenAd;

public class PAGRewardedAd extends PAGFullScreenAd<PAGRewardedAdInteractionListener> {
    public static void loadAd(String unit, PAGRewardedRequest request, PAGRewardedAdLoadListener callback) {
        load(unit, new PAGRewardedAd(), callback);
    }

    public void show(Activity activity) {
        present();
    }

    @Override
    protected void reward() {
        listener.onUserEarnedReward(new PAGRewardItem(1, "reward"));
    }
}
