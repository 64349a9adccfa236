/*
 * Adds account fields to an outgoing request JSON: the guid read from preferences, a fixed
 * server_id of "1", and, only when a username is known, that same username under both "username"
 * and "aid". If a put throws, the error is printed and the fields already added stay in the JSON.
 */
package com.games.gp.sdks.commonlogin;

import android.text.TextUtils;

import com.games.gp.sdks.commonlogin.account.AccUserLoginData;
import com.games.gp.sdks.inf.IParam;

import org.json.JSONObject;

public class CommonLoginParam implements IParam {
    @Override
    public void fillParam(JSONObject json) {
        try{
            //账号guid
            json.put("guid", AccUserLoginData.Instance().getGuid());

            //区服信息
            json.put("server_id","1");

            //有用户名时才传
            if (!TextUtils.isEmpty(AccUserLoginData.Instance().getPlatUserName())) {
                json.put("username", AccUserLoginData.Instance().getPlatUserName());
                json.put("aid", AccUserLoginData.Instance().getPlatUserName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
