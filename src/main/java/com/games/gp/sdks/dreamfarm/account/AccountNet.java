/*
 * Builds the JSON bodies for the account endpoints and posts them with GPHttp.postString, passing
 * an empty string as the second argument and returning the reply body. Each method catches any
 * exception and returns "" instead, so callers always get a string. Only doLogin adds shared
 * fields: an optional username and guest_uid, server_version "2", install-referrer fields, and
 * then the basic parameters from AloneParams. The other methods send only their own fields, and
 * doHeart sends an empty object.
 */
package com.games.gp.sdks.dreamfarm.account;

import android.text.TextUtils;

import com.games.gp.sdks.dreamfarm.guest.AccGuestLoginData;
import com.games.gp.sdks.net.AloneParams;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.Utils;

import org.json.JSONObject;

public class AccountNet {
    /**
     * Posts only the username to the accountNode endpoint.
     */
    public static String doAccountLogin(String username) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", username);
            return GPHttp.postString(AccountUrlConfig.getAccountCheckInfoUrl(), "",params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String doLogin(String username) {
        JSONObject params = new JSONObject();
        try {
            // Guest login passes "", so the username field is left out rather than sent empty.
            if (!TextUtils.isEmpty(username)) {
                params.put("username", username);
            }

            // A stored guest uid is sent whenever it is non-empty, for account logins as well as
            // guest ones.
            String guest_uid = AccGuestLoginData.Instance().getGuid();
            if (!TextUtils.isEmpty(guest_uid)) {
                params.put("guest_uid", guest_uid);
            }

            params.put("server_version", "2");

            Utils.fillInstallReferParams(params, true);

            // AloneParams.getBasicParams receives the filled object, and its result is what gets
            // posted.
            return GPHttp.postString(AccountUrlConfig.getUrl_Login(), "",AloneParams.getBasicParams(params));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 心跳
     */
    public static String doHeart() {
        JSONObject params = new JSONObject();
        try {
            return GPHttp.postString(AccountUrlConfig.getUrl_Heart(), "",params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Posts only the username to the guest-bind endpoint.
     */
    public static String doGuestBindLogin(String username) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", username);
            return GPHttp.postString(AccountUrlConfig.getUrl_GuestBind(), "",params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPayInfo(String start_ts,String end_ts){
        JSONObject params = new JSONObject();
        try {
            params.put("start_ts", start_ts);
            params.put("end_ts", end_ts);
            return GPHttp.postString(AccountUrlConfig.getPayinfo(), "",params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public static String CreateIndiaTransferCode(String ext) {
        JSONObject params = new JSONObject();
        try {
            params.put("ext", ext);
            return GPHttp.postString(AccountUrlConfig.CreateIndiaTransferCode(), "",params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
