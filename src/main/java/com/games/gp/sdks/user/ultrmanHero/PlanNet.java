/*
 * Posts a CD-key as {"cdkey": ...} to the CD-key goods endpoint and returns the raw response, or
 * an empty string after logging any exception.
 */
package com.games.gp.sdks.user.ultrmanHero;

import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.Logger;

import org.json.JSONObject;

public class PlanNet {

    
    public String getCDKey(String cdkey) {
        JSONObject content = new JSONObject();
        try {
            content.put("cdkey", cdkey);
            String retJSON = JoymHttp.postString(UltrmanUrls.getUrlGetCdkeyGoods(), content);
            return retJSON;
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
}
