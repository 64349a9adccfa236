// Stand-in for the Mintegral SDK (not the vendor's code): a banner of a unit that loads (fails for a failing unit id) and, once shown, logs an impression.
package com.mbridge.msdk.out;

import android.content.Context;

import com.standin.ads.StandInBanner;

public class MBBannerView extends StandInBanner {
    private MBridgeIds ids;
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener l) {
        listener = l;
    }

    public void load() {
        startLoad(ids.getUnitId());
    }

    @Override
    protected void onLoadResult(boolean ok) {
        if (ok) {
            listener.onLoadSuccessed(ids);
        } else {
            listener.onLoadFailed(ids, "no ads available");
        }
    }

    @Override
    protected void onShown() {
        listener.onLogImpression(ids);
    }
}
