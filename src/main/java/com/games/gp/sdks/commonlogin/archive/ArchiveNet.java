/*
 * Builds small JSON bodies and posts them with GPHttp.postString to archive URLs taken from
 * AccountUrlConfig, returning the response text. Any exception while building or posting is
 * printed and becomes an empty string, which ArchiveAPI forwards to Unity unchanged.
 */
package com.games.gp.sdks.commonlogin.archive;

import com.games.gp.sdks.commonlogin.account.AccountUrlConfig;
import com.games.gp.sdks.net.GPHttp;

import org.json.JSONObject;

public class ArchiveNet {

    public static String updateArchive(String ext , String arcs) {
        JSONObject object = new JSONObject();
        try{
            object.put("ext" , ext);
            object.put("arcs" , arcs);
            return GPHttp.postString(AccountUrlConfig.getUrl_UploadArchive(), "",object);
        }catch (Exception e){e.printStackTrace();}
        return "";
    }

    public static String getMyArchive(String type , String ext) {
        JSONObject object = new JSONObject();
        try{
            // The single type argument is sent under the plural key "types".
            object.put("types" , type);
            object.put("ext" , ext);
            return GPHttp.postString(AccountUrlConfig.getUrl_getAllArchive(), "",object);
        }catch (Exception e){e.printStackTrace();}
        return "";
    }
}
