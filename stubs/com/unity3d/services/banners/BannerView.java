// Stand-in for Unity Ads (not the vendor's code): a banner of a placement that loads and reports the result.
package com.unity3d.services.banners;

import android.app.Activity;

import com.standin.ads.StandInBanner;

public class BannerView extends StandInBanner {
    private final String placementId;
    private Listener listener = new Listener();

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void setListener(Listener l) {
        listener = l;
    }

    public void load() {
        startLoad(placementId);
    }

    @Override
    protected void onLoadResult(boolean ok) {
        if (ok) {
            listener.onBannerLoaded(this);
        } else {
            listener.onBannerFailedToLoad(this, new BannerErrorInfo("No fill for placement " + placementId, BannerErrorInfo.ErrorCode.NO_FILL));
        }
    }

    public static class Listener {
        public void onBannerLoaded(BannerView view) {
        }

        public void onBannerFailedToLoad(BannerView view, BannerErrorInfo info) {
        }

        public void onBannerClick(BannerView view) {
        }

        public void onBannerLeftApplication(BannerView view) {
        }
    }
}
