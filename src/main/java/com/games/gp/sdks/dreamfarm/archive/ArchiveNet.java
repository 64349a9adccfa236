/*
 * Builds the JSON body for each archive request, posts it with GPHttp to the matching
 * AccountUrlConfig URL, and returns the raw response text for the caller to parse.
 */
package com.games.gp.sdks.dreamfarm.archive;

import com.games.gp.sdks.dreamfarm.account.AccountUrlConfig;
import com.games.gp.sdks.net.GPHttp;

import org.json.JSONObject;

public class ArchiveNet {

    public static String updateArchive(String data) {

        JSONObject params = new JSONObject();
        try {

            // The archive arrives already serialized and goes out as a single string field named
            // data.
            params.put("data", data);
            return GPHttp.postString(AccountUrlConfig.getUrl_UploadArchive(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Errors are printed and reported as an empty string, which callers pass on unchanged.
        return "";
    }

    public static String getMyArchive(String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("archive_type", type);
            return GPHttp.postString(AccountUrlConfig.getUrl_getMyArchive(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAllArchives() {
        JSONObject params = new JSONObject();

        try {
            return GPHttp.postString(AccountUrlConfig.getUrl_getAllArchive(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
