/*
 * Builds the endpoint addresses the SDK posts to. Most endpoints are kept as relative path
 * strings, some composed from a private prefix, and each getter prepends
 * GlobalUrilHelper.getCommonServerUrl() at call time, so the server base may change between calls
 * without touching the paths. A few endpoints keep their path inline in the getter instead of in a
 * field. The activity address is held apart as a full URL, replaceable through setActivityUrl and
 * passed through GPHttp.isSandboxModel when read, and getFlag derives a host prefix from a stored
 * node selection.
 */
package com.games.gp.sdks.user.common;

import android.text.TextUtils;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.GlobalUrilHelper;
import com.games.gp.sdks.utils.DataCenter;

public class CommonUrls {

    /**
     * Private prefixes are joined with endpoint names in the static initializers below, so each
     * composed path is fixed once the class is initialized; reassigning a prefix afterwards would
     * not change paths already built.
     */
    private static String ACCOUNT_CONTROL = "user/";
    private static String BIG_BEAR_CONTROL = "bigbear/";

    /**
     * Held as a full address rather than a relative path: it is never joined with the common
     * server base, only replaced by setActivityUrl and read by getActivityUrl.
     */
    private static String URL_NEW_ACTIVITY = "https://activity.example/";

    /**
     * Public, non-final paths that other code may reassign; the matching getter reads the field on
     * each call, so a new value applies from the next call on. For example this one evaluates to
     * bigbear/getCDKey, and getUrlGetCdkeyGoods returns the server base followed by that.
     */
    public static String URL_GET_CDKEY_GOODS = BIG_BEAR_CONTROL + "getCDKey";
    public static String URL_GET_PACKS_LIST = "paramconfigv2/gt";

    public static String URL_QUICK_REG = ACCOUNT_CONTROL + "quickReg";

    public static String URL_USER_LOGIN = ACCOUNT_CONTROL + "login";

    public static String URL_GET_MAIL_LIST = "game/getMailList";
    public static String URL_UPDATE_USER = "user/updateUser";

    public static String URL_GET_ALL_PARAM = "game/getAllParam";

    public static String URL_UPLOAD_RANK_SCORE = "ranks/setRanks";
    public static String URL_GET_RANK_DATA = "ranks/getRanks";
    public static String URL_UPLOAD_USER_RANK_INFO = "ranks/uploadUserInfo";

    /**
     * Shared by the six PVP paths here and by the commonInterface and filter paths further down,
     * so all eight sit under the same segment.
     */
    private static String COMMON_PVP_RANK_SCRIPT = "commonpvp2/";
    public static String URL_COMMON_PVP_RANK_setArchive = COMMON_PVP_RANK_SCRIPT + "setArchive";
    public static String URL_COMMON_PVP_RANK_getArchive = COMMON_PVP_RANK_SCRIPT + "getArchive";
    public static String URL_COMMON_PVP_RANK_getRank = COMMON_PVP_RANK_SCRIPT + "getRank";
    public static String URL_COMMON_PVP_RANK_setRank = COMMON_PVP_RANK_SCRIPT + "setRank";
    public static String URL_COMMON_PVP_RANK_getPvpRival = COMMON_PVP_RANK_SCRIPT + "getRival";
    public static String URL_COMMON_PVP_RANK_getNearUsers = COMMON_PVP_RANK_SCRIPT + "getNearUsers";

    /**
     * Same segment as URL_UPLOAD_RANK_SCORE and URL_GET_RANK_DATA, so setRanks and getRanks here
     * evaluate to the same strings as those two fields.
     */
    private static String COMMON_RANK_SCRIPT = "ranks/";
    public static String URL_COMMON_RANK_setRanks = COMMON_RANK_SCRIPT + "setRanks";
    public static String URL_COMMON_RANK_getRanks = COMMON_RANK_SCRIPT + "getRanks";
    public static String URL_COMMON_RANK_getR = COMMON_RANK_SCRIPT + "getR";
    public static String URL_COMMON_RANK_getNearRank = COMMON_RANK_SCRIPT + "getNearRank";

    public static String URL_COMMON_PVP_RANK_commonInterface = COMMON_PVP_RANK_SCRIPT + "commonInterface";
    public static String URL_COMMON_PVP_FILTER = COMMON_PVP_RANK_SCRIPT + "filter";


    private static String ARENA = "arena/";
    public static String URL_GET_ARENA_LIST = ARENA + "list";
    public static String URL_GET_ARENA_RIVAL = ARENA + "rival";

    public static String URL_SUB_ARENA_RESULT = ARENA + "result";

    /**
     * Returns the stored node selection followed by api., or just api. when nothing is stored.
     * With a stored value of ab the result is abapi.; the value is concatenated as is, so any
     * separator has to be part of what was stored.
     */
    public static String getFlag() {
        String preNode = DataCenter.GetStringFromSp("server_node_selected", "");
        // TextUtils.isEmpty treats both null and the empty default as no selection.
        if (!TextUtils.isEmpty(preNode)) {
            return preNode + "api.";
        }

        return "api.";
    }

