/*
 * Builds the HTTP requests for the online game features: saves, heartbeat, mail, PVP, 3v3 and
 * rankings. Most methods put their arguments into a new JSONObject under fixed keys, post it with
 * JoymHttp.postL or postString to a URL from UltrmanUrls, and return the response body. No state
 * is kept between calls. Each method catches any exception, prints it and returns an empty string,
 * except delMailList, which returns null. The V2 variants add an ext field and take their URLs
 * from UltrmanUrls constants rather than getters.
 */
package com.games.gp.sdks.user.ultrmanHero;

import com.games.gp.sdks.google.GoogleHelper;
import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.Logger;

import org.json.JSONObject;

public class PlanOnlineNet {


    /**
     * The game's JSON is put as one string value under user_data rather than merged into the
     * request object, so it travels as escaped text inside the body.
     */
    public String getGameParam(String gamejson) {
        JSONObject content = new JSONObject();
        try {
            content.put("user_data", gamejson);
            String retJSON = JoymHttp.postString(UltrmanUrls.getGetGameOnlineParms(), content);
            return retJSON;
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    /**
     * 游戏在线存档
     */
    public String gameArchive(String gameData) {
        try {
            JSONObject content = new JSONObject();
            // gameData is posted under data exactly as given; no size or format check is made
            // here.
            content.put("data", gameData);
            // The response from postL is returned directly; only an exception reaches the
            // empty-string fallback below.
            return JoymHttp.postL(UltrmanUrls.getUrl_uploadOnlineArchive(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 游戏在线下载存档
     */
    public String getgameArchive(String archive_type) {
        try {
            JSONObject content = new JSONObject();
            content.put("archive_type", archive_type);
            return JoymHttp.postL(UltrmanUrls.getUrlDownloadOnlineArchive(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 重置游戏在线存档
     * */
    public String resetgameArchive() {
        try {
            return JoymHttp.postString(UltrmanUrls.getUrlResetOnlineArchive(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String checkHeart() {
        try {
            JSONObject content = new JSONObject();
            content.put("username", "");
            return JoymHttp.postString(UltrmanUrls.getUrlOnlineHeartbeat(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    public String delMailList(String mail_ids) {
        try {
            JSONObject content = new JSONObject();
            // mail_ids is sent as a single string, so any joining of several ids into it is up to
            // the caller.
            content.put("mail_ids", mail_ids);
            return JoymHttp.postString(UltrmanUrls.getUrlOnlineDelMailList(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure this returns null rather than "". Callers such as SDKInterface.delMailT must
        // therefore handle null.
        return null;
    }





    public String getPvpUserList() {
        try {
            return JoymHttp.postL(UltrmanUrls.getUrlGetOnlinePvpUserlist(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String getPvpUserData(final String rival_id) {
        try {
            JSONObject content = new JSONObject();
            content.put("rival_id", rival_id);
            return JoymHttp.postL(UltrmanUrls.getUrlGetOnlinePvpUserdata(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String addPvpScore(final String is_win,final String rival_score,final String max_count,final String my_score) {
        try {
            JSONObject content = new JSONObject();
            // All four PVP values are sent as the strings given, with no parsing or range check,
            // so malformed values reach the request unchanged.
            content.put("is_win", is_win);
            content.put("rival_score", rival_score);
            content.put("max_count", max_count);
            content.put("my_score", my_score);
            return JoymHttp.postL(UltrmanUrls.getUrlAddOnlinePvpScore(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String getPvpRank(String limit) {
        try {
            JSONObject content = new JSONObject();
            content.put("limit", limit);
            return JoymHttp.postL(UltrmanUrls.getUrlGetOnlinePvpRank(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String get3V3RandomByRange() {
        try {
            return JoymHttp.postL(UltrmanUrls.getURL_3V3_ONLINE_RandomByRange(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String save3V3Score(String is_win,String max_count) {
        try {
            JSONObject content = new JSONObject();
            content.put("is_win", is_win);
            content.put("max_count", max_count);
            return JoymHttp.postL(UltrmanUrls.getUrl3v3OnlineSaveScore(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String get3V3Top10() {
        try {
            return JoymHttp.postL(UltrmanUrls.getUrl3v3OnlineTop10(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String get3V3Rank(int limit) {
        try {
            JSONObject content = new JSONObject();
            // The int limit is turned into a string so the request carries it as text, like
            // getPvpRank's limit; for example, 10 is sent as "10".
            content.put("limit", ""+limit);
            return JoymHttp.postL(UltrmanUrls.getUrl3v3OnlineRank(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String setAllRanks(String type,String value) {
        try {
            JSONObject content = new JSONObject();
            // type and value are sent as given; getAllRanks sends the same type key to read a
            // board back.
            content.put("type", type);
            content.put("value", value);
            return JoymHttp.postL(UltrmanUrls.getURL_ONLINE_setAllRanks(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String getAllRanks(String type) {
        try {
            JSONObject content = new JSONObject();
            content.put("type", type);
            return JoymHttp.postL(UltrmanUrls.getURL_ONLINE_getAllRanks(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    

    public String getParamConfig() {
        try {
            JSONObject json = new JSONObject();
            // Probes for GoogleHelper by name first. If the class is absent, Class.forName throws
            // a caught exception and google_service falls back to 0, so the request is still sent.
            // When the class is present, the value is 1 or 0 from isHaveGoogleService.
            try {
                Class.forName("com.games.gp.sdks.google.GoogleHelper");
                json.put("google_service",GoogleHelper.isHaveGoogleService()?1:0);
            }catch (Exception e){
                json.put("google_service", 0);
            }
            // dynamic_check is always sent as the string "1", while google_service is sent as an
            // integer.
            json.put("dynamic_check", "1");
            return JoymHttp.postL(UltrmanUrls.getUrlGetConfig(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    

    /**
     * 上传存档
     */
    public String gameArchiveV2(String gameData, String ext) {
        // response starts as "" so that an exception during the post still yields an empty string,
        // the same fallback the other methods return.
        String response = "";
        try {
            JSONObject params = new JSONObject();
            params.put("data", gameData);
            // ext is passed through unchanged. Every V2 method here adds it alongside the fields
            // of its older counterpart.
            params.put("ext", ext);
            response = JoymHttp.postL(
                    UltrmanUrls.URL__UPLOAD_ONLINE_ARCHIVE_V2, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 下载存档 1 为自己的存档 2 敌人的存档
     */
    public String getgameArchiveTV2(String archive_type, String ext) {
        try {
            JSONObject params = new JSONObject();
            params.put("archive_type", archive_type);
            params.put("ext", ext);
            return JoymHttp.postL(UltrmanUrls.URL_DOWNLOAD_ONLINE_ARCHIVE_V2,
                    params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String pvpMulti() {
        try {
            JSONObject params = new JSONObject();
            // Posts an empty JSONObject rather than null, unlike other argument-free requests such
            // as getPvpUserList.
            return JoymHttp.postL(UltrmanUrls.URL_GET_PVP_MULTI, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 保存玩家PVP积分 V2
     */
    public String addPvpScoreV2(String is_win, String rival_score,
            String max_count, String my_score, String ext) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_win", is_win);
            params.put("rival_score", rival_score);
            params.put("max_count", max_count);
            params.put("my_score", my_score);
            params.put("ext", ext);
            return JoymHttp.postL(
                    UltrmanUrls.URL_ADD_ONLINE_PVP_SCORE_V2, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 保存3V3积分
     */
    public String save3V3ScoreV2(String is_win, String max_count, String ext) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_win", is_win);
            params.put("max_count", max_count);
            params.put("ext", ext);
            return JoymHttp.postL(
                    UltrmanUrls.URL_3V3_ONLINE_SAVE_SCORE_V2, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPVPWarRewardList(String type) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", type);
            // This is one of the few requests sent with postString; the other PVP requests use
            // postL.
            return JoymHttp.postString(
                    UltrmanUrls.URL_ONLINE_getPVPWarRewardList, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 更新排行榜
     */
    public String setAllRanksV2(String type, String value, String ext) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", type);
            params.put("value", value);
            params.put("ext", ext);
            return JoymHttp.postL(
                    UltrmanUrls.URL_ONLINE_setAllRanks_V2, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 删除邮件
     */
    public String delMailTV2(String mail_ids, String ext) {
        try {
            JSONObject params = new JSONObject();
            params.put("mail_ids", mail_ids);
            params.put("ext", ext);
            return JoymHttp.postL(
                    UltrmanUrls.URL_ONLINE_DEL_MAIL_LIST_V2, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
