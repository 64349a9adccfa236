/*
 * Builds the request URLs for the game's online features (login, heartbeat, archives, PvP and 3v3
 * ranks, mail, payment, ads and config) by joining a path onto one of two root strings. Some
 * endpoints are public static final fields that become absolute during class initialization.
 * Others are getters that concatenate a relative path field with a root on every call. Fields
 * built only from ULT_ANDROID stay relative, so callers must go through the matching getter to get
 * a full URL. The only state that changes at runtime is the cached activity URL and the public
 * LOG_ROOT.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.text.TextUtils;

public class UltrmanUrls {

    /**
     * Shared path prefix. Fields built from it alone, without getNetRoot(), hold a path with no
     * host, and a getter such as getGetGameOnlineParms adds the root.
     */
    private static final String ULT_ANDROID = "ultandroid/";

    public static final String GET_GAME_ONLINE_PARMS                        = ULT_ANDROID+"getGameParam";//获取在线玩法的参数

    /**
     * Prefix for the V2 archive fields, which end in "st" for upload and "gt" for download.
     */
    private static final String ULT_ANDROIDV2 = "archive/";
    /**
     * Relative path, turned into a full URL by getUrlGetOnlinePvpUserdata. Reading the field
     * directly gives no host.
     */
    public static final String URL_GET_ONLINE_PVP_USERDATA                  = ULT_ANDROID + "pvp1GetRival";
    public static final String URL_ADD_ONLINE_PVP_SCORE                     = ULT_ANDROID + "pvp1AddScore";
    public static final String URL_GET_ONLINE_PVP_RANK                      = ULT_ANDROID + "pvp1GetScoreRankList";

    public static final String URL_3V3_ONLINE_RANK                          = ULT_ANDROID + "pvp3GetWinsRank";
    public static final String URL_3V3_ONLINE_RandomByRange                 = ULT_ANDROID + "pvp3GetRandomRival";
    public static final String URL_3V3_ONLINE_TOP10                         = ULT_ANDROID + "pvp3LastGetTop10";
    /**
     * Absolute already, because getNetRoot() runs while the class initializes. It returns a
     * literal and reads no other field, so declaration order cannot leave it null here.
     */
    public static final String URL__UPLOAD_ONLINE_ARCHIVE_V2 = getNetRoot() + ULT_ANDROIDV2 + "st";
    public static final String URL_DOWNLOAD_ONLINE_ARCHIVE_V2 = getNetRoot() + ULT_ANDROIDV2 + "gt";
    //匹配
    public static final String URL_GET_PVP_MULTI = getNetRoot() + "pvpmulti/rank";



    /**
     * Absolute and points at setAllRanks2. The getter getURL_ONLINE_setAllRanks uses the separate
     * "v2/rnks.st" path instead.
     */
    public static final String URL_ONLINE_setAllRanks_V2 = getNetRoot() + ULT_ANDROID + "setAllRanks2";//上传全部排行榜


    public static final String URL_ONLINE_getPVPWarRewardList = getNetRoot() + "ultapp/settleRewards";
    public static final String URL_3V3_ONLINE_SAVE_SCORE_V2 = getNetRoot() + ULT_ANDROID + "pvp3AddWins2";
    public static final String URL_ADD_ONLINE_PVP_SCORE_V2 = getNetRoot() + ULT_ANDROID + "pvp1AddScore2";

    //请求删除邮件
    public static final String URL_ONLINE_DEL_MAIL_LIST_V2 = getNetRoot() + "account2/delMail";

    /**
     * Empty until getActivityUrl is first called, which fills it lazily.
     */
    private static String URL_NEW_ACTIVITY = "";


    /**
     * Public and non-final, so any code can replace it at runtime.
     */
    public static String LOG_ROOT = "https://api.gamesvc.example/";
    /**
     * getNetRoot and getApiRoot return the same host today, but the endpoints are split between
     * them (pay, config, CDK and ads use getApiRoot). Editing one root moves only its own group.
     */
    private static String getNetRoot() {
         return "https://netapi.gamesvc.example/";  //网络地址
    }

    private static String getApiRoot() {
        return "https://netapi.gamesvc.example/";  //api地址
    }
    /**
     * If the cached value is null or empty, TextUtils.isEmpty is true and the default host is
     * stored; later calls return the cached value. Two threads making the first call together both
     * store the same constant, so the result is the same.
     */
    public static String getActivityUrl() {
        if (TextUtils.isEmpty(URL_NEW_ACTIVITY)) {
            URL_NEW_ACTIVITY = "https://gameh5.gamesvc.example";
        }
        return URL_NEW_ACTIVITY;
    }

    /**
     * Same result as getNetRoot().
     */
    public static String getAlianceRoot() {
        return getNetRoot();
    }

    private static String URL_GET_CDKEY_GOODS = "cdk/ex";

    public static String getUrlGetCdkeyGoods() {
        return getApiRoot() + URL_GET_CDKEY_GOODS;
    }

    private static String URL_UPDATE_USER = "v1/user.nkUpt";   //更新用户昵称

    public static String getUrlUpdateUser() {
        return getNetRoot() + URL_UPDATE_USER;
    }   //更新用户昵称




    private static String URL_GET_ALL_PARAM = "game/getAllParam";   //获取所有的参数

    public static String getUrlGetAllParam() {
        return getApiRoot() + URL_GET_ALL_PARAM;
    }   //获取所有的参数


    private static String URL_ACCOUNT_LOGIN_ONLY = "v2/user.lg";   //游戏登录-只需要登录

    public static String getUrlAccountLoginOnly() {
        return getNetRoot() + URL_ACCOUNT_LOGIN_ONLY;
    }

    private static String URL_ONLINE_HEARTBEAT = "user/heartbeatV2";   //心跳，保持通信

    public static String getUrlOnlineHeartbeat() {
        return getNetRoot() + URL_ONLINE_HEARTBEAT;
    }

    private static String URL_GET_CONFIG = "paramConfig2/get";   //获取配置表
    public static String getUrlGetConfig() {
        return getApiRoot() + URL_GET_CONFIG;
    }   //获取配置表



    private static String URL_ONLINE_DEL_MAIL_LIST = "ml/rev";      //请求删除邮件
    public static String getUrlOnlineDelMailList() {
        return getApiRoot() + URL_ONLINE_DEL_MAIL_LIST;
    }

    /**
     * The path is written inline here rather than kept in a field.
     */
    public static String accountBind() {
        return getNetRoot() + "account2/multiAbu";
    }


    private static String URL__UPLOAD_ONLINE_ARCHIVE = "v2/ar.st";     //上传在线玩法存档
    public static String getUrl_uploadOnlineArchive() {
        return getNetRoot() + URL__UPLOAD_ONLINE_ARCHIVE;
    }


    private static String URL_DOWNLOAD_ONLINE_ARCHIVE = "v2/ar.gt";     //下载在线玩法存档
    public static String getUrlDownloadOnlineArchive() {
        return getNetRoot() + URL_DOWNLOAD_ONLINE_ARCHIVE;
    }


    /**
     * Unlike the "v2/ar.*" archive paths, this path spells out the "ultandroid/" prefix itself.
     */
    private static String URL_RESET_ONLINE_ARCHIVE = "ultandroid/resetUserArchives";     //重置在线玩法存档
    public static String getUrlResetOnlineArchive() {
        return getNetRoot() + URL_RESET_ONLINE_ARCHIVE;
    }



    /**
     * Adds the root to the relative URL_ADD_ONLINE_PVP_SCORE. URL_ADD_ONLINE_PVP_SCORE_V2 is a
     * separate, already absolute field for pvp1AddScore2.
     */
    public static String getUrlAddOnlinePvpScore() {
        return getNetRoot() + URL_ADD_ONLINE_PVP_SCORE;
    }



    private static String URL_GET_ONLINE_PVP_USERLIST = "ultandroid/pvp1GetNearScoreList";//获取分数相近的玩家列表
    public static String getUrlGetOnlinePvpUserlist() {
        return getNetRoot() + URL_GET_ONLINE_PVP_USERLIST;
    }




    public static String getUrlGetOnlinePvpRank() {
        return getNetRoot() + URL_GET_ONLINE_PVP_RANK;
    }

    public static String getUrlGetOnlinePvpUserdata() {
        return getNetRoot() + URL_GET_ONLINE_PVP_USERDATA;
    }



    private static String URL_3V3_ONLINE_SAVE_SCORE = "v2/p3.wnAdd";//上传3v3胜场
    public static String getUrl3v3OnlineSaveScore() {
        return getNetRoot() + URL_3V3_ONLINE_SAVE_SCORE;
    }


    public static String getUrl3v3OnlineRank() {
        return getNetRoot() + URL_3V3_ONLINE_RANK;
    }


    public static String getURL_3V3_ONLINE_RandomByRange() {
        return getNetRoot() + URL_3V3_ONLINE_RandomByRange;
    }


    public static String getUrl3v3OnlineTop10() {
        return getNetRoot() + URL_3V3_ONLINE_TOP10;
    }

    public static String getGetGameOnlineParms() {
        return getNetRoot() + GET_GAME_ONLINE_PARMS;
    }




    private static String URL_ONLINE_setAllRanks = "v2/rnks.st";
    public static String getURL_ONLINE_setAllRanks() {
        return getNetRoot() + URL_ONLINE_setAllRanks;
    }



    private static String URL_ONLINE_getAllRanks = "v2/rnks.gt";
    /**
     * Builds the URL from the inline path "ultandroid/getAllRanks" on the net root.
     */
    public static String getURL_ONLINE_getAllRanks() {
        return getNetRoot() + "ultandroid/getAllRanks";
    }

    /**
     * Produces the same string as getUrlGetOnlinePvpRank.
     */
    public static String URL_GET_ONLINE_PVP_RANK1() {
        return getNetRoot() + URL_GET_ONLINE_PVP_RANK;
  }

    /**
     * Net root plus "v2/user.lg2", distinct from the "v2/user.lg" path that getUrlAccountLoginOnly
     * returns.
     */
    public static String getURL_ONLINE_LOGIN() {
        return getNetRoot() + "v2/user.lg2";
    }



    private static String URL_AD_CONFIG = "biddingad/getBiddingConfig";   //广告
    public static String getUrlAdConfig() {
        return getApiRoot() + URL_AD_CONFIG;
    }



    private static String URL_PAY_CHECK = "pay/google.ck";   //支付校验
    public static String getUrlPayCheck() {
        return getApiRoot() + URL_PAY_CHECK;
    }   //支付校验


    private static String URL_PAY_ORDER = "pay/gp.ord";   //生成订单
    public static String getUrlPayOrder() {
        return getApiRoot() + URL_PAY_ORDER;
    }  //生成订单



    /**
     * Uses the API root with an inline path.
     */
    public static String getCheckMonthStatsUrl() {
        return getApiRoot() + "pay/gom.sts";     //查询月度状态
    }
}
