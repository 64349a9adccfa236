// Stand-in for the AppLovin SDK (not the vendor's code): an ad without a zone; it fails when the size's label (e.g. "INTERSTITIAL") is marked failing.
package com.applovin.sdk;

import com.standin.ads.AdControl;

public class AppLovinAdService {
    public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        AdControl.post(() -> {
            if (AdControl.fails(size.getLabel())) {
                listener.failedToReceiveAd(204);
            } else {
                listener.adReceived(new AppLovinAd(null));
            }
        });
    }
}
