/*
 * Builds the server endpoint URLs by joining one of two fixed roots, getNetRoot or getApiRoot,
 * with a relative path. Most paths are private fields read only through their matching getters.
 * The V2 constants are full URLs joined once when the class is initialized. Net-root paths serve
 * login, user updates, heartbeat, archives, PvP, 3v3, rankings and account binding; api-root paths
 * serve CD keys, all-param and config fetches, old-style mail deletion, ad config, payment and
 * monthly stats.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.text.TextUtils;

public class UltrmanUrls {
    /**
     * Relative path joined with the api root by getUrlPayOrder.
     */
    private static final String URL_PAY_ORDER = "pay/gp.ord";//下订单
    /**
     * Starts empty; getActivityUrl fills in the default on the first read that finds it empty and
     * returns that value from then on.
     */
    private static String URL_NEW_ACTIVITY="";
    
    /**
     * A full URL kept as a public, non-final field; this class does not join it with either root.
     */
    public static String LOG_ROOT          = "https://log.gamesvc.example/";
    private static String URL_GET_CDKEY_GOODS = "cdk/ex"; // 充值码接口
    private static String URL_UPDATE_USER = "v1/user.nkUpt"; // 更新用户昵称/签名等相关信息

    private static String URL_GET_ALL_PARAM = "game/getAllParam"; // 获取所有配置

    private static String URL_ACCOUNT_LOGIN_ONLY= "v2/user.lg";

    private static String URL_ONLINE_HEARTBEAT = "v1/user.ht";  //上传心跳，获取在线人数

    private static String URL_GET_CONFIG = "paramConfig2/get"; //取参数

    /**
     * Joined with the api root by getUrlOnlineDelMailList, unlike URL_ONLINE_DEL_MAIL_LIST_V2,
     * which is built on the net root.
     */
    private static String URL_ONLINE_DEL_MAIL_LIST = "ml/rev"; //删除邮件

    //存档相关
    private static String URL__UPLOAD_ONLINE_ARCHIVE = "v2/ar.st"; //上传存档
    private static String URL_DOWNLOAD_ONLINE_ARCHIVE = "v2/ar.gt"; //下载存档
    private static String URL_RESET_ONLINE_ARCHIVE = "ultandroid/resetUserArchives"; //重置存档

    //pv1 排位赛
    private static String URL_ADD_ONLINE_PVP_SCORE ="v2/p1.scInc"; //添加积分
    private static String URL_GET_ONLINE_PVP_USERLIST="v2/p1.lstNear"; //获取用户列表
    private static String URL_GET_ONLINE_PVP_RANK="v2/p1.lstRnk"; //获取用户排位
    private static String URL_GET_ONLINE_PVP_USERDATA="v2/p1.rival"; //获取单个对手数据


    //pv1 3v3
    private static String URL_3V3_ONLINE_SAVE_SCORE="v2/p3.wnAdd"; //胜利获取+1
    private static String URL_3V3_ONLINE_RANK="v2/p3.lstRnk"; //用户3v3胜利积分获取
    private static String URL_3V3_ONLINE_RandomByRange="v2/p3.rival"; //随机取点用户
    private static String URL_3V3_ONLINE_TOP10="v2/p3.lastTop10"; //3v3上期前十

    private static String GET_GAME_ONLINE_PARMS="v1/ck";

    private static String URL_ONLINE_setAllRanks="v2/rnks.st"; //上传玩家排行
    private static String URL_ONLINE_getAllRanks="v2/rnks.gt";//获取玩家排行

    private static String URL_AD_CONFIG="biddingad/getBiddingConfig"; //获取广告配置

    private static String URL_PAY_CHECK = "pay/google.ck"; //校验订单

    /**
     * These constants are joined in declaration order during class initialization. That works
     * because getNetRoot returns a literal without reading any static field.
     */
    public static final String URL__UPLOAD_ONLINE_ARCHIVE_V2 = getNetRoot() + "archive/st";
    public static final String URL_DOWNLOAD_ONLINE_ARCHIVE_V2 = getNetRoot() + "archive/gt";
    public static final String URL_GET_PVP_MULTI = getNetRoot() + "pvpmulti/rank";
    public static final String URL_ONLINE_setAllRanks_V2 = getNetRoot() + "ultandroid/setAllRanks2";
    public static final String URL_ONLINE_getPVPWarRewardList = getNetRoot() + "ultapp/settleRewards";
    public static final String URL_3V3_ONLINE_SAVE_SCORE_V2 = getNetRoot() + "ultandroid/pvp3AddWins2";
    public static final String URL_ADD_ONLINE_PVP_SCORE_V2 = getNetRoot() + "ultandroid/pvp1AddScore2";

    //请求删除邮件
    public static final String URL_ONLINE_DEL_MAIL_LIST_V2 = getNetRoot() + "account2/delMail";

    /**
     * Both roots end with "/" and every path starts without one, so joining gives exactly one
     * separator, e.g. net root + "v2/ar.gt".
     */
    private static String getNetRoot(){
        return  "https://net.gamesvc.example/";
    }

    private static String getApiRoot(){
        return "https://api.gamesvc.example/";
    }

    /**
     * Lazily sets the default activity URL the first time the field is empty; callers pass the
     * result through UrlUtils.getUrlConfig before use.
     */
    public static String getActivityUrl() {
    	if(TextUtils.isEmpty(URL_NEW_ACTIVITY)){
    		URL_NEW_ACTIVITY="https://h5.gamesvc.example";
    	}
        return URL_NEW_ACTIVITY;
    }

    /**
     * Same value as the net root.
     */
    public static String getAlianceRoot(){

        return  getNetRoot();
    }

    public static String getUrlGetCdkeyGoods() {
        return getApiRoot() + URL_GET_CDKEY_GOODS;
    }

    public static String getUrlUpdateUser() {
        return getNetRoot() + URL_UPDATE_USER;
    }

    public static String getUrlGetAllParam() {
        return getApiRoot() + URL_GET_ALL_PARAM;
    }

    public static String getUrlAccountLoginOnly(){
        return getNetRoot() + URL_ACCOUNT_LOGIN_ONLY;
    }
    
    public static String getUrlOnlineHeartbeat(){
        return getNetRoot() + URL_ONLINE_HEARTBEAT;
    }

    public static String getUrlGetConfig(){
        return getApiRoot() + URL_GET_CONFIG;
    }

    public static String getUrlOnlineDelMailList(){
        return getApiRoot() + URL_ONLINE_DEL_MAIL_LIST;
    }

    //存档相关
    public static String getUrl_uploadOnlineArchive(){
        return getNetRoot() + URL__UPLOAD_ONLINE_ARCHIVE;
    }
    public static String getUrlDownloadOnlineArchive(){
        return getNetRoot() + URL_DOWNLOAD_ONLINE_ARCHIVE;
    }
    public static String getUrlResetOnlineArchive(){
        return getNetRoot() + URL_RESET_ONLINE_ARCHIVE;
    }

    public static String getUrlAddOnlinePvpScore(){
        return getNetRoot() + URL_ADD_ONLINE_PVP_SCORE;
    }
    public static String getUrlGetOnlinePvpUserlist(){
        return getNetRoot() + URL_GET_ONLINE_PVP_USERLIST;
    }
    public static String getUrlGetOnlinePvpRank(){
        return getNetRoot() + URL_GET_ONLINE_PVP_RANK;
    }
    public static String getUrlGetOnlinePvpUserdata(){
        return getNetRoot() + URL_GET_ONLINE_PVP_USERDATA;
    }

