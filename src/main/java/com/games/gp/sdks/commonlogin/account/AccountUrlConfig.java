/*
 * Holds account and archive endpoint paths and joins each to a single host. The path fields are
 * public, static and not final, so code that reassigns one changes the URL its getter builds from
 * then on; the currency paths are inline literals that cannot be changed that way.
 */
package com.games.gp.sdks.commonlogin.account;

public class AccountUrlConfig {

    /**
     * 登录地址
     */
    public static String URL_ACCOUNT_LOGIN = "commonaccountcenter/accountLogin";
    /**
     * 绑定操作
     */
    public static String URL_ACCOUNT_TRANSACCOUNT = "commonaccountcenter/accountBindTrans";


    /**
     * 修改用戶信息
     */
    public static String URL_UPDATE_USER = "user/updateUser";

    /**
     * 上传存档
     */
    public static String URL_ARCHIVE_UPLOAD = "archive/commonArcSet";

    /**
     * 获取所有存档
     */
    public static String URL_ARCHIVE_GETALL = "archive/commonArcGetAll";



    /**
     * host服务器地址
     */
    private static String getHost() {
        return "https://api.gameapi.example/";
    }

    /**
     * 获取登录地址
     */
    public static String getUrl_Login(){
        return getHost() + URL_ACCOUNT_LOGIN;
    }

    /**
     * 获取账号转移绑定地址
     */
    public static String getUrl_TransAccount(){
        return getHost() + URL_ACCOUNT_TRANSACCOUNT;
    }

    /**
     * 更新用户信息
     */
    public static String getUrl_updateUserInfo(){
        return getHost() + URL_UPDATE_USER;
    }

    /**
     * 上传云存档
     */
    public static String getUrl_UploadArchive(){
        return getHost() + URL_ARCHIVE_UPLOAD;
    }

    /**
     * 获取所有云存档
     */
    public static String getUrl_getAllArchive(){
        return getHost() + URL_ARCHIVE_GETALL;
    }

    /**
     * 扣除用户货币
     */
    public static String getUrl_decCurrency(){
        return getHost() + "archive/currencyDec";
    }

    /**
     * 增加用户货币
     */
    public static String getUrl_incCurrency(){
        return getHost() + "archive/currencyInc";
    }

    /**
     * 获取所有用户货币
     */
    public static String getUrl_getAllCurrency(){
        return getHost() + "archive/currencyGetAll";
    }


}
