// Stand-in for the AppLovin SDK (not the vendor's code): a banner that loads; it fails when the size's label ("BANNER") is marked failing.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.standin.ads.StandInBanner;

public class AppLovinAdView extends StandInBanner {
    private final AppLovinAdSize size;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdViewEventListener eventListener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
    }

    public void setAdLoadListener(AppLovinAdLoadListener l) {
        loadListener = l;
    }

    public void setAdViewEventListener(AppLovinAdViewEventListener l) {
        eventListener = l;
    }

    public void loadNextAd() {
        startLoad(size.getLabel());
    }

    @Override
    protected void onLoadResult(boolean ok) {
        if (loadListener == null) return;
        if (ok) {
            loadListener.adReceived(new AppLovinAd(null));
        } else {
            loadListener.failedToReceiveAd(204);
        }
    }
}
