/*
 * Sends the activity and check requests through GPHttp to URLs from AccountUrlConfig and returns
 * each response body as a string.
 */
package com.games.gp.sdks.dreamfarm.activity;

import com.games.gp.sdks.dreamfarm.account.AccountUrlConfig;
import com.games.gp.sdks.net.GPHttp;

import org.json.JSONObject;

public class ActivityNet {
    public static String getActivity() {

        JSONObject curObj = new JSONObject();
        try {
            return GPHttp.postString(AccountUrlConfig.GetActivity(), "", curObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Errors from building or posting the request are printed and become an empty string, so
        // callers never see an exception.
        return "";
    }

    public static String check(String ext) {

        JSONObject curObj = new JSONObject();

        try {
            curObj.put("ext", ext);

            return GPHttp.postString(AccountUrlConfig.GetCheck(), "", curObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
