/*
 * Runs a two-step login for a Unity caller. accountLogin logs in to the game platform, either as a
 * guest or with a platform id from the login UI. serverLogin then logs in to a chosen server and
 * stores the returned user fields. Both steps share two pieces of state: the guest flag in
 * AccGuestLoginData, which serverLogin reads to pick the guest or account path, and the
 * "account_id" preference, which account login saves and the account server login sends. Network
 * calls run on the thread pool, and each reply goes unchanged to the named Unity method; only the
 * server step parses replies and notifies the connect implementation.
 */
package com.games.gp.sdks.game.theroad;

import android.text.TextUtils;

import com.games.gp.sdks.game.theroad.account.AccUserLoginData;
import com.games.gp.sdks.game.theroad.account.AccountNet;
import com.games.gp.sdks.game.theroad.guest.AccGuestLoginData;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.api.LoginAPI;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.logoff.LogOffAPI;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

/**
 * 延伸扩展类
 */
public class AccountAPI {
    /**
     * Shared by accountLogin and serverLogin, so a serverLogin within 1000 ms of an accepted
     * accountLogin is dropped with no callback, and the same holds the other way round.
     */
    private static long lastPlatLoginTime = -1;

    /**
     * 开始登录
     *
     * @param isGuestLogin   是否是游客登录
     * @param gameObjectName 回调对象名
     * @param methodName     回调方法名
     */
    public static void accountLogin(boolean isGuestLogin, final String gameObjectName, final String methodName) {
        Logger.i("accountLogin " + isGuestLogin + ",," + gameObjectName + "," + methodName);

        long curTime = System.currentTimeMillis();
        if (curTime - lastPlatLoginTime <= 1000) {
            Logger.i("doGameLogin接口连续调用");
            return;
        } else {
            lastPlatLoginTime = curTime;
        }

        // Each branch sets the guest flag before any network work, so the flag already reflects
        // this choice if serverLogin runs while the platform login is still pending.
        if (isGuestLogin) {
            doGuestLoginLogic(gameObjectName, methodName);
        } else {
            doAccountLoginLogic(gameObjectName, methodName);
        }

    }

    /**
     * 区服登录
     *
     * @param server_id      区服ID
     * @param gameObjectName 回调对象名
     * @param methodName     回调方法名
     */
    public static void serverLogin(int server_id, String serverNode, final String gameObjectName, final String methodName) {
        Logger.i("serverLogin " + server_id + ",," + gameObjectName + "," + methodName);
        long curTime = System.currentTimeMillis();
        if (curTime - lastPlatLoginTime <= 1000) {
            Logger.i("doGameLogin接口连续调用");
            return;
        } else {
            lastPlatLoginTime = curTime;
        }

        // The data object matching the current guest flag gets the server id as a decimal string,
        // e.g. 12 becomes "12".
        if (AccGuestLoginData.Instance().getGuestLogin()) {
            AccGuestLoginData.Instance().setServerID("" + server_id);
            doGuestServerLogin("" + server_id, gameObjectName, methodName);
        } else {
            AccUserLoginData.Instance().setServerID("" + server_id);
            doAccountServerLogin("" + server_id, gameObjectName, methodName);
        }
    }

    /**
     * 开始登陆账号区服
     */
    private static void doAccountServerLogin(String serverid, final String callbackObjectName, final String callbackmethodName) {
        // Reads the platform id saved by an account login; if none was ever saved, "" is sent, the
        // same as on the guest path.
        String username = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "account_id", "");

