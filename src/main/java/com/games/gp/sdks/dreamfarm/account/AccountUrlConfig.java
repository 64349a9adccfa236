/*
 * Maps each server endpoint to a full URL by joining the host returned by getHost with a relative
 * path. The paths have no leading slash because the host string ends with one. Most paths are kept
 * in static fields, some public and non-final, so reassigning one changes what its getter returns
 * on the next call. The accountNode and transfer-code paths are literals inside their getters.
 */
package com.games.gp.sdks.dreamfarm.account;

public class AccountUrlConfig
{
    /**
     * getUrl_Login builds its URL from this path, and AccountNet.doLogin posts to that URL.
     */
    public static String URL_ACCOUNT_LOGIN = "v1/user/loginGp";
    public static String URL_ACCOUNT_HEART = "v1/user/heartBeat";
    //用户游客账号绑定
    public static String URL_GUEST_BIND = "api/user/bindAccount";
    private static String payinfo = "v1/user/getPayInfo";


    private static String getActivity = "v1/activity/getActivity";

    private static String check = "v1/activity/check";

    public static String URL_ARCHIVE_UPLOAD = "v1/archive/upload";

    public static String URL_ARCHIVE_GETMY = "v1/archive/get";
    public static String URL_ARCHIVE_GETALL = "v1/archive/getAll";

    public static String URL_MAIL_GET = "v1/mail/getAll";
    public static String URL_MAIL_RECEIVE = "v1/mail/receive";

    public static String URL_MONITOR_CHECK = "v1/monitor/check";

    /**
     * Every getter goes through here, so the host is set in one place.
     */
    private static String getHost()
    {
        return "https://api.example/";
    }

    public static String getAccountCheckInfoUrl()
    {
        return getHost() + "v1/user/accountNode";
    }

    public static String getUrl_Login()
    {
        return getHost() + URL_ACCOUNT_LOGIN;
    }

    public static String getUrl_Heart()
    {
        return getHost() + URL_ACCOUNT_HEART;
    }

    public static String getUrl_GuestBind()
    {
        return getHost() + URL_GUEST_BIND;
    }

    public static String getPayinfo(){
        return getHost() + payinfo;
    }


    public static String GetActivity(){
        return getHost() + getActivity;
    }

    public static String GetCheck(){
        return getHost() + check;
    }

    public static String getUrl_UploadArchive()
    {
        return getHost() + URL_ARCHIVE_UPLOAD;
    }

    public static String getUrl_getMyArchive()
    {
        return getHost() + URL_ARCHIVE_GETMY;
    }

    public static String getUrl_getAllArchive()
    {
        return getHost() + URL_ARCHIVE_GETALL;
    }

    public static String getUrl_MailGet()
    {
        return getHost() + URL_MAIL_GET;
    }

    public static String getUrl_MailReceive()
    {
        return getHost() + URL_MAIL_RECEIVE;
    }

    public static String getUrl_MonitorCheck()
    {
        return getHost() + URL_MONITOR_CHECK;
    }

    /**
     * Returns only the URL; the request itself is made by AccountNet.CreateIndiaTransferCode.
     */
    public static String CreateIndiaTransferCode(){
        return getHost()+"v1/user/accountTransferCodeCreate";
    }

}
