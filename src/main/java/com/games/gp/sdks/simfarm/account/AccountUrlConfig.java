/*
 * Builds the server endpoints by appending a relative path to one fixed host on each call. The
 * path fields are public, static and non-final, so reassigning one changes every URL built from it
 * afterwards. The account-check path is a literal inside its getter and can't be changed that way.
 */
package com.games.gp.sdks.simfarm.account;

public class AccountUrlConfig {
    public static String URL_ACCOUNT_LOGIN = "v1/user/loginGp";
    //post  心跳接口
    public static String URL_ACCOUNT_HEART = "v1/user/heartBeat";
    //post  上传存档接口
    public static String URL_ARCHIVE_UPLOAD = "v1/archive/upload";
    //post  获取我的存档
    public static String URL_ARCHIVE_GETMY = "v1/archive/get";
    //post  获取玩家存档
    public static String URL_ARCHIVE_GETALL = "v1/archive/getAll";
    //   获取我的邮件
    public static String URL_MAIL_GET = "v1/mail/getAll";
    //   领取邮件
    public static String URL_MAIL_RECEIVE = "v1/mail/receive";
    public static String URL_MONITOR_CHECK = "v1/monitor/check";

    private static String getHost() {
        // Ends with a slash because every path is appended without a leading one.
        return "https://game-api.example/";
    }

    public static String getAccountCheckInfoUrl() {
        return getHost() + "v1/user/accountNode";
    }

    public static String getUrl_Login() {
        return getHost() + URL_ACCOUNT_LOGIN;
    }

    public static String getUrl_Heart() {
        return getHost() + URL_ACCOUNT_HEART;
    }

    public static String getUrl_UploadArchive() {
        return getHost() + URL_ARCHIVE_UPLOAD;
    }

    public static String getUrl_getMyArchive() {
        return getHost() + URL_ARCHIVE_GETMY;
    }

    public static String getUrl_getAllArchive() {
        return getHost() + URL_ARCHIVE_GETALL;
    }

    public static String getUrl_MailGet() {
        return getHost() + URL_MAIL_GET;
    }

    public static String getUrl_MailReceive() {
        return getHost() + URL_MAIL_RECEIVE;
    }

    public static String getUrl_MonitorCheck() {
        return getHost() + URL_MONITOR_CHECK;
    }
}
