// Stand-in for Facebook Audience Network (not the vendor's code): a rewarded video of a placement; a show reports impression, completed (the reward) and closed.
package com.facebook.ads;

import android.content.Context;

import com.standin.ads.AdControl;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedVideoLoadAdConfig buildLoadAdConfig() {
        return new RewardedVideoLoadAdConfig();
    }

    public void loadAd(final RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        AdControl.post(() -> {
            loaded = !AdControl.fails(placementId);
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        AdControl.post(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
        return true;
    }

    public void destroy() {
        loaded = false;
    }

    public static class RewardedVideoLoadAdConfig {
        RewardedVideoAdListener listener;
        String bid;

        public RewardedVideoLoadAdConfig withAdListener(RewardedVideoAdListener l) {
            listener = l;
            return this;
        }

        public RewardedVideoLoadAdConfig withBid(String b) {
            bid = b;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return this;
        }
    }
}
