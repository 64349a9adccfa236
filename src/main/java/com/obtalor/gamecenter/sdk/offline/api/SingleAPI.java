/*
 * Delivers string results from Java to Unity through UnityPlayer.UnitySendMessage in three forms:
 * a named method on the fixed SDKLinkUI object, the fixed OnResult method on a named object, or an
 * explicit object and method. Each form does nothing when Global.isTest is set, and drops the
 * message with a log line when the name it checks is null or empty. Each also logs and swallows
 * any exception, so callers such as the SDKInterface worker threads never see a failure.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import com.games.gp.sdks.account.Global;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.unity3d.player.UnityPlayer;

public class SingleAPI {

    public static void sendMessageToUnity(String callbackName, String msg) {
        if (Global.isTest) {
            return;
        }

        try {

            if (callbackName == null || "".equals(callbackName)) {
                log("callbackName is null");
                return;
            }

            // A null message is sent as an empty string.
            if (msg == null) {
                msg = "";
            }

            log("send msg to " + callbackName + " and message is " + msg);

            UnityPlayer.UnitySendMessage("SDKLinkUI", callbackName, msg);

        } catch (Exception e) {
            log("send error " + e.toString());
            e.printStackTrace();
        }
    }

    public static void sendDyamicObjectMessageToUnity(String objectName, String msg) {
        if (Global.isTest) {
            return;
        }

        try {

            if (objectName == null || "".equals(objectName)) {
                log("objectName is null");
                return;
            }

            if (msg == null) {
                msg = "";
            }
            log("send msg to " + objectName + " and message is " + msg);

            // Used when the receiving Unity object varies; the method called is always OnResult.
            UnityPlayer.UnitySendMessage(objectName, "OnResult", msg);

        } catch (Exception e) {

            log("send error " + e.toString());

            e.printStackTrace();
        }
    }


    public static void sendMessageToUnity(String objName, String callbackName, String msg) {
        if (Global.isTest) {
            return;
        }

        try {

            if (callbackName == null || "".equals(callbackName)) {
                log("callbackName is null");
                return;
            }

            log("send msg to " + objName + " on method " + callbackName + " and message is " + msg);

            UnityPlayer.UnitySendMessage(objName, callbackName, msg);

            log("send finish ");
        } catch (Exception e) {
            log("send error " + e.toString());
            e.printStackTrace();
        }
    }


    private static void log(String msg) {
        Log.i("Unity", msg);
    }


}
