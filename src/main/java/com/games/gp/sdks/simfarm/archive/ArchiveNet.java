/*
 * Builds the JSON body for each archive request and posts it with GPHttp.postString to the URL
 * from AccountUrlConfig, returning the response string. Any exception, whether from building the
 * body or from the post, is printed and turned into an empty string. Callers therefore always get
 * either a response or "".
 */
package com.games.gp.sdks.simfarm.archive;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.simfarm.account.AccountUrlConfig;

import org.json.JSONObject;

public class ArchiveNet {

    public static String updateArchive(String data) {
        JSONObject params = new JSONObject();
        try {
            params.put("data", data);
            return GPHttp.postString(AccountUrlConfig.getUrl_UploadArchive(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getMyArchive(String strs) {
        JSONObject params = new JSONObject();
        try {
            params.put("archive_type", strs);
            return GPHttp.postString(AccountUrlConfig.getUrl_getMyArchive(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Posts an empty JSON object, since listing every archive needs no fields.
     */
    public static String getAllArchives() {
        JSONObject params = new JSONObject();
        try {
            return GPHttp.postString(AccountUrlConfig.getUrl_getAllArchive(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
