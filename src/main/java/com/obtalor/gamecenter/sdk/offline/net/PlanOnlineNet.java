/*
 * Client calls for an online game service: player data upload, cloud archive upload, download and
 * reset, heartbeat, mail deletion, PVP and 3v3 matches and rankings, multi-type rankings and
 * server config. Each method puts its arguments into a JSONObject under the server's field names,
 * posts it with JoymHttp.postString to an address taken from URLConfig, and returns the response
 * text unchanged. The methods share no state, so they can be called in any order. Any exception is
 * printed and turned into a fallback result: "" in most methods, null in delMailList, and nothing
 * in getGameParam, which returns void.
 */
package com.obtalor.gamecenter.sdk.offline.net;

import com.games.gp.sdks.Utils;
import com.games.gp.sdks.account.JoymHttp;
import com.obtalor.gamecenter.sdk.offline.config.URLConfig;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

public class PlanOnlineNet extends BaseNet {

    /**
     * 上传玩家信息，请求在线参数（不使用返回结果）
     *
     * @param gamejson
     */
    public void getGameParam(String gamejson) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_data", gamejson); // 玩家信息

            // The server response is discarded, so callers get no sign of success or failure.
            JoymHttp.postString(URLConfig.getGetGameOnlineParms(), params);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

    }

    /**
     * Uploads the archive text under the "data" field and returns the server reply, or "" when the
     * request throws.
     */
    public String gameArchive(String gameData) {
        try {
            JSONObject params = new JSONObject();
            params.put("data", gameData);
            return JoymHttp.postString(URLConfig.getUrl_uploadOnlineArchive(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Fetches the stored archive of the given type; an empty reply cannot be told apart from a
     * failed request.
     */
    public String getgameArchive(String archive_type) {
        try {
            JSONObject params = new JSONObject();
            params.put("archive_type", archive_type);
            return JoymHttp.postString(URLConfig.getUrlDownloadOnlineArchive(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String resetgameArchive() {
        try {
            // Sends no body parameters, passing null in place of a JSONObject.
            return JoymHttp.postString(URLConfig.getUrlResetOnlineArchive(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Posts a heartbeat request and returns the raw reply, or "" if it throws.
     */
    public String checkHeart() {
        try {
            JSONObject params = new JSONObject();
            params.put("username", "");
            return JoymHttp.postString(URLConfig.getUrlOnlineHeartbeat(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 删除邮件list
     *
     * @param mail_ids
     * @return
     */
    public String delMailList(String mail_ids) {
        try {
            JSONObject params = new JSONObject();
            params.put("mail_ids", mail_ids);
            return JoymHttp.postString(URLConfig.getUrlOnlineDelMailList(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other methods this returns null on failure, so callers must null-check before
        // using the reply.
        return null;
    }

    /**
     * PVP获取对手列表
     *
     * @return
     */
    public String getPvpUserList() {
        try {
            return JoymHttp.postString(URLConfig.getUrlGetOnlinePvpUserlist(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * PVP获取对手详细数据
     *
     * @param rival_id
     * @return
     */
    public String getPvpUserData(String rival_id) {
        try {
            JSONObject params = new JSONObject();
            params.put("rival_id", rival_id);
            return JoymHttp.postString(URLConfig.getUrlGetOnlinePvpUserdata(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * PVP增加积分
     *
     * @param is_win      胜利的标志
     * @param rival_score 对手的积分
     * @param max_count   最大连击
     * @param my_score    我的积分
     * @return
     */
    public String addPvpScore(String is_win, String rival_score, String max_count, String my_score) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_win", is_win);
            params.put("rival_score", rival_score);
            params.put("max_count", max_count);
            params.put("my_score", my_score);
            // All four values travel as strings exactly as passed; nothing here checks that they
            // are numeric.
            return JoymHttp.postString(URLConfig.getUrlAddOnlinePvpScore(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * PVP 获取排行榜
     *
     * @param limit
     * @return
     */
    public String getPvpRank(String limit) {
        try {
            JSONObject params = new JSONObject();
            params.put("limit", limit);
            return JoymHttp.postString(URLConfig.getUrlGetOnlinePvpRank(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 3v3 获取对手的数据
     *
     * @return
     */
    public String get3V3RandomByRange() {
        try {
            // Takes no parameters and asks the server to choose the opponent data.
            return JoymHttp.postString(URLConfig.getURL_3V3_ONLINE_RandomByRange(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 3v3 保存分数。
     *
     * @param is_win
     * @param max_count
     * @return
     */
    public String save3V3Score(String is_win, String max_count) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_win", is_win);
            params.put("max_count", max_count);
            // The result is sent as the given string, such as "1", without conversion.
            return JoymHttp.postString(URLConfig.getUrl3v3OnlineSaveScore(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 3v3 前10
     *
     * @return
     */
    public String get3V3Top10() {
        try {
            // Takes no parameters; the count of ten lies in the endpoint, not in any argument sent
            // from here.
            return JoymHttp.postString(URLConfig.getUrl3v3OnlineTop10(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 3v3 积分排名
     *
     * @param limit
     * @return
     */
    public String get3V3Rank(int limit) {
        try {
            JSONObject params = new JSONObject();
            // The int is turned into a string, so a limit of 10 is sent as "10", the same form
            // getPvpRank passes.
            params.put("limit", "" + limit);
            return JoymHttp.postString(URLConfig.getUrl3v3OnlineRank(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 多排行榜设置
     *
     * @param type
     * @param value
     * @return
     */
    public String setAllRanks(String type, String value) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", type);
            params.put("value", value);
            // Sends the ranking type and value as given strings and returns the raw server reply.
            return JoymHttp.postString(URLConfig.getURL_ONLINE_setAllRanks(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 多排行榜查询
     *
     * @param type
     * @return
     */
    public String getAllRanks(String type) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", type);
            // Only the ranking type is sent, and the result is returned unparsed.
            return JoymHttp.postString(URLConfig.getURL_ONLINE_getAllRanks(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 服务器获取参数配置
     *
     * @return
     */
    public String getParamConfig() {
        String rvl = "";
        try {
            JSONObject params = new JSONObject();

            //加入判断是否有 google service的上传
            if (Utils.isHaveGoogleService()) {
                params.put("google_service", 1);
            } else {
                params.put("google_service", 0);
            }

            rvl = JoymHttp.postString(URLConfig.getUrlGetConfig(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays "" when the request throws, matching the fallback of the other methods.
        return rvl;
    }

}
