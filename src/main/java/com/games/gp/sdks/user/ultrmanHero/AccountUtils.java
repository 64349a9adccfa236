/*
 * Static helpers over UserMgr: the guest UID, the current login user's token and nickname, a
 * lazily cached UUID, and a guest login guarded against re-entry. Local nickname changes are
 * written back through UserMgr.saveUserInfo.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.text.TextUtils;

import org.json.JSONObject;

public class AccountUtils {
    private static boolean isLogining = false;
    private static String mUUID = "";

    public static String getUid() {
        return getGuestUid();
    }

    /**
     * Prefers the cached guest UID; otherwise uses the locally cached user, but only when it has a
     * uid and no username. Anything else, including an exception, yields an empty string.
     */
    private static String getGuestUid() {
        try {
            String guestUID = UserMgr.getCachedGuestUID();
            if (!TextUtils.isEmpty(guestUID)) {
                return guestUID;
            }
            UserData localCacheUser = UserMgr.getUserWithCache();
            if (localCacheUser != null) {
                if (!TextUtils.isEmpty(localCacheUser.getUid())) {
                    if (TextUtils.isEmpty(localCacheUser.username)) {
                        return localCacheUser.getUid();
                    }
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getToken() {
        UserData user = UserMgr.getCurrentLoginUser();
        if (user == null) {
            return "";
        }
        return user.token;
    }

    public static void updateNicknameLocal(String nickname) {
        UserData user = UserMgr.getCurrentLoginUser();
        if (user == null) {
            return;
        }
        // The in-memory user changes first, so a null toJson result leaves the nickname updated in
        // memory but not saved.
        user.nickname = nickname;
        JSONObject userJson = user.toJson();
        if(userJson==null){return;}
        UserMgr.saveUserInfo(userJson.toString());
    }

    public static String getNickname() {
        UserData user = UserMgr.getCurrentLoginUser();
        if (user == null) {
            return "";
        }
        return user.nickname;
    }

    public static synchronized String getUUID() {
        // Only a non-empty value is kept, so an empty UUID from UserMgr is fetched again on the
        // next call.
        if (TextUtils.isEmpty(mUUID)) {
            mUUID = UserMgr.getUUID();
        } else {
            return mUUID;
        }
        return mUUID;
    }

    /**
     * 体验游戏的登录接口
     */
    public static UserData fastLogin() {
        // A second call while a login is running returns null at once; the finally block clears
        // the flag on every exit, including exceptions, which also return null.
        if (isLogining) {
            return null;
        }
        isLogining = true;
        UserData u = null;
        try {
            u = UserBiz.loginWithGuest();
            if (u == null) {
                return null;
            }
            return u;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isLogining = false;
        }
        return u;
    }
}
