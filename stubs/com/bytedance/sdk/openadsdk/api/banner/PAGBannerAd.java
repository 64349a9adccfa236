// Stand-in for the Pangle SDK (not the vendor's code): a banner whose view loads and, once shown, reports showed.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.standin.ads.StandInBanner;

public class PAGBannerAd {
    private final BannerView view;
    private PAGBannerAdInteractionListener listener;

    private PAGBannerAd(String unit, PAGBannerAdLoadListener callback) {
        view = new BannerView(this, callback);
        view.load(unit);
    }

    public static void loadAd(String unit, PAGBannerRequest request, PAGBannerAdLoadListener callback) {
        new PAGBannerAd(unit, callback);
    }

    public View getBannerView() {
        return view;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener l) {
        listener = l;
    }

    private static class BannerView extends StandInBanner {
        private final PAGBannerAd ad;
        private final PAGBannerAdLoadListener callback;

        BannerView(PAGBannerAd ad, PAGBannerAdLoadListener callback) {
            super(PAGSdk.context);
            this.ad = ad;
            this.callback = callback;
        }

        void load(String unit) {
            startLoad(unit);
        }

        @Override
        protected void onLoadResult(boolean ok) {
            if (ok) {
                callback.onAdLoaded(ad);
            } else {
                callback.onError(20001, "no fill");
            }
        }

        @Override
        protected void onShown() {
            if (ad.listener != null) ad.listener.onAdShowed();
        }
    }
}
