/*
 * Drives login for a Unity game. accountLogin picks the guest or account path and reports the
 * server's raw JSON response, or a failure JSON, to a Unity object and method. Both paths end in
 * doGamePlatLogin, which posts the login on the thread pool and tells the connect implementation
 * about login and registration through onLoginResult. It then hands the response to a
 * path-specific parser that stores user fields in AccGuestLoginData or AccUserLoginData. The
 * account path first runs the platform login UI on the UI thread and reaches the server only with
 * the platform id that UI returns. The guest flag decides which store SimFarmGameUser reads.
 */
package com.games.gp.sdks.simfarm.account;

import android.text.TextUtils;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.api.LoginAPI;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.logoff.LogOffAPI;
import com.games.gp.sdks.simfarm.guest.AccGuestLoginData;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

public class AccountAPI {
    // 记录last doGameLogin调用的时间戳
    private static long lastPlatLoginTime = -1;

    /**
     * 账号登录接口
     *
     * @param isGuestLogin       : 是否游客登录
     * @param callbackObjectName : 回调设置的obj
     * @param callbackmethodName : 回调的结果
     */
    public static void accountLogin(final boolean isGuestLogin, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("accountLogin " + isGuestLogin + ",," + callbackObjectName + "," + callbackmethodName);
        long curTime = System.currentTimeMillis();
        // Drops any call made within 1000 ms of the last accepted one, and the dropped call gets
        // no callback. For example, with a call accepted at 5000, a call at 5800 gives 800 ≤ 1000
        // and returns, while one at 6001 passes. The starting value of -1 lets the first call
        // through. The timestamp is taken before the login finishes, so it limits how often logins
        // start, not whether two overlap.
        if (curTime - lastPlatLoginTime <= 1000) {
            Logger.i("doGameLogin接口连续调用");
            return;
        }
        lastPlatLoginTime = curTime;

        // Forwards whatever string the chosen path produces to the Unity object and method. It
        // runs on a pool thread after a server reply, or from the platform login callback when
        // that login fails.
        Action<String> callback = new Action<String>() {
            @Override
            public void onResult(String value) {
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, value);
            }
        };

