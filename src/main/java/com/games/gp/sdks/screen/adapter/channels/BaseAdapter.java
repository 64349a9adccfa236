/*
 * Abstract base for the maker-specific notch adapters that ScreenManager picks: subclasses report
 * whether the screen has a notch and how high it is, and can use the shared status bar height
 * helper and log method.
 */
package com.games.gp.sdks.screen.adapter.channels;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

public abstract class BaseAdapter {
    public abstract int getNotchHeight(Activity iAct);

    public abstract boolean hasNotch(Activity iAct);

    /**
     * Reads the system status_bar_height dimension; if it is missing or the lookup fails, falls
     * back to 20 dp rounded up (density 2.75 gives 55 px), and returns -1 only if both fail.
     */
    protected int getStatusHeight(Activity iAct) {
        int result = -1;
        try {
            Resources res = iAct.getResources();
            //method 1
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (result < 0) {
            try {
                result = (int) Math.ceil(iAct.getResources().getDisplayMetrics().density * 20);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return result;
    }

    protected void printLog(String msg) {
        Log.i("Unity", msg);
    }
}
