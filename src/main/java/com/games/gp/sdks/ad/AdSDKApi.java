/*
 * Returns the current Activity held by GlobalHelper; the static block logs once, when the class
 * first loads.
 */
package com.games.gp.sdks.ad;

import android.app.Activity;
import android.util.Log;

import com.games.gp.sdks.utils.GlobalHelper;

public class AdSDKApi {
    static {
        Log.e("Unity", "AdSDKApi call");
    }

    public static Activity GetContext() {
        return GlobalHelper.getmCurrentActivity();
    }
}