        doGameServerLogin(username, serverid, new Action<String>() {
            @Override
            public void onResult(String data) {

                try {
                    JSONObject json = new JSONObject(data);
                    int status = json.optInt("status", 0);
                    JSONObject _userJson = json.optJSONObject("data");
                    // A missing "data" object or a status other than 1 leaves every stored field
                    // as it was; the reply still goes to Unity.
                    if (_userJson != null && status == 1) {
                        String uid = _userJson.optString("uid", "");
                        AccGuestLoginData.Instance().setGuestLogin(false);
                        AccUserLoginData.Instance().setGuid(uid);

                        String nickname = _userJson.optString("nickname", "");
                        AccUserLoginData.Instance().setMnickname(nickname);

                        long regTime = _userJson.optLong("regTime", 0);
                        AccUserLoginData.Instance().setMregtime(regTime);

                        // Called after the uid above has been stored, so dealOnGuestBindResult
                        // replaces the user guid with the one the guest record holds and then
                        // empties the guest record.
                        int guest_bind = _userJson.optInt("guest_bind", 0);
                        if (guest_bind == 1) {
                            Logger.i("服务器自动绑定游客 客户端清本地");
                            AccountAPI.dealOnGuestBindResult(json);
                        }
                    }

                    // Runs whatever the status, passing the user guid as the data object returns
                    // it at this point.
                    LogOffAPI.handleLogoffInfo(data, AccUserLoginData.Instance().getGuid());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, data);
            }
        });
    }

    /**
     * 开始登录游客区服
     */
    private static void doGuestServerLogin(String serverid, final String callbackObjectName, final String callbackmethodName) {
        // The guest server login always sends an empty username.
        doGameServerLogin("", serverid, new Action<String>() {
            @Override
            public void onResult(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    int status = json.optInt("status", 0);
                    JSONObject _userJson = json.optJSONObject("data");
                    if (_userJson != null && status == 1) {
                        String uid = _userJson.optString("uid", "");
                        // An empty uid leaves the account guid untouched, but the guest guid is
                        // still set to "".
                        if (TextUtils.isEmpty(uid) == false) {
                            AccUserLoginData.Instance().setGuid(uid);
                        }
                        AccGuestLoginData.Instance().setGuestLogin(true);
                        AccGuestLoginData.Instance().setGuid(uid);

                        String nickname = _userJson.optString("nickname", "");
                        AccGuestLoginData.Instance().setMnickname(nickname);

                        long regTime = _userJson.optLong("regTime", 0);
                        AccGuestLoginData.Instance().setMregtime(regTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, data);
            }
        });
    }


    /**
     * onLoginResult notifies the connect implementation before the callback updates the stored
     * user data; both run on the pool thread.
     */
    private static void doGameServerLogin(final String username, final String serverid, final Action<String> callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = AccountNet.doServerLogin(username, serverid);
                onLoginResult(ret);
                if (callback != null) {
                    callback.onResult(ret);
                }
            }
        });
    }


    /**
     * 游客登录逻辑。
     */
    private static void doGuestLoginLogic(final String callbackObjectName, final String callbackmethodName) {
        Logger.i("游客登录");
        // Set before the request, so serverLogin takes the guest path even if this platform login
        // fails.
        AccGuestLoginData.Instance().setGuestLogin(true);

        // The guest platform login sends an empty username and forwards the reply as it is.
        doGamePlatLogin("", new Action<String>() {
            @Override
            public void onResult(String data) {
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, data);
            }
        });
    }

    /**
     * 账号登录逻辑
     */
    private static void doAccountLoginLogic(final String callbackObjectName, final String callbackmethodName) {
        Logger.i("账号登录");
        // Cleared before the login UI opens, so a cancelled UI still leaves the account path
        // selected for serverLogin.
        AccGuestLoginData.Instance().setGuestLogin(false);

        //开始登录账号 会先登录游戏平台
        doAccountLogin(new Action<String>() {

            @Override
            public void onResult(String data) {
                Logger.i("账号登录返回唯一platID：" + data);
                // The login UI yields "" for any non-success status; that case answers
                // {"status":0,...} and skips the server.
                if (TextUtils.isEmpty(data))
                    UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, sendJson(0, "账号登录失败"));
                else {
                    // Saved before the platform login, so doAccountServerLogin can send it later
                    // even if this platform login fails.
                    GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_id", data);
                    doGamePlatLogin(data, new Action<String>() {
                        @Override
                        public void onResult(String data) {
                            UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, data);
                        }
                    });
                }
            }
        });
    }

    /**
     * 游戏心跳
     *
     * @param gameObjectName 回调对象名
     * @param methodName     回调方法名
     */
    public static void gameHeart(final String gameObjectName, final String methodName) {
        Logger.i("gameHeart ");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The blocking network call runs off the calling thread, and its reply goes to
                // Unity unchanged.
                String ret = AccountNet.doHeart();
                UnityHelper.UnitySendMessage(gameObjectName, methodName, ret);
            }
        });
    }

    public static void updateNickName(final String nickname, final String gameObjectName, final String methodName) {
        Logger.i("updateNickName ");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread like gameHeart and forwards the reply unchanged.
                String ret = AccountNet.updateNickname(nickname);
                UnityHelper.UnitySendMessage(gameObjectName, methodName, ret);
            }
        });
    }

    /**
     * 在游戏平台上登陆游戏
     */
    private static void doGamePlatLogin(final String username, final Action<String> callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Unlike doGameServerLogin, the platform step does not call onLoginResult, so the
                // connect implementation hears of a login only after serverLogin.
                String ret = AccountNet.doLogin(username);
                if (callback != null) {
                    callback.onResult(ret);
                }
            }
        });
    }

    /**
     * A status other than 1 reports a failed login. Status 1 reports a registration first when
     * _real_reg_ is 1, then a successful login. A reply that does not parse reports nothing.
     */
    private static void onLoginResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.optInt("status", 0) != 1) {
                GlobalHelper.getConnectImpl().onLoginResult(false);
            } else {
                // The server login's user fields stand under "data", as the callbacks read them.
                if (json.optJSONObject("data").optInt("_real_reg_", 0) == 1) {
                    Logger.i("注册 1111");
                    GlobalHelper.getConnectImpl().onRegResult(true);
                }
                Logger.i("登录 1111");
                GlobalHelper.getConnectImpl().onLoginResult(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 开始登录账号 获取账号信息
     */
    private static void doAccountLogin(final Action<String> callback) {
        Logger.i("doAccountLogin");
        // LoginAPI.show runs on the UI thread; the callback receives the platform id on success
        // and "" for any other status.
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LoginAPI.show(new Action<LoginResultMsg>() {
                    @Override
                    public void onResult(LoginResultMsg value) {
                        if (value.status == LoginStatus.SUCCESS) {
                            callback.onResult(value.platID);
                        } else {
                            callback.onResult("");
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds {"status":status,"msg":message}, or returns "" if building the JSON fails.
     */
    private static String sendJson(int status, String message) {
        String backinfo = "";
        try {
            JSONObject mjson = new JSONObject();
            mjson.put("status", status);
            mjson.put("msg", message);
            backinfo = mjson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backinfo;
    }

    /**
     * 游客账号被服务器绑定为正式账号时，客户端也要处理绑定操作，修改本地数据。
     */
    private static boolean dealOnGuestBindResult(JSONObject json) {
        // Moves the guest record into the account record when the server reports that it bound the
        // guest; it returns true for any status-1 reply, even if the copying below throws.
        if (json.optInt("status", 0) != 1) {
            return false;
        }

        //游客登录 账号绑定成功 变成账号登录。
        try {
            //游客记录改为账号
            AccGuestLoginData.Instance().setGuestLogin(false);
            // The guest guid and server id are copied to the account record before the guest
            // record's guid and server id are emptied further down.
            AccUserLoginData.Instance().setGuid(AccGuestLoginData.Instance().getGuid());
            // The bind is recorded under the guest guid, so it has to be read before setGuid("")
            // clears it.
            AccGuestLoginData.Instance().setisBdSuc(AccGuestLoginData.Instance().getGuid(), true);
            AccUserLoginData.Instance().setServerID(AccGuestLoginData.Instance().getServerID());
            AccGuestLoginData.Instance().setGuid("");
            AccGuestLoginData.Instance().setServerID("");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return true;
    }
}
