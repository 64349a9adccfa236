/*
 * Carries one login outcome: status, platform, message, code, and platform user ID, which starts
 * as an empty string.
 */
package com.games.gp.sdks.login.models;

import com.games.gp.sdks.login.plats.LoginPlat;

public class LoginResultMsg {
    public LoginStatus status;
    public LoginPlat mPlat;
    public String message;
    public String code;
    public String platID = "";

    public LoginResultMsg(LoginPlat plat) {
        mPlat = plat;
    }
}
