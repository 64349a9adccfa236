/*
 * Delegates the current-activity lookup to the GlobalHelper in the utils package.
 */
package com.games.gp.sdks;

import android.app.Activity;

public class GlobalHelper {
    public static Activity getmCurrentActivity(){
        return com.games.gp.sdks.utils.GlobalHelper.getmCurrentActivity();
    }
}
