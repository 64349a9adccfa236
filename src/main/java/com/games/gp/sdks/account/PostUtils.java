/*
 * Gates a network check behind the remote parameter openNetCheck. When the check is off, the Unity
 * callback is answered at once. Otherwise the ip, port and callback names go to a CheckNetDialog
 * shown on the UI thread.
 */
package com.games.gp.sdks.account;

import android.app.AlertDialog;

import com.games.gp.sdks.data.NetCheckConfig;
import com.games.gp.sdks.logoff.ui.CheckNetDialog;
import com.games.gp.sdks.net.ParamUtils;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

public class PostUtils {

    private static AlertDialog mdialog;
    private static JSONObject mactionJd;
    private static NetCheckConfig mconfig;
    private static int totalprogress = 0;
    private static int curprogress = 0;
    private static String logMessage;

    public static void doCheck(final String ip, final int port, final String callbackObj, final String callbackFun) {
        // With the feature off, the caller still gets "1" even though no check has run.
        if (!isNetCheckOpen()) {
            Logger.i("未开启功能");
            UnityHelper.UnitySendMessage(callbackObj, callbackFun, "1");
            return;
        }
        // The dialog is created and shown on the UI thread, as Android views require, and
        // answering the callback is left to the dialog.
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                new CheckNetDialog(GlobalHelper.getmCurrentActivity(), ip, port, callbackObj, callbackFun).show();
            }
        });
    }

    private static boolean isNetCheckOpen() {
        // A missing parameter defaults to "1", so the check is on unless the parameter is set to
        // some other value.
        String openNetCheck = ParamUtils.optParam("openNetCheck", "1");
        if ("1".equals(openNetCheck)) {
            return true;
        }
        return false;
    }
}
