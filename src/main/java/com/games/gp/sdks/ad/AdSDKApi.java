package com.games.gp.sdks.ad;

import android.util.Log;

/**
 * The static block only logs once, when the class is first loaded.
 */
public class AdSDKApi {
    static {
        Log.e("Unity", "AdSDKApi call");
    }
}