    /**
     * Reads the field at call time, so a value set by setActivityUrl is picked up; the caller gets
     * whatever GPHttp.isSandboxModel returns for it, not the raw field.
     */
    public static String getActivityUrl() {
        String url = URL_NEW_ACTIVITY;
        return GPHttp.isSandboxModel(url);
    }

    /**
     * Any string, null included, replaces the address used by later getActivityUrl calls; no check
     * is made here.
     */
    public static void setActivityUrl(String url) {
        URL_NEW_ACTIVITY = url;
    }

    /**
     * These endpoints keep their relative path inline rather than in a field, so outside code
     * cannot change them; like the others they resolve the server base on each call.
     */
    public static String getNotice() {
        return GlobalUrilHelper.getCommonServerUrl() + "game/getNotice";
    }

    public static String getHotResConfig() {
        return GlobalUrilHelper.getCommonServerUrl() + "game/getGameResourceHotUpdate";
    }

    public static String getGameActivity() {
        return GlobalUrilHelper.getCommonServerUrl() + "game/getActivity";
    }

    public static String checkGameActivity() {
        return GlobalUrilHelper.getCommonServerUrl() + "game/check";
    }

    public static String getPayInfo() {
        return GlobalUrilHelper.getCommonServerUrl() + "game/getPayInfo";
    }

    public static String getversioncheck() {
        return GlobalUrilHelper.getCommonServerUrl() + "game/checkVersion";
    }

    public static String getUrlPushData() {
        return GlobalUrilHelper.getCommonServerUrl() + "biddingad/getBiddingConfig";
    }

    public static String getUrlPaycheck() {

        return GlobalUrilHelper.getCommonServerUrl() + "pay/googleBillCheck";
    }

    public static String getUrlPayOrder() {
        return GlobalUrilHelper.getCommonServerUrl() + "pay/order";
    }

    public static String getUrlGetCdkeyGoods() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_GET_CDKEY_GOODS;
    }

    public static String getUrlGetPacksList() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_GET_PACKS_LIST;
    }

    public static String getUrlQuickReg() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_QUICK_REG;
    }

    public static String getUrlUserLogin() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_USER_LOGIN;
    }

    public static String getUrlGetMailList() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_GET_MAIL_LIST;
    }

    public static String getUrlDelMail() {
        return GlobalUrilHelper.getCommonServerUrl() + "game/rmMail";
    }

    public static String getUrlUpdateUser() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_UPDATE_USER;
    }

    public static String getUrlGetAllParam() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_GET_ALL_PARAM;
    }

    public static String getUrlUploadRankScore() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_UPLOAD_RANK_SCORE;
    }

    public static String getUrlGetRankData() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_GET_RANK_DATA;
    }

    public static String getUrlUploadUserRankInfo() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_UPLOAD_USER_RANK_INFO;
    }

    //pvp 排行榜接口
    public static String getURL_COMMON_PVP_RANK_setArchive() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_COMMON_PVP_RANK_setArchive;
    }
    public static String getURL_COMMON_PVP_RANK_getArchive() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_COMMON_PVP_RANK_getArchive;
    }
    public static String getURL_COMMON_PVP_RANK_getRank() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_COMMON_PVP_RANK_getRank;
    }
    public static String getURL_COMMON_PVP_RANK_setRank() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_COMMON_PVP_RANK_setRank;
    }
    public static String getURL_COMMON_PVP_RANK_getPvpRival() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_COMMON_PVP_RANK_getPvpRival;
    }
    public static String getURL_COMMON_PVP_RANK_getNearUsers() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_COMMON_PVP_RANK_getNearUsers;
    }

    //普通排行榜接口
    public static String getURL_COMMON_RANK_setRanks() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_COMMON_RANK_setRanks;
    }
    public static String getURL_COMMON_RANK_getRanks() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_COMMON_RANK_getRanks;
    }
    /**
     * Serves the ranks/getR path held in URL_COMMON_RANK_getR.
     */
    public static String getURL_COMMON_RANK_getR100() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_COMMON_RANK_getR;
    }
    public static String getURL_COMMON_RANK_getNearRank() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_COMMON_RANK_getNearRank;
    }
    //万能接口
    public static String getURL_COMMON_PVP_RANK_commonInterface() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_COMMON_PVP_RANK_commonInterface;
    }
    //过滤
    public static String getURL_COMMON_PVP_Filter() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_COMMON_PVP_FILTER;
    }

    //竞技场接口

    public static String getURL_GET_ARENA_List() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_GET_ARENA_LIST;
    }

    public static String getURL_GET_ARENA_Rival() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_GET_ARENA_RIVAL;
    }

    public static String getURL_SUB_ARENA_Result() {
        return GlobalUrilHelper.getCommonServerUrl() + URL_SUB_ARENA_RESULT;
    }

    /**
     * Inline pay path resolved against the current server base, like getUrlPaycheck and
     * getUrlPayOrder.
     */
    public static String getCheckMonthStatsUrl() {
        return GlobalUrilHelper.getCommonServerUrl() + "pay/findMonthly";
    }

}
