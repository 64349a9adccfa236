// Stand-in for the Mintegral SDK (not the vendor's code): an interstitial of the "unit_id" it is given; a show reports shown and closed.
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBridgeConstans;
import com.standin.ads.AdControl;

import java.util.Map;

public class MBInterstitialHandler {
    private final MBridgeIds ids;
    private InterstitialListener listener;
    private boolean ready;

    public MBInterstitialHandler(Context context, Map<String, Object> params) {
        ids = new MBridgeIds((String) params.get(MBridgeConstans.PLACEMENT_ID), (String) params.get("unit_id"));
    }

    public void setInterstitialListener(InterstitialListener l) {
        listener = l;
    }

    public void preload() {
        AdControl.post(() -> {
            ready = !AdControl.fails(ids.getUnitId());
            if (ready) {
                listener.onInterstitialLoadSuccess(ids);
            } else {
                listener.onInterstitialLoadFail(ids, "no ads available");
            }
        });
    }

    public void show() {
        AdControl.post(() -> {
            if (!ready) {
                listener.onInterstitialShowFail(ids, "no ads available");
                return;
            }
            ready = false;
            listener.onInterstitialShowSuccess(ids);
            listener.onInterstitialClosed(ids);
        });
    }
}
