// Stand-in for the Chartboost SDK (not the vendor's code).
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.RewardEvent;

public class Rewarded extends FullscreenAd {
    public Rewarded(String location, RewardedCallback callback, Object mediation) {
        super(location, callback);
    }

    @Override
    void reward() {
        ((RewardedCallback) callback).onRewardEarned(new RewardEvent());
    }
}
