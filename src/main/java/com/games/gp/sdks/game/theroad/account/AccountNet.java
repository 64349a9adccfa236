/*
 * Builds JSON request bodies for account calls, posts them with GPHttp to endpoints from
 * TheroadUrlConfig and returns the server's raw response string. Every method catches any
 * exception, prints it and returns an empty string, so callers cannot tell a failed request from
 * an empty reply. The two login calls wrap their fields with AloneParams.getBasicParams, while the
 * heartbeat and nickname calls post their bare object.
 */
package com.games.gp.sdks.game.theroad.account;

import android.text.TextUtils;

import com.games.gp.sdks.game.theroad.guest.AccGuestLoginData;
import com.games.gp.sdks.game.theroad.param.TheroadUrlConfig;
import com.games.gp.sdks.net.AloneParams;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.Utils;

import org.json.JSONObject;

public class AccountNet {
    /**
     * Second login step: sends the server id and, when it is non-empty, the guest guid that
     * AccGuestLoginData keeps in preferences.
     */
    public static String doServerLogin(String username,String serverid) {
        JSONObject params = new JSONObject();

        try {
            // A null or empty username is left out of the body rather than sent as an empty field.
            if (!TextUtils.isEmpty(username))
                params.put("username",username);

            params.put("server_id",serverid);


            String guest_uid = AccGuestLoginData.Instance().getGuid();
            if (!TextUtils.isEmpty(guest_uid)) {
                params.put("guest_uid", guest_uid);
            }
            return GPHttp.postString(TheroadUrlConfig.getUrl_Login2(), "", AloneParams.getBasicParams(params));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * First login step: the username when non-empty, plus the install-referrer fields that
     * Utils.fillInstallReferParams adds to the same object.
     */
    public static String doLogin(String username) {
        JSONObject params = new JSONObject();

        try {
            if (!TextUtils.isEmpty(username))
                params.put("username",username);

            Utils.fillInstallReferParams(params, true);

            return GPHttp.postString(TheroadUrlConfig.getUrl_Login1(), "", AloneParams.getBasicParams(params));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String doHeart() {
        JSONObject params = new JSONObject();

        try {
            return GPHttp.postString(TheroadUrlConfig.getUrl_Heart(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Posts the same "nickname" field as updateNickName below, but to the updateNickname path; the
     * capitalized variant targets the changeNickname path and is the one TheroadGameUser calls.
     */
    public static String updateNickname(String nickname) {
        JSONObject params = new JSONObject();

        try {
            params.put("nickname", nickname);
            return GPHttp.postString(TheroadUrlConfig.getUrl_UpdataNickName(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String updateNickName(String nickname) {
        JSONObject params = new JSONObject();

        try {
            params.put("nickname", nickname);
            return GPHttp.postString(TheroadUrlConfig.getUrl_ChangeNickName(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
