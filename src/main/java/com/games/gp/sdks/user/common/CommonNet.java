/*
 * Sends each SDK request as a JSON parameter object to a URL from CommonsUrls through
 * GPHttp.postString and returns the response text. Every method catches any exception and returns
 * "", so callers cannot tell a failed request from an empty reply.
 */
package com.games.gp.sdks.user.common;

import com.games.gp.sdks.net.GPHttp;

import org.json.JSONObject;

public class CommonNet {

    public String getGameActivityParam(){
        try {
            JSONObject param = new JSONObject();

            // The request carries an empty parameter object; the second argument is "" in every
            // method here, whereas AllParamNet passes "data".
            return GPHttp.postString(CommonsUrls.getGameActivity(), "", param);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public String checkGameActivityParam(String  ext){
        try {
            JSONObject param = new JSONObject();
            param.put("ext", ext);
            return GPHttp.postString(CommonsUrls.checkGameActivity(), "", param);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Both timestamps are forwarded as the caller's strings, with no check on format or order.
     */
    public String getPaySum(String start_ts,String end_ts) {
        try {

            JSONObject param = new JSONObject();
            param.put("start_ts", start_ts);
            param.put("end_ts", end_ts);

            return GPHttp.postString(CommonsUrls.getPayInfo(), "", param);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 版本更新
     */
    public String versionCheck() {
        try {
            JSONObject param = new JSONObject();
            return GPHttp.postString(CommonsUrls.getversioncheck(), "", param);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取H5游戏配置
     *
     * @param gameid 游戏id
     */
    public String getH5GameConfig(int gameid) {
        try {
            JSONObject param = new JSONObject();
            // The game id goes as a JSON number under "h5_game_id", the same key uploadH5GameEvent
            // uses.
            param.put("h5_game_id", gameid);
            return GPHttp.postString(CommonsUrls.getH5GameConfig(), "", param);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 上传H5游戏事件
     */
    public String uploadH5GameEvent(String eventType, int eventValue, int gameId, String ext) {
        try {
            JSONObject param = new JSONObject();
            param.put("h5_game_id", gameId);
            param.put("event_type", eventType);
            param.put("event_value", eventValue);
            param.put("ext", ext);

            return GPHttp.postString(CommonsUrls.uploadH5GameEvent(), "", param);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
