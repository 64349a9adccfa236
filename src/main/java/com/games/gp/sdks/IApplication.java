/*
 * Implemented by the controller that GPSDKApplication.onCreate obtains by reflection and calls
 * with itself.
 */
package com.games.gp.sdks;

import android.app.Application;

/**
 * 把APP 传入SDK的接口
 */
public interface IApplication {
    void doInitSDK(Application context);
}
