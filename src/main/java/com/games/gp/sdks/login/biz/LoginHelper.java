/*
 * Keeps the last successful login as two strings in the app's private SharedPreferences file,
 * which is named after the package: the LoginPlat constant name and the user id. An empty or
 * unrecognised stored name reads back as LoginPlat.NULL. quitLogin writes empty strings instead of
 * removing the keys, so a cleared record and a never-set record look the same to every reader.
 */
package com.games.gp.sdks.login.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.games.gp.sdks.login.plats.LoginPlat;

/**
 * 登陆工具类
 *
 */
public class LoginHelper {

    // 获取Sp
    private static SharedPreferences getSP(final Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }
	
	// 设置上次登陆信息
    public static void setLastLoginType(final Context context, final LoginPlat plat, final String userId) {
        // plat.name() throws NullPointerException for a null plat. apply() writes to disk
        // asynchronously, but the in-memory value is visible to the next get at once.
        getSP(context).edit()
                .putString("_gp_login_type_", plat.name())
                .putString("_gp_login_userId_", userId)
                .apply();
    }
	
	// 上次登陆信息
    public static LoginPlat getLastLoginType(final Context context) {
        String plat = getSP(context).getString("_gp_login_type_", "");

        if (TextUtils.isEmpty(plat)) {
            return LoginPlat.NULL;
        }

        try {
            // valueOf throws IllegalArgumentException for a name with no matching constant. That
            // exception is caught and mapped to NULL.
            return LoginPlat.valueOf(plat);
        } catch (Exception ex) {
            return LoginPlat.NULL;
        }
    }
	
	// 上次登陆信息
    public static String getLastLoginUserId(final Context context) {
        // Defaults to "" when no id has been stored.
        return getSP(context).getString("_gp_login_userId_", "");
    }

    // 注销
    public static void quitLogin(final Context context) {
        getSP(context).edit()
                .putString("_gp_login_type_", "")
                .putString("_gp_login_userId_", "")
                .apply();
    }
}
