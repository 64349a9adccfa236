// Stand-in for the Vungle SDK (not the vendor's code): init completes on the main looper.
package com.vungle.ads;

import android.content.Context;

import com.standin.ads.AdControl;

public class VungleAds {
    public static void init(Context context, String appId, final InitializationListener listener) {
        AdControl.post(listener::onSuccess);
    }
}
