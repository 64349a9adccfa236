/*
 * Sends the account requests to the server and returns the response body as text, or "" whenever
 * building or posting the request throws. AccountAPI calls doLogin and doHeart from pool threads,
 * and each call blocks until the reply arrives. Only doLogin wraps its fields with the AloneParams
 * basic parameters and adds install-referrer data.
 */
package com.games.gp.sdks.simfarm.account;

import android.text.TextUtils;

import com.games.gp.sdks.net.AloneParams;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.simfarm.guest.AccGuestLoginData;
import com.games.gp.sdks.utils.Utils;

import org.json.JSONObject;

public class AccountNet {
    /**
     * 账号登录检测接口
     * @param username  检测点账号
     * @return          检测结果
     */
    public static String doAccountLogin(String username) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", username);
            // Posts only the username, with no basic parameters.
            return GPHttp.postString(AccountUrlConfig.getAccountCheckInfoUrl(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 账号登录接口
     * @param username    账号名
     * @return          登录结果
     */
    public static String doLogin(String username) {
        JSONObject params = new JSONObject();
        try {
            // An empty username, as in guest login, is left out rather than sent blank. A stored
            // guest uid is added in either case, so the server also sees it on account logins.
            if (!TextUtils.isEmpty(username)) {
                params.put("username", username);
            }
            String guest_uid = AccGuestLoginData.Instance().getGuid();
            if (!TextUtils.isEmpty(guest_uid)) {
                // 如果，游客登录
                params.put("guest_uid", guest_uid);
            }

            Utils.fillInstallReferParams(params, true);

            return GPHttp.postString(AccountUrlConfig.getUrl_Login(), "", AloneParams.getBasicParams(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 心跳接口
     *
     */
    public static String doHeart() {
        // Posts an empty object; the reply text is returned as is.
        JSONObject params = new JSONObject();
        try {
            return GPHttp.postString(AccountUrlConfig.getUrl_Heart(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
