/*
 * Posts save-archive requests to the game server and returns the raw response text. Each method
 * puts its arguments in a fresh JSON object, sends it with GPHttp to a path from TheroadUrlConfig,
 * and returns an empty string if anything throws.
 */
package com.games.gp.sdks.game.theroad.archive;

import com.games.gp.sdks.game.theroad.param.TheroadUrlConfig;
import com.games.gp.sdks.net.GPHttp;

import org.json.JSONObject;

public class ArchiveNet {
    /**
     * The archive content travels as one string field "data", passed through unchanged.
     */
    public static String updateArchive(String data) {
        JSONObject params = new JSONObject();

        try {
            params.put("data", data);
            return GPHttp.postString(TheroadUrlConfig.getUrl_UploadArchive(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getMyArchive(String mode) {
        JSONObject params = new JSONObject();

        try {
            params.put("archive_type", mode);
            return GPHttp.postString(TheroadUrlConfig.getUrl_getMyArchive(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the same archive_type field as getMyArchive, plus rival_id naming whose archive to
     * fetch.
     */
    public static String getRivalArchive(String rid, String mode) {
        JSONObject params = new JSONObject();

        try {
            params.put("rival_id", rid);
            params.put("archive_type", mode);
            return GPHttp.postString(TheroadUrlConfig.getUrl_getRivalArchive(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
