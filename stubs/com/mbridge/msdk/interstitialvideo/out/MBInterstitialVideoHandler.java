// Stand-in for the Mintegral SDK (not the vendor's code): an interstitial video of a unit (fails for a failing unit id); a show reports shown, complete and closed (no reward).
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.standin.ads.AdControl;

public class MBInterstitialVideoHandler {
    private final MBridgeIds ids;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener l) {
        listener = l;
    }

    public void load() {
        AdControl.post(() -> {
            ready = !AdControl.fails(ids.getUnitId());
            if (ready) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            } else {
                listener.onVideoLoadFail(ids, "no ads available");
            }
        });
    }

    public void show() {
        AdControl.post(() -> {
            if (!ready) {
                listener.onShowFail(ids, "no ads available");
                return;
            }
            ready = false;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(false));
        });
    }
}
