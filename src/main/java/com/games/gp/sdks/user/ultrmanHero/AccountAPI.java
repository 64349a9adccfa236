/*
 * Performs guest login against the online-login endpoint on a pool thread and reports the raw
 * server reply to a Unity object. accountLogin queues the work. doInitWithGuest builds the request
 * from install-referrer data, the ext string, an optional Play token and the package name, then
 * posts it and parses the reply. A successful reply with a usable user record updates the
 * registration time, cached IP, guest UID and current login user before the connect listener and
 * Unity are told. Any other outcome reports failure through the same two channels.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.text.TextUtils;

import com.games.gp.sdks.google.GPToken;
import com.games.gp.sdks.logoff.LogOffAPI;
import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.games.gp.sdks.utils.Utils;

import org.json.JSONObject;

public class AccountAPI {
    /**
     * 游客登录 可自动被注册
     */
    public static void accountLogin(final String ext,final String callbackObjectName,final String callbackmethodName) {
        // Running on the pool keeps the blocking HTTP post off the calling thread.
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Success and failure both send the same Unity method the raw response text, so
                // the Unity side must inspect the status itself; if the post throws, that text is
                // empty.
                IRetCallback callback=new IRetCallback() {
                    @Override
                    public void onFail(Object object) {
                        UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, object.toString());
                    }

                    @Override
                    public void OnSuccess(Object object) {
                        UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, object.toString());
                    }
                };
                doInitWithGuest(ext,callback);
            }
        });
    }

    private static void doInitWithGuest(String ext,IRetCallback callback) {
        // stays -1 unless the server status is an error code or the user record was fully read
        int status = -1;
        String retStr = "";
        UserData data = null;
        // Read before the request so that a previously empty user id can later mark this login as
        // a first-time registration.
        final String oldUID = GlobalHelper.getGameUser().getUserId();
        try {
            JSONObject param = new JSONObject();
            Utils.fillInstallReferParams(param, true);
            param.put("dynamic_check", "1");
            try {
                param.put("ext", ext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Class.forName throws when the GPToken class is not packaged, and the empty catch
            // then leaves both token fields out of the request.
            try {
                Class.forName("com.games.gp.sdks.google.GPToken");
                param.put("gp_token", GPToken.getToken());
                String requestHash = GPToken.getRequestHash();
                param.put("gp_requestHash", requestHash);
            } catch (Exception e) {
            }
            param.put("package_name", GlobalHelper.getmCurrentActivity().getPackageName());
            retStr = JoymHttp.postL(UltrmanUrls.getURL_ONLINE_LOGIN(), param);
            JSONObject json = new JSONObject(retStr);
            // A missing status field counts as 0, which takes the failure path below.
            int retStatus = json.optInt("status", 0);
            // Logoff information is handled for every parsed reply, whatever its status.
            LogOffAPI.handleLogoffInfo(retStr, oldUID);
            if (retStatus == 1) {
                JSONObject dataJson = json.optJSONObject("data");
                JSONObject userJson = dataJson == null ? null : dataJson.optJSONObject("user");
                if (userJson != null) {
                    long regTime = userJson.optLong("regTime", -1L);
                    Cache.setRegTime(regTime);
                    String ip = userJson.optString("ip", "");
                    if (!TextUtils.isEmpty(ip)) {
                        DataCenter.SetStringToSp("__ip__", ip);
                    }
                    data = UserData.Parse(userJson, true);
                    if (data != null) {
                        // When the server omits the registration Android id, the value from the
                        // locally cached user is kept; errors reading that cache are ignored.
                        if (TextUtils.isEmpty(data.regAndroidId)) {
                            try {
                                UserData localCacheData = UserMgr.getUserWithCache();
                                if (localCacheData != null) {
                                    data.regAndroidId = localCacheData.regAndroidId;
                                }
                            } catch (Exception e) {
                            }
                        }
                        UserMgr.cacheGuestUID(data.getUid());
                        status = retStatus;
                    }
                }
            } else {
                status = retStatus;
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        if (status == 1) {
            UserMgr.setCurrentLoginUser(data);
            // With no previous user id, the login also counts as a registration, reported before
            // the login result.
            if (TextUtils.isEmpty(oldUID)) {
                GlobalHelper.getConnectImpl().onRegResult(true);
            }
            GlobalHelper.getConnectImpl().onLoginResult(true);
            callback.OnSuccess(retStr);
        } else {
            GlobalHelper.getConnectImpl().onLoginResult(false);
            callback.onFail(retStr);
        }
    }
}
