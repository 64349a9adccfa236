// Stand-in for Google Mobile Ads (not the vendor's code): a banner that loads (fails for a failing unit) and reports an impression with its paid value once shown.
package com.google.android.gms.ads;

import android.content.Context;

import com.standin.ads.StandInBanner;

public class AdView extends StandInBanner {
    private String adUnitId;
    private AdListener listener = new AdListener() {};
    private AdSize adSize;
    private OnPaidEventListener paidListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener l) {
        listener = l;
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setOnPaidEventListener(OnPaidEventListener l) {
        paidListener = l;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(adUnitId);
    }

    public void loadAd(AdRequest request) {
        startLoad(adUnitId);
    }

    @Override
    protected void onLoadResult(boolean ok) {
        if (ok) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(new LoadAdError(3, "No fill."));
        }
    }

    @Override
    protected void onShown() {
        listener.onAdImpression();
        if (paidListener != null) paidListener.onPaidEvent(new AdValue(adUnitId));
    }
}
