// Stand-in for the Vungle SDK (not the vendor's code).
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId, AdConfig config) {
        super(placementId);
    }

    public void play(Context context) {
        present();
    }
}
