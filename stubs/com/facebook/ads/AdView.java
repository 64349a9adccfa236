// Stand-in for Facebook Audience Network (not the vendor's code): a banner of a placement that loads and, once shown, logs an impression.
package com.facebook.ads;

import android.content.Context;

import com.standin.ads.StandInBanner;

public class AdView extends StandInBanner implements Ad {
    private final String placementId;
    private AdViewLoadConfig config;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        this.config = config;
        startLoad(placementId);
    }

    @Override
    protected void onLoadResult(boolean ok) {
        if (ok) {
            config.listener.onAdLoaded(this);
        } else {
            config.listener.onError(this, new AdError(1001, "No fill"));
        }
    }

    @Override
    protected void onShown() {
        config.listener.onLoggingImpression(this);
    }

    public static class AdViewLoadConfig {
        AdListener listener;
        String bid;

        public AdViewLoadConfig withAdListener(AdListener l) {
            listener = l;
            return this;
        }

        public AdViewLoadConfig withBid(String b) {
            bid = b;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
