// Stand-in for Google Mobile Ads (not the vendor's code): shared part of the full-screen ads; a show reports shown, impression and paid value, and when the user closes it a second later, reward (rewarded, unless skipped) and dismissed.
package com.google.android.gms.ads;

import com.standin.ads.AdControl;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};
    private OnPaidEventListener paidListener;
    private boolean shown;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <T extends FullScreenAd> void load(final T ad, final AdLoadCallback<T> callback) {
        AdControl.post(() -> {
            if (AdControl.fails(ad.getAdUnitId())) {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(adUnitId);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback c) {
        callback = c;
    }

    public void setOnPaidEventListener(OnPaidEventListener l) {
        paidListener = l;
    }

    protected void present(final Runnable reward) {
        AdControl.post(() -> {
            if (shown) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                return;
            }
            shown = true;
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (paidListener != null) paidListener.onPaidEvent(new AdValue(adUnitId));
            AdControl.postLater(() -> {
                if (reward != null && !AdControl.SKIPPED_UNITS.contains(adUnitId)) reward.run();
                callback.onAdDismissedFullScreenContent();
            });
        });
    }
}
