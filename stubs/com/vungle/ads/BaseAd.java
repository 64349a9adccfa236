// Stand-in for the Vungle SDK (not the vendor's code): an ad of a placement that loads (fails when marked failing) and plays once, reporting start, impression,
// reward (rewarded) and end.
package com.vungle.ads;

import com.standin.ads.AdControl;

public abstract class BaseAd {
    final String placementId;
    BaseAdListener adListener;
    private boolean loaded;

    BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(BaseAdListener l) {
        adListener = l;
    }

    public void load(String adMarkup) {
        AdControl.post(() -> {
            loaded = !AdControl.fails(placementId);
            if (loaded) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onAdFailedToLoad(this, noFill());
            }
        });
    }

    VungleError noFill() {
        return new VungleError(10001, "No fill for placement " + placementId);
    }

    void present() {
        AdControl.post(() -> {
            if (!loaded) {
                adListener.onAdFailedToPlay(this, new VungleError(210, "Ad not loaded for placement " + placementId));
                return;
            }
            loaded = false;
            adListener.onAdStart(this);
            adListener.onAdImpression(this);
            reward();
            adListener.onAdEnd(this);
        });
    }

    void reward() {
    }
}
