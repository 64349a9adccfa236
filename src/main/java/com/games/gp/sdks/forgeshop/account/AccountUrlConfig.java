/*
 * Builds the account server's endpoint URLs by putting a fixed host, which ends with a slash, in
 * front of each relative path.
 */
package com.games.gp.sdks.forgeshop.account;

/**
 * 网络url
 */
public class AccountUrlConfig {

    /**
     * Not final, so reassigning it changes what the getter returns.
     */
    public static String URL_ACCOUNT_LOGIN = "accountcenter/accountLoginV2";
    public static String URL_ACCOUNT_TRANSACCOUNT = "accountcenter/accountBindTrans";

    private static String getHost() {
        return "https://api.sdk-service.example/";
    }

    /**
     * 游戏登录接口
     *
     * @return 游戏登录接口
     */
    public static String getUrl_Login() {
        return getHost() + URL_ACCOUNT_LOGIN;
    }

    /**
     * 绑定渠道接口
     *
     * @return 绑定渠道接口
     */
    public static String getUrl_TransAccount() {
        return getHost() + URL_ACCOUNT_TRANSACCOUNT;
    }

}
