/*
 * Lists the login platforms, each holding the simple class name that LoginManager loads from the
 * impl package. NULL has an empty name.
 */
package com.games.gp.sdks.login.plats;

public enum LoginPlat {
    NULL(""), Facebook("FacebookLogin"), Google("GoogleLogin"),
    Mail("EmailLogin"), PlayGames("PlayGameLogin"),Custom("CustomLogin"),Guest("GuestLogin"),
    XIAOQI("XiaoqiLogin"), HUAWEI("HuaWeiLogin"), VGAMEPOP("VgamePopLogin"),VK("RustoreLogin");

    String clsName;

    LoginPlat(String targetC) {
        clsName = targetC;
    }
}
