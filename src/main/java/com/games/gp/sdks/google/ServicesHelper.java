/*
 * Routes the Play Games calls to GPServices only when one static flag allows it. initServics
 * clears the flag only when the current activity has the games APP_ID meta-data and Play services
 * reports code 0, then initializes GPServices. While the flag is set, the other methods answer at
 * once with an empty id or false, so initServics must run before them.
 */
package com.games.gp.sdks.google;

import android.text.TextUtils;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;
import com.google.android.gms.common.GoogleApiAvailability;

public class ServicesHelper {

    private static boolean isDisbleModule = true;

    public static void initServics() {
        try {
            String info = Utils.getMetaData(GlobalHelper.getmCurrentActivity
                    (), "com.google.android.gms.games.APP_ID");
            if (TextUtils.isEmpty(info)) {
                Logger.i("无配置serverid值" + info);
                return;
            }
            int code = GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(GlobalHelper.getmCurrentActivity
                            ());
            if (code != 0) {
                Logger.i("google service 不可用： " + code);
                return;
            }
            // Cleared before GPServices.initServics runs; if that call throws, the catch sets it
            // to true again.
            isDisbleModule = false;
            GPServices.initServics();
        } catch (Exception e) {
            Logger.i("无配置serverid值 error");
            isDisbleModule = true;
        }

    }

    public static void getPlayerId(final Action<String> mcallback) {
        if (isDisbleModule) {
            // The callback is still called, with an empty string, so a caller waiting on it gets
            // an answer when the module is off.
            mcallback.onResult("");
            return;
        }
        GPServices.getPlayerId(mcallback);
    }

    public static void loginGames(final Action<String> callback) {
        if (isDisbleModule) {
            callback.onResult("");
            return;
        }
        GPServices.loginGames(callback);
    }

    public static void checkSignIn(final Action<Boolean> callback) {
        if (isDisbleModule) {
            callback.onResult(false);
            return;
        }
        GPServices.checkSignIn(callback);
    }
}