        if (isGuestLogin) {
            doGuestLoginLogic(callback);
        } else {
            doAccountLoginLogic(callback);
        }
    }

    /**
     * 游客登录
     */
    private static void doGuestLoginLogic(final Action<String> callback) {
        Logger.i("游客登录");

        // Set before the request, so the guest flag is already on while it runs. The empty
        // username makes doLogin send only the stored guest uid, if there is one.
        AccGuestLoginData.Instance().setGuestLogin(true);
        doGamePlatLogin("", new Action<String>() {
            @Override
            public void onResult(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    int status = json.optInt("status", 0);

                    // A response without a "data" object throws here, which the catch logs; the
                    // callback below still receives the raw response.
                    JSONObject _userJson = json.optJSONObject("data").optJSONObject("user");
                    if (_userJson != null && status == 1) {
                        String uid = _userJson.optString("uid", "");
                        // An empty uid leaves the previously saved account guid untouched, but the
                        // guest store below still receives it.
                        if (!TextUtils.isEmpty(uid)) {
                            // 保存uid到本地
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

                // Runs even after a parse failure or a status other than 1, so Unity gets the
                // server text, or "" when the request itself failed.
                callback.onResult(data);
            }
        });
    }

    /**
     * 账号登录
     */
    private static void doAccountLoginLogic(final Action<String> callback) {
        Logger.i("账号登录");
        doAccountLogin(new Action<String>() {
            @Override
            public void onResult(String data) {
                Logger.i("账号登录返回唯一platID：" + data);
                // An empty platform id means the platform login did not succeed. Unity then gets
                // {"status":0,"msg":...} built by sendJson, and no server request is made.
                if (TextUtils.isEmpty(data)) {
                    callback.onResult(sendJson(0, "账号登录失败"));
                } else {
                    // 游戏平台登录
                    GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_id", data);

                    // The platform id is sent to the server as the username.
                    doGamePlatLogin(data, new Action<String>() {
                        @Override
                        public void onResult(String data) {
                            try {
                                JSONObject json = new JSONObject(data);
                                int status = json.optInt("status", 0);

                                // A missing "data" object makes the next line throw. That skips
                                // all storing and the logoff handling, but the callback is still
                                // reached.
                                JSONObject dataJson = json.optJSONObject("data");
                                JSONObject _userJson = dataJson.optJSONObject("user");
                                JSONObject _accountJson = dataJson.optJSONObject("account");
                                if (_userJson != null && status == 1) {
                                    // If "account" is missing, the username is left empty and
                                    // the remaining user fields are still stored.
                                    String username = _accountJson != null ? _accountJson.optString("username", "") : "";
                                    if (!TextUtils.isEmpty(username)) {
                                        AccUserLoginData.Instance().setPlatUserName(username);
                                    }

                                    // 保存登录成功记录到本地
                                    GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_loginsuc", 1);

                                    // 记录下用户的guid
                                    String uid = _userJson.optString("uid", "");
                                    // Clears the guest flag before storing the uid, so
                                    // SimFarmGameUser switches to this account's data; the uid is
                                    // saved even when empty.
                                    AccGuestLoginData.Instance().setGuestLogin(false);
                                    AccUserLoginData.Instance().setGuid(uid);
                                    String server_id = _userJson.optString("server_id", "");
                                    // An empty server_id keeps the previous one.
                                    if (!TextUtils.isEmpty(server_id)) {
                                        AccUserLoginData.Instance().setServerID(server_id);
                                    }

                                    String nickname = _userJson.optString("nickname", "");
                                    AccUserLoginData.Instance().setMnickname(nickname);
                                    long regTime = _userJson.optLong("regTime", 0);
                                    AccUserLoginData.Instance().setMregtime(regTime);

                                    int guest_bind = _userJson.optInt("guest_bind", 0);
                                    // When the server reports it merged the guest into this
                                    // account, the guest's ids are moved over and replace the uid
                                    // just stored.
                                    if (guest_bind == 1) {
                                        // 如果，服务器自动绑定游客，客户端清本地
                                        Logger.i("服务器自动绑定游客 客户端清本地");
                                        dealOnGuestBindResult(json);
                                    }
                                }
                                // Runs for any parsed response that has a "data" object, whatever
                                // the status, passing the guid as it stands after the bind
                                // handling.
                                LogOffAPI.handleLogoffInfo(data, AccUserLoginData.Instance().getGuid());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            callback.onResult(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Turns the guest flag back on so SimFarmGameUser reads guest data, then ends the platform
     * session.
     */
    public static void quitGameLogin() {
        AccGuestLoginData.Instance().setGuestLogin(true);
        LoginAPI.QuitLogin();
    }

    /**
     * 心跳
     *
     * @param callbackObjectName
     * @param callbackmethodName
     */
    public static void heartBeat(final String callbackObjectName, final String callbackmethodName) {
        Logger.i("heartBeat ");
        // The request runs off the caller's thread. The server reply, or "" when AccountNet
        // catches an error, goes to Unity unchanged.
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = AccountNet.doHeart();
                // 返回到Unity
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
            }
        });
    }

    /**
     * 执行游戏平台登录
     */
    private static void doGamePlatLogin(final String username, final Action<String> callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Blocks this pool thread until the HTTP call returns.
                String ret = AccountNet.doLogin(username);
                // Runs before the callback, so the connect implementation learns the outcome
                // before the user data is parsed and stored.
                onLoginResult(ret);
                if (callback != null) {
                    callback.onResult(ret);
                }
            }
        });
    }

    /**
     * Reports status 1 as a login success, preceded by a registration success when the user's
     * "_real_reg_" is 1; any other status is a login failure. Text that isn't JSON, including the
     * "" from a failed request, throws and reports nothing. So does status 1 without a "data"
     * object.
     */
    private static void onLoginResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            int status = json.optInt("status", 0);
            if (status != 1) {
                //登录失败
                GlobalHelper.getConnectImpl().onLoginResult(false);
            } else {
                //登录成功
                JSONObject _userJson = json.optJSONObject("data").optJSONObject("user");
                int _real_reg_ = _userJson.optInt("_real_reg_", 0);
                if (_real_reg_ == 1) {
                    Logger.i("注册 1111");
                    //注册
                    GlobalHelper.getConnectImpl().onRegResult(true);
                }
                Logger.i("登录 1111");
                GlobalHelper.getConnectImpl().onLoginResult(true);
            }
        } catch (Exception e) {
            //解析异常
        }
    }

    /**
     * 接入SDK，走平台登录
     */
    private static void doAccountLogin(final Action<String> callback) {
        Logger.i("doAccountLogin");
        // LoginAPI.show is started on the UI thread. Its result is reduced to the platform id on
        // success and to "" otherwise.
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
     * Returns, for example, {"status":0,"msg":"..."}, or "" if building the object throws.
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
     * Returns false without changing anything when the status isn't 1.
     */
    private static boolean dealOnGuestBindResult(JSONObject json) {

        int status = json.optInt("status", 0);
        if (status != 1) {
            return false;
        }

        try {
            AccGuestLoginData.Instance().setGuestLogin(false);
            // Reads the guest guid and server id before they are cleared at the end; reversing
            // that order would copy empty values. The bind-success mark is keyed by that same
            // guest guid.
            AccUserLoginData.Instance().setGuid(AccGuestLoginData.Instance().getGuid());
            AccGuestLoginData.Instance().setisBdSuc(AccGuestLoginData.Instance().getGuid(), true);
            // 更改服务器ID
            AccUserLoginData.Instance().setServerID(AccGuestLoginData.Instance().getServerID());

            // 清数据
            AccGuestLoginData.Instance().setGuid("");
            AccGuestLoginData.Instance().setServerID("");

        } catch (Throwable t) {
            t.printStackTrace();
        }


        return true;
    }
}
