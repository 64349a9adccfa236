// Stand-in for AppLovin MAX (not the vendor's code): a banner that loads and, once shown, reports displayed and its revenue.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.standin.ads.StandInBanner;

public class MaxAdView extends StandInBanner {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener l) {
        listener = l;
    }

    public void setRevenueListener(MaxAdRevenueListener l) {
        revenueListener = l;
    }

    public void loadAd() {
        startLoad(adUnitId);
    }

    @Override
    protected void onLoadResult(boolean ok) {
        if (ok) {
            listener.onAdLoaded(new MaxAd(adUnitId));
        } else {
            listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
        }
    }

    @Override
    protected void onShown() {
        MaxAd ad = new MaxAd(adUnitId);
        listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }
}
