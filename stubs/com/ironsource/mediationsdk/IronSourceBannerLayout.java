// Stand-in for the ironSource LevelPlay SDK (not the vendor's code): a banner that loads and reports the result.
package com.ironsource.mediationsdk;

import android.content.Context;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.standin.ads.StandInBanner;

public class IronSourceBannerLayout extends StandInBanner {
    private LevelPlayBannerListener listener;

    IronSourceBannerLayout(Context context) {
        super(context);
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener l) {
        listener = l;
    }

    void load(String key) {
        startLoad(key);
    }

    @Override
    protected void onLoadResult(boolean ok) {
        if (ok) {
            listener.onAdLoaded(new AdInfo());
        } else {
            listener.onAdLoadFailed(IronSource.noFill());
        }
    }
}
