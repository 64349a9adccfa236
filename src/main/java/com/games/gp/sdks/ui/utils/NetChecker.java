/*
 * Turns success or failure of ad config, registration and login into fixed event keys, each sent
 * with an empty value to ChannelPlatManager.sendEvent under the channel string "fireabase".
 */
package com.games.gp.sdks.ui.utils;

import com.games.gp.sdks.ChannelPlatManager;

/**
 * @Description: 事件发送
 */
public class NetChecker {

    public static void SendAdConfigResult(boolean isSuccess) {
        if (isSuccess) {
            SendEvent("AdConfig_Success", "");
        } else {
            SendEvent("AdConfig_Fail", "");
        }
    }

    public static void SendRegResult(boolean isSuccess) {
        if (isSuccess)
            SendEvent("Reg_Success", "");
        else
            SendEvent("Reg_Fail", "");
        // A registration result always produces two events, Reg_* then Login_* with the same
        // outcome, because registering also counts as logging in.
        SendLoginResult(isSuccess);
    }

    public static void SendLoginResult(boolean isSuccess) {
        if (isSuccess)
            SendEvent("Login_Success", "");
        else
            SendEvent("Login_Fail", "");

    }

    public static void SendEvent(String key, String value) {
        ChannelPlatManager.sendEvent(key, value, "fireabase");
    }

}
