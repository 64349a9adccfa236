/*
 * Builds request bodies for the account endpoints and posts them through GPHttp.postString. Each
 * body is wrapped by AloneParams.getBasicParams before sending, and the reply text is returned
 * directly, so the calling thread waits for it; AccountAPI calls these methods from the thread
 * pool. Any exception is printed and yields "".
 */
package com.games.gp.sdks.commonlogin.account;

import android.text.TextUtils;

import com.games.gp.sdks.net.AloneParams;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.user.Funs;
import com.games.gp.sdks.utils.Utils;

import org.json.JSONObject;

public class AccountNet {

    /**
     * 登录
     * @param ext  游戏透传字段，登录成功接口回传
     * @return
     */
    public static String doLogin(String ext, String accUserId) {
        JSONObject params = new JSONObject();
        try {
            // old_uid is sent only when Funs.getUid returns a non-empty value.
            String old_uid = Funs.getUid();
            if (!TextUtils.isEmpty(old_uid)) {
                params.put("old_uid", old_uid); //联运老用户传旧账号
            }
            //accUserId，存入username参数
            if(!TextUtils.isEmpty(accUserId)){
                params.put("username", accUserId);
            }

            params.put("ext", ext);
            // Install referrer fields from Utils are added to the body before it is wrapped with
            // the basic params.
            Utils.fillInstallReferParams(params, true);
            return GPHttp.postString(AccountUrlConfig.getUrl_Login(), "", AloneParams.getBasicParams(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 账号转移 绑定操作
     * @param ext 透传字段
     * @param uid_source 源账号
     * @param uid_target 目标账号
     * @return
     */
    public static String bindTransAccount(String ext,String uid_source,String uid_target){
        JSONObject params = new JSONObject();
        try {
            params.put("uid_source", uid_source);
            params.put("ext", ext);
            params.put("uid_target", uid_target);
            return GPHttp.postString(AccountUrlConfig.getUrl_TransAccount(), "", AloneParams.getBasicParams(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    // 更新用户信息
    public static String updateUserInfo(String phone, String nickname) {
        JSONObject params = new JSONObject();
        try {
            params.put("nickname", nickname);
            params.put("phone",phone);
            // token is always sent as an empty string.
            params.put("token", "");
            return GPHttp.postString(AccountUrlConfig.getUrl_updateUserInfo(),"", AloneParams.getBasicParams(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
