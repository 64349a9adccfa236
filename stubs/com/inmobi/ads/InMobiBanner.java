// Stand-in for the InMobi SDK (not the vendor's code): a banner of a placement that loads and, once shown, reports an impression.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.standin.ads.StandInBanner;

public class InMobiBanner extends StandInBanner {
    private final long placementId;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setBannerSize(int widthDp, int heightDp) {
    }

    public void setListener(BannerAdEventListener l) {
        listener = l;
    }

    public void load() {
        startLoad(String.valueOf(placementId));
    }

    @Override
    protected void onLoadResult(boolean ok) {
        if (ok) {
            listener.onAdFetchSuccessful(this, new AdMetaInfo());
            listener.onAdLoadSucceeded(this, new AdMetaInfo());
        } else {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill"));
        }
    }

    @Override
    protected void onShown() {
        listener.onAdImpression(this);
    }
}
