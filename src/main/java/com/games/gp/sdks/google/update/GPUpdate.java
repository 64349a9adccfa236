/*
 * Holds two update request-code constants and an initUpdate entry point that, as written, only
 * writes one log line.
 */
package com.games.gp.sdks.google.update;

import android.content.Context;

import com.games.gp.sdks.utils.Logger;

/**
 * Google Play 自带 更新
 */
public class GPUpdate {

    private static final int FLEXIBLE_UPDATE_REQUEST_CODE = 100;

    private static final int IMMEDIATE_UPDATE_REQUEST_CODE = 101;

    public static void initUpdate(Context context){
        Logger.i("GPUpdate initUpdate");
    }

}
