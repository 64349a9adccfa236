// Stand-in for the Vungle SDK (not the vendor's code).
package com.vungle.ads;

import android.content.Context;

import com.standin.ads.StandInBanner;

public class BannerView extends StandInBanner {
    private final BannerAd ad;

    BannerView(Context context, BannerAd ad) {
        super(context);
        this.ad = ad;
    }

    void load() {
        startLoad(ad.placementId);
    }

    @Override
    protected void onLoadResult(boolean ok) {
        if (ok) {
            ad.adListener.onAdLoaded(ad);
        } else {
            ad.adListener.onAdFailedToLoad(ad, ad.noFill());
        }
    }

    @Override
    protected void onShown() {
        ad.adListener.onAdStart(ad);
        ad.adListener.onAdImpression(ad);
    }
}
