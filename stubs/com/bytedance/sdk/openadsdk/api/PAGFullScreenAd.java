// Stand-in for the Pangle SDK (not the vendor's code): shared load and show of the full-screen ads; an ad shows once, reporting showed, reward (rewarded) and dismissed.
package com.bytedance.sdk.openadsdk.api;

import com.standin.ads.AdControl;

public abstract class PAGFullScreenAd<L extends PAGAdInteractionListener> {
    protected L listener;
    private boolean shown;

    protected static <T extends PAGFullScreenAd<?>> void load(final String unit, final T ad, final PAGLoadListener<T> callback) {
        AdControl.post(() -> {
            if (AdControl.fails(unit)) {
                callback.onError(20001, "no fill");
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setAdInteractionListener(L l) {
        listener = l;
    }

    protected void present() {
        AdControl.post(() -> {
            if (shown) return;
            shown = true;
            listener.onAdShowed();
            reward();
            listener.onAdDismissed();
        });
    }

    protected void reward() {
    }
}
