/*
 * Posts mail requests with GPHttp.postString to URLs from AccountUrlConfig and returns the
 * response text. If anything throws, it prints the stack trace and returns an empty string
 * instead.
 */
package com.games.gp.sdks.simfarm.mail;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.simfarm.account.AccountUrlConfig;

import org.json.JSONObject;

public class MailNet {
    /**
     * Fetching mail sends an empty JSON body.
     */
    public static String getMail() {
        JSONObject params = new JSONObject();
        try {
            return GPHttp.postString(AccountUrlConfig.getUrl_MailGet(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String ReceiveMail(String mailIds) {
        JSONObject params = new JSONObject();
        try {
            params.put("mail_ids", mailIds);
            return GPHttp.postString(AccountUrlConfig.getUrl_MailReceive(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
