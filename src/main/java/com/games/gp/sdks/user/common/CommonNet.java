package com.games.gp.sdks.user.common;

import com.games.gp.sdks.net.GPHttp;

import org.json.JSONObject;

/**
 * Each request posts a JSON body and returns the raw reply, or "" on any exception, so callers
 * cannot tell failure from an empty reply.
 */
public class CommonNet {

    public String getGameActivityParam(){
        try {
            JSONObject param = new JSONObject();

            // An empty key name is passed here, unlike the "data" key used for the all-param
            // request.
            String result = GPHttp.postString(CommonsUrls.getGameActivity(), "", param);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public String checkGameActivityParam(String  ext){
        try {
            JSONObject param = new JSONObject();
            param.put("ext", ext);
            String result = GPHttp.postString(CommonsUrls.checkGameActivity(), "", param);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getPaySum(String start_ts,String end_ts) {
        try {

            JSONObject param = new JSONObject();
            param.put("start_ts", start_ts);
            param.put("end_ts", end_ts);

            String result = GPHttp.postString(CommonsUrls.getPayInfo(), "", param);
            return result;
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
            String result = GPHttp.postString(CommonsUrls.getversioncheck(), "", param);
            return result;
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
            param.put("h5_game_id", gameid);
            String result = GPHttp.postString(CommonsUrls.getH5GameConfig(), "", param);

            return result;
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

            String result = GPHttp.postString(CommonsUrls.uploadH5GameEvent(), "", param);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
