/*
 * Static account lookups built on UserMgr, plus a guest login through UserBiz. The uid comes only
 * from the guest path: first a cached guest uid, otherwise a cached user with no username. The
 * token and nickname are read from the current login user, and a nickname change is saved back as
 * the user's JSON. The UUID is kept in a static field once a lookup returns a non-empty value.
 */
package com.obtalor.gamecenter.sdk.support;

import android.text.TextUtils;
import android.util.Log;

import com.obtalor.gamecenter.sdk.offline.biz.UserBiz;
import com.obtalor.gamecenter.sdk.offline.biz.UserMgr;
import com.obtalor.gamecenter.sdk.offline.models.UserData;

import org.json.JSONObject;

public class AccountUtils {
    /**
     * Blocks a second fastLogin while one is running and is cleared in finally, so a failed login
     * does not leave it set.
     */
    private static boolean isLogining = false;
    private static String mUUID = "";

    public static String getUid() {
        String uid = getGuestUid();
        return uid;
    }

    /**
     * Returns "" when neither cache holds a guest uid, when the cached user has a username, or
     * when a lookup throws.
     */
    private static String getGuestUid() {
        try {
            String uid = UserMgr.getCachedGuestUID();
            if (!TextUtils.isEmpty(uid)) {
                Log.e("Unity", "getGuestUid new >>>" + uid);
                return uid;
            }
            UserData user = UserMgr.getUserWithCache();
            if (user != null && !TextUtils.isEmpty(user.getUid())) {
                // Only guest accounts (no username) count
                if (TextUtils.isEmpty(user.username)) {
                    return user.getUid();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getToken() {
        UserData user = UserMgr.getCurrentLoginUser();
        if (user == null) {
            return "";
        }
        return user.token;
    }

    public static void updateNicknameLocal(String nickname) {
        UserData userData = UserMgr.getCurrentLoginUser();
        if (userData == null) {
            return;
        }
        userData.nickname = nickname;
        JSONObject json = userData.toJson();
        if (json == null) {
            return;
        }
        // Saves the whole user record as a JSON string, not only the nickname.
        UserMgr.saveUserInfo(json.toString());
    }

    public static String getNickname() {
        UserData user = UserMgr.getCurrentLoginUser();
        if (user == null) {
            return "";
        }
        return user.nickname;
    }

    /**
     * An empty result is not kept, so later calls ask UserMgr again until it returns a value.
     */
    public synchronized static String getUUID() {
        if (!TextUtils.isEmpty(mUUID)) {
            return mUUID;
        }
        mUUID = UserMgr.getUUID();
        return mUUID;
    }

    /**
     * Returns null both when a login is already in progress and when loginWithGuest throws.
     */
    public static UserData fastLogin() {
        if (isLogining ) return null;
        isLogining = true;
        UserData user = null;
        try {
            user = UserBiz.loginWithGuest();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isLogining = false;
        }
        return user;
    }
}
