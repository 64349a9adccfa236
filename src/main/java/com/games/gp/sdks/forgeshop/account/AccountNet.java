/*
 * Builds JSON bodies for login and for binding a source account to a target account, wraps each
 * with AloneParams basic params and posts it through GPHttp, returning the response text. Any
 * exception is printed and becomes an empty string, so callers must read "" as failure.
 */
package com.games.gp.sdks.forgeshop.account;

import android.text.TextUtils;

import com.games.gp.sdks.net.AloneParams;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.Utils;

import org.json.JSONObject;

public class AccountNet {

    public static String doLogin(String ext, String uid) {
        JSONObject jo = new JSONObject();
        try {
            // A null or empty uid leaves "username" out of the body entirely.
            if (!TextUtils.isEmpty(uid))
                jo.put("username", uid);
            jo.put("ext", ext);
            // This runs before wrapping, so the added fields are part of the posted body.
            Utils.fillInstallReferParams(jo,true);
            return GPHttp.postString(AccountUrlConfig.getUrl_Login(),"", AloneParams.getBasicParams(jo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    public static String bindTransAccount(String ext,String uid_source,String uid_target) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("uid_source", uid_source);
            jo.put("ext", ext);
            jo.put("uid_target", uid_target);
            return GPHttp.postString(AccountUrlConfig.getUrl_TransAccount(),"", AloneParams.getBasicParams(jo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
