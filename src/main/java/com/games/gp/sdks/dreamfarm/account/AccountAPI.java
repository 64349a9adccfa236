/*
 * Drives login for a Unity caller and forwards each result string to a named Unity object and
 * method. accountLogin ignores calls made within one second of the last accepted one, then
 * branches. The guest path posts a login with no username; the account path first shows the login
 * UI on the UI thread, then posts a login with the returned platID. doGamePlatLogin runs
 * AccountNet.doLogin on the thread pool and reports the outcome to the connect implementation. The
 * path callback then copies user fields into the login data stores before the raw server JSON
 * reaches Unity. The other public methods each run one AccountNet request on the thread pool.
 */
package com.games.gp.sdks.dreamfarm.account;

import android.text.TextUtils;

import com.games.gp.sdks.dreamfarm.guest.AccGuestLoginData;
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

public class AccountAPI {
    // 上次登录时间，1秒内的重复调用被忽略
    private static long lastPlatLoginTime = -1;

    public static void accountLogin(final boolean isGuestLogin, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("accountLogin " + isGuestLogin + ",," + callbackObjectName + "," + callbackmethodName);
        long curTime = System.currentTimeMillis();
        // The first call always passes because the timestamp starts at -1. Example: with calls at
        // 5000 ms and 5800 ms, the second is dropped. It sends no callback and does not move the
        // timestamp, so a call at 6001 ms is accepted.
        if (curTime - lastPlatLoginTime <= 1000) {
            Logger.i("doGameLogin接口连续调用");
            return;
        }
        lastPlatLoginTime = curTime;

        // Each branch ends with one call to this wrapper, which sends the string on unchanged.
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

    private static void doGuestLoginLogic(final Action<String> callback) {
        Logger.i("游客登录");
        // 游客登录 强制使用游客
        AccGuestLoginData.Instance().setGuestLogin(true);

        // An empty username makes AccountNet.doLogin leave out the username field, so the request
        // identifies the player only by any stored guest uid.
        doGamePlatLogin("",new Action<String>() {
            @Override
            public void onResult(String data) {
                //返回的是服务器 返回的json
                try {
                    JSONObject json = new JSONObject(data);
                    int status = json.optInt("status", 0);
                    // A response without a "data" object ends parsing here through the catch
                    // block. Nothing is stored, but the raw response is still forwarded below.
                    JSONObject _userJson = json.optJSONObject("data").optJSONObject("user");
                    if (_userJson != null && status == 1) {
                        String uid = _userJson.optString("uid", "");
                        if (!TextUtils.isEmpty(uid)){
                            // The uid goes into the account store's persisted guid as well as into
                            // the guest store. An empty uid skips the account store but is still
                            // passed to the guest store below.
                            AccUserLoginData.Instance().setGuid(uid);
                        }
                        String server_id = _userJson.optString("server_id", "");
                        if(!TextUtils.isEmpty(server_id))
                            AccGuestLoginData.Instance().setServerID(server_id);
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

                // This runs after the try block, so Unity receives the server's JSON whether or
                // not parsing succeeded and whatever the status was.
                callback.onResult(data);
            }
        });
    }

    private static void doAccountLoginLogic(final Action<String> callback) {
        Logger.i("账号登录");
        doAccountLogin(new Action<String>() {
            @Override
            public void onResult(final String data) {
                // 登陆UI的返回数据data是platID
                Logger.i("账号登录返回唯一platID：" + data);

                // An empty value means the login UI did not report SUCCESS. Unity then gets a
                // locally built failure JSON, and no server request is made.
                if (TextUtils.isEmpty(data)) {
                    callback.onResult(sendJson(0, "账号登录失败"));
                } else {
                    // The platID is saved under "account_id" before the game login request is
                    // sent.
                    GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(),"account_id",data);
                    //返回账号ID 去登录游戏
                    doGamePlatLogin(data, new Action<String>() {

                        @Override
                        public void onResult(String data) {
                            //返回的是服务器 返回的json
                            try {
                                JSONObject json = new JSONObject(data);
                                int status = json.optInt("status", 0);
                                JSONObject dataJson = json.optJSONObject("data");
                                JSONObject _userJson = dataJson.optJSONObject("user");
                                JSONObject _accountJson = dataJson.optJSONObject("account");
                                if (_userJson != null && status == 1) {
                                     // If "account" is missing, the username is left empty and
                                     // the remaining user fields are still stored.
                                     String username = _accountJson != null ? _accountJson.optString("username", "") : "";
                                    if(!TextUtils.isEmpty(username)){
                                        AccUserLoginData.Instance().setPlatUserName(username);
                                    }

                                    // Stores 1 under "account_loginsuc" in preferences, recording
                                    // that an account login has succeeded.
                                    GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(),"account_loginsuc",1);

                                    String uid = _userJson.optString("uid", "");
                                    // Clearing the guest flag first makes DreamFarmParam read guid
                                    // and server_id from the account store from now on.
                                    AccGuestLoginData.Instance().setGuestLogin(false);
                                    AccUserLoginData.Instance().setGuid(uid);
                                    String server_id = _userJson.optString("server_id", "");
                                    if(!TextUtils.isEmpty(server_id))
                                        AccUserLoginData.Instance().setServerID(server_id);

                                    String nickname = _userJson.optString("nickname", "");
                                    AccUserLoginData.Instance().setMnickname(nickname);
                                    long regTime = _userJson.optLong("regTime", 0);
                                    AccUserLoginData.Instance().setMregtime(regTime);

                                    // A guest_bind value of 1 leads to the guest's guid and
                                    // server_id being moved into the account store below.
                                    int guest_bind = _userJson.optInt("guest_bind", 0);

                                    if(guest_bind == 1){
                                        //服务器账号自动绑定到对应的游客
                                        Logger.i("服务器自动绑定游客 客户端清本地");
                                        dealOnGuestBindResult(json);
                                    }

                                }
                                // Called for every response that parses, whatever its status. The
                                // guid is reloaded from preferences after the updates above.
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
     * Sets the guest flag before quitting, so later requests built by DreamFarmParam use the guest
     * store's guid and server_id.
     */
    public static void quitGameLogin() {
        AccGuestLoginData.Instance().setGuestLogin(true);
        LoginAPI.QuitLogin();
    }

    /**
     * 给服务器发送心跳
     */
    public static void heartBeat(final String callbackObjectName, final String callbackmethodName) {
        Logger.i("heartBeat ");
        // The request runs off the caller's thread. A failed request yields "", which is forwarded
        // to Unity like any other reply.
        ThreadPool.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String ret = AccountNet.doHeart();
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
            }
        });
    }

    /**
     * onLoginResult runs before callback, so the connect implementation hears the outcome before
     * the login stores are updated. callback may be null.
     */
    private static void doGamePlatLogin(final String username, final Action<String> callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String ret = AccountNet.doLogin(username);
                onLoginResult(ret);
                if (callback != null)
                    callback.onResult(ret);
            }
        });
    }

    /**
     * Status 1 with _real_reg_ equal to 1 reports a registration and then a login; any other
     * status reports a failed login. An unparsable reply, such as "" from a failed request, throws
     * into the empty catch, so neither notification fires.
     */
    private static void onLoginResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            int status = json.optInt("status", 0);
            if (status != 1) {
                GlobalHelper.getConnectImpl().onLoginResult(false);
            } else {
                JSONObject dataJson = json.optJSONObject("data");
                JSONObject userJson = dataJson.optJSONObject("user");
                int real_reg = userJson.optInt("_real_reg_", 0);
                if (1 == real_reg) {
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
     * LoginAPI.show is called on the UI thread. A SUCCESS result passes on its platID; any other
     * status passes "", which doAccountLoginLogic treats as a failure.
     */
    private static void doAccountLogin(final Action<String> callback) {
        Logger.i("doAccountLogin");
        GlobalHelper.runOnUIThread(new Runnable() {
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
     * status 1 成功： 0: 失败
     */
    private static String sendJson(int status, String message) {
        // Example: sendJson(0, "x") returns {"status":0,"msg":"x"}. If building the object throws,
        // the result is an empty string.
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
     * Moves the guest's guid and server_id into the account store, replacing the uid just stored
     * from the response, and marks the bind as done for that guid. Both guest fields are cleared
     * last because the guest values must be read first. Returns false only when status is not 1.
     */
    private static boolean dealOnGuestBindResult(JSONObject json) {
        int status = json.optInt("status", 0);
        if (status != 1) {
            return false;
        } else {
            try {
                // 游客的角色数据已经绑定到user上
                AccGuestLoginData.Instance().setGuestLogin(false);
                AccUserLoginData.Instance().setGuid(AccGuestLoginData.Instance().getGuid());
                AccGuestLoginData.Instance().setisBdSuc(AccGuestLoginData.Instance().getGuid(),true);
                AccUserLoginData.Instance().setServerID(AccGuestLoginData.Instance().getServerID());
                AccGuestLoginData.Instance().setGuid("");
                AccGuestLoginData.Instance().setServerID("");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * start_ts and end_ts are passed through unchanged as request fields.
     */
    public static void getPayInfo(final String start_ts,final String end_ts,final String gameObjectName, final String methodName) {
        Logger.i("getPayInfo ");
        ThreadPool.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                String ret = AccountNet.getPayInfo(start_ts,end_ts);
                UnityHelper.UnitySendMessage(gameObjectName, methodName, ret);
            }
        });
    }

    /**
     * ext is sent as the only request field, and the reply string is forwarded as it is.
     */
    public static void CreateIndiaTransferCode(final String ext,final String objectName,final String methodName) {
        Logger.i("CreateIndiaTransferCode ");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = AccountNet.CreateIndiaTransferCode(ext);
                UnityHelper.UnitySendMessage(objectName, methodName, ret);
            }
        });
    }
}
