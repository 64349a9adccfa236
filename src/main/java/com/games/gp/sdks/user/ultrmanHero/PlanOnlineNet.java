package com.games.gp.sdks.user.ultrmanHero;

import com.games.gp.sdks.google.GoogleHelper;
import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.Logger;

import org.json.JSONObject;

/**
 * One method per online endpoint, each posting a JSON body and returning the raw reply; on an
 * exception most return an empty string, and delMailList returns null.
 */
public class PlanOnlineNet {


    public String getGameParam(String gamejson) {
        JSONObject content = new JSONObject();
        try {
            // The game JSON goes in as a string value under user_data, not as a nested object.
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
            content.put("data", gameData);
            // Upload and download of archives go through postL, while reset, heartbeat and mail
            // deletion use postString.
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
            // Posts a null body, because the reset takes no parameters.
            return JoymHttp.postString(UltrmanUrls.getUrlResetOnlineArchive(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String checkHeart() {
        try {
            JSONObject content = new JSONObject();
            // The username is always sent as an empty string.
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
            content.put("mail_ids", mail_ids);
            return JoymHttp.postString(UltrmanUrls.getUrlOnlineDelMailList(), content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null on failure, unlike the empty string the other methods return, so callers
        // must check for both.
        return null;
    }





    public String getPvpUserList() {
        try {
            // No parameters, so the body is null.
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
            // The int is turned into a string so the server gets the same type as getPvpRank's
            // limit.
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
    
    

    /**
     * Reports whether Google services are present, plus a fixed dynamic_check flag of "1", then
     * asks the server for the pack and config list.
     */
    public String getParamConfig() {
        try {
            JSONObject json = new JSONObject();
            try {
                // Loads the helper class by name first; if it is missing, the exception leads to
                // google_service 0 instead of a failure.
                Class.forName("com.games.gp.sdks.google.GoogleHelper");
                json.put("google_service",GoogleHelper.isHaveGoogleService()?1:0);
            }catch (Exception e){
                json.put("google_service", 0);
            }
            json.put("dynamic_check", "1");
            return JoymHttp.postL(UltrmanUrls.getUrlGetConfig(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    

    public String gameArchiveV2(String gameData, String ext) {
        return postV2(UltrmanUrls.URL__UPLOAD_ONLINE_ARCHIVE_V2, "data", gameData, "ext", ext);
    }

    public String getgameArchiveTV2(String archive_type, String ext) {
        return postV2(UltrmanUrls.URL_DOWNLOAD_ONLINE_ARCHIVE_V2, "archive_type", archive_type, "ext", ext);
    }

    public String pvpMulti() {
        return postV2(UltrmanUrls.URL_GET_PVP_MULTI);
    }

    public String addPvpScoreV2(String is_win, String rival_score, String max_count, String my_score, String ext) {
        return postV2(UltrmanUrls.URL_ADD_ONLINE_PVP_SCORE_V2, "is_win", is_win, "rival_score", rival_score,
                "max_count", max_count, "my_score", my_score, "ext", ext);
    }

    public String save3V3ScoreV2(String is_win, String max_count, String ext) {
        return postV2(UltrmanUrls.URL_3V3_ONLINE_SAVE_SCORE_V2, "is_win", is_win, "max_count", max_count, "ext", ext);
    }

    public String getPVPWarRewardList(String type) {
        try {
            JSONObject content = new JSONObject();
            content.put("type", type);
            return JoymHttp.postString(UltrmanUrls.URL_ONLINE_getPVPWarRewardList, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String setAllRanksV2(String type, String value, String ext) {
        return postV2(UltrmanUrls.URL_ONLINE_setAllRanks_V2, "type", type, "value", value, "ext", ext);
    }

    private String postV2(String url, String... keyValues) {
        try {
            JSONObject content = new JSONObject();
            for (int i = 0; i < keyValues.length; i += 2) {
                content.put(keyValues[i], keyValues[i + 1]);
            }
            return JoymHttp.postL(url, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
