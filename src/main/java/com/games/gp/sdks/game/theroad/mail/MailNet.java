/*
 * Sends mail requests to the game server with GPHttp and returns the raw reply, or an empty string
 * when an exception is caught. MailAPI calls both methods from pool threads.
 */
package com.games.gp.sdks.game.theroad.mail;

import com.games.gp.sdks.game.theroad.param.TheroadUrlConfig;
import com.games.gp.sdks.net.GPHttp;

import org.json.JSONObject;

public class MailNet {
    public static String getMail() {
        JSONObject params = new JSONObject();

        try {
            return GPHttp.postString(TheroadUrlConfig.getUrl_MailGet(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The ids string is sent as given in "mailIds" to the mail removal path, so the list format is
     * whatever the caller builds.
     */
    public static String receiveMails(String ids) {
        JSONObject params = new JSONObject();

        try {
            params.put("mailIds", ids);
            return GPHttp.postString(TheroadUrlConfig.getUrl_MailDel(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
