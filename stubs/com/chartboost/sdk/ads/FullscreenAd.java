// Stand-in for the Chartboost SDK (not the vendor's code): shared part of the full-screen ads of a location; a show reports requested, shown, impression, reward (rewarded) and dismiss.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;
import com.standin.ads.AdControl;

public abstract class FullscreenAd implements Ad {
    private final String location;
    final InterstitialCallback callback;
    private boolean cached;

    FullscreenAd(String location, InterstitialCallback callback) {
        this.location = location;
        this.callback = callback;
    }

    @Override
    public void cache() {
        AdControl.post(() -> {
            cached = !AdControl.fails(location);
            callback.onAdLoaded(new CacheEvent(this), cached ? null : new CacheError(CacheError.Code.NO_AD_FOUND));
        });
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public void show() {
        AdControl.post(() -> {
            ShowEvent event = new ShowEvent();
            if (!cached) {
                callback.onAdShown(event, new ShowError());
                return;
            }
            cached = false;
            callback.onAdRequestedToShow(event);
            callback.onAdShown(event, null);
            callback.onImpressionRecorded(new ImpressionEvent());
            reward();
            callback.onAdDismiss(new DismissEvent());
        });
    }

    void reward() {
    }
}
