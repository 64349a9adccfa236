/*
 * Stores the Application passed to setApplication and returns it from getApp, which is null until
 * that call; the current Activity is read from GlobalHelper.
 */
package com.obtalor.sdk.base;

import android.app.Activity;
import android.app.Application;

import com.games.gp.sdks.utils.GlobalHelper;

/**
 * <p>SDK环境参数信息工具类</p>
 */
public class SDKConfig {
    private static Application mApp;
    public static void setApplication(Application app) {
        mApp = app;
    }

    public static Application getApp() {
        return mApp;
    }

    public static Activity getActivity() {
        return GlobalHelper.getmCurrentActivity();
    }
}
