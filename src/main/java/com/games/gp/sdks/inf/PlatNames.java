/*
 * String constants for the platform aliases: local, social and analytics services, and stores. Any
 * code comparing against these aliases sees a change of value, so keep each one stable.
 */
package com.games.gp.sdks.inf;

public class PlatNames {
    public final static String PLAT_LOCAL = "local";
    public final static String PLAT_FACEBOOK = "facebook";

    public final static String PLAT_FIREBASE = "fireabase";
    public final static String PLAT_APPBAZAR = "appbazar";

    public final static String PLAT_VGAMEPOP = "vgamepop";
    public final static String PLAT_TRANPAY = "tranpay";
    public final static String PLAT_XIAOQI = "xiaoqi";
    public final static String PLAT_HUAWEI = "huawei";
    public final static String PLAT_BLUESTACK = "bluestack";
    public final static String PLAT_SAMSUNG = "samsung";
    public final static String PLAT_RUSTORE = "rustore";
    public final static String PLAT_ONSTORE = "onstore";
    public final static String PLAT_CATAPPULT = "catappult";
    public final static String PLAT_GOOGLE = "google";

}
