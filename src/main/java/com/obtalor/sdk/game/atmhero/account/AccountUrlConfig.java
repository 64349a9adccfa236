/*
 * Builds account endpoint URLs. Five getters append fixed paths to the shared baseUrlS, while
 * accountLogin and accountBind append theirs to URLConfig.getCommonServerUrl(), so the two groups
 * can point at different hosts.
 */
package com.obtalor.sdk.game.atmhero.account;

import com.games.gp.sdks.ads.net.URLConfig;
import com.obtalor.sdk.game.atmhero.base.BaseUrlConfig;

public class AccountUrlConfig extends BaseUrlConfig {

    /**
     * The paths have no leading slash, so the base they are joined to must end with one.
     */
    private static String login = "account2/g";
    private static String login2 = "account2/g2";
    private static String upload = "ultapp/stAr";
    private static String down = "ultapp/gtAr";
    private static String getmodules = "modules/getConfig";

    public static String getlogin() {
        return baseUrlS + login;
    }

    public static String getlogin2() {
        return baseUrlS + login2;
    }

    public static String uploadArc() {
        return baseUrlS + upload;
    }

    public static String downArc() {
        return baseUrlS + down;
    }

    public static String getModules() {
        return baseUrlS + getmodules;
    }

    public static String accountLogin() {
        return URLConfig.getCommonServerUrl() + "account/login";
    }

    public static String accountBind() {
        return URLConfig.getCommonServerUrl() + "account2/multiAbuDo";
    }
}
