/*
 * Builds JSON requests for the account endpoints and posts them, returning the server's reply
 * text, or an empty string on any exception.
 */
package com.games.gp.sdks.user.ultrmanHero;

import com.games.gp.sdks.google.GPToken;
import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.GlobalHelper;

import org.json.JSONObject;

public class AccountNet {
    /**
     * 更新用户信息
     *
     * @param nickname    昵称
     */
    public String updateUser(String nickname) {
        JSONObject param = new JSONObject();
        try {
            param.put("nickname", nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return JoymHttp.postString(UltrmanUrls.getUrlUpdateUser(),param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers cannot tell a failed post from an empty reply, since both yield "".
        return "";
    }

    /**
     * Plain login request with ext, package name and, when the GPToken class is present, the Play
     * token; unlike the guest flow in AccountAPI it sends no referrer or request-hash fields.
     */
    public static String doLogin(String ext) {
        JSONObject param = new JSONObject();
        try {
            param.put("ext", ext);
            param.put("package_name", GlobalHelper.getmCurrentActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.games.gp.sdks.google.GPToken");
            param.put("gp_token", GPToken.getToken());
        } catch (Exception e) {
        }
        try {
            return JoymHttp.postL(UltrmanUrls.getURL_ONLINE_LOGIN(),param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
