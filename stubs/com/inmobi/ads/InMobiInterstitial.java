// Stand-in for the InMobi SDK (not the vendor's code): a full-screen ad of a placement; a show reports will display, displayed, impression, rewards unlocked and dismissed
// (the placement decides whether it rewards, so every placement here unlocks its reward).
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.standin.ads.AdControl;

import java.util.HashMap;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        AdControl.post(() -> {
            ready = !AdControl.fails(placementId);
            if (ready) {
                listener.onAdFetchSuccessful(this, new AdMetaInfo());
                listener.onAdLoadSucceeded(this, new AdMetaInfo());
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill"));
            }
        });
    }

    public void show() {
        AdControl.post(() -> {
            if (!ready) {
                listener.onAdDisplayFailed(this);
                return;
            }
            ready = false;
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this, new AdMetaInfo());
            listener.onAdImpression(this);
            listener.onRewardsUnlocked(this, new HashMap<Object, Object>());
            listener.onAdDismissed(this);
        });
    }
}