/**************************** pv1 3v3 开始 ********************************************/
    public static String getUrl3v3OnlineSaveScore(){
        return getNetRoot()+ URL_3V3_ONLINE_SAVE_SCORE;
    }
    public static String getUrl3v3OnlineRank(){
        return getNetRoot() + URL_3V3_ONLINE_RANK;
    }
    public static String getURL_3V3_ONLINE_RandomByRange(){
        return getNetRoot() + URL_3V3_ONLINE_RandomByRange;
    }
    public static String getUrl3v3OnlineTop10(){
        return getNetRoot() + URL_3V3_ONLINE_TOP10;
    }
/**************************** pv1 3v3 结束 ********************************************/
    
    public static String getGetGameOnlineParms(){
        return getNetRoot() + GET_GAME_ONLINE_PARMS;
    }

    public static String getURL_ONLINE_setAllRanks(){
        return getNetRoot() + URL_ONLINE_setAllRanks;
    }
    public static String getURL_ONLINE_getAllRanks(){
        return getNetRoot() + URL_ONLINE_getAllRanks;
    }

    /**
     * Login path written inline rather than in a field. It is a different path from
     * getUrlAccountLoginOnly, which UserBiz uses for guest login; both sit on the net root.
     */
    public static String getURL_ONLINE_LOGIN(){
        return getNetRoot() + "v2/user.lg2";
    }
    
    public static String getUrlAdConfig(){
        return getApiRoot() + URL_AD_CONFIG;
    }

    public static String getUrlPayCheck(){
        return getApiRoot() + URL_PAY_CHECK;
    }

    public static String getUrlPayOrder() {
        return getApiRoot() + URL_PAY_ORDER;
    }
    /**
     * Account binding uses the net root.
     */
    public static String accountBind() {
        return getNetRoot() + "account2/multiAbu";
    }
    //上报日志月末查询[pay/gom.sts]
    public static String getCheckMonthStatsUrl(){
        return getApiRoot() + "pay/gom.sts";
    }

}
