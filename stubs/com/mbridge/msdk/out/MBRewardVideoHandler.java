// Stand-in for the Mintegral SDK (not the vendor's code): a rewarded video of a unit (fails for a failing unit id); a show reports shown, complete and closed with the reward.
package com.mbridge.msdk.out;

import android.content.Context;

import com.standin.ads.AdControl;

public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener l) {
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

    public boolean isReady() {
        return ready;
    }

    public void show(String rewardId, String userId) {
        AdControl.post(() -> {
            if (!ready) {
                listener.onShowFail(ids, "no ads available");
                return;
            }
            ready = false;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
