/*
 * Runs a two-stage account login for Unity. First a platform login through LoginAPI.show is
 * exchanged with the account center for a token and aid. Then a game login trades that token for
 * the user record, and the server reply goes to a named Unity object and method. doAccountLogin
 * opens the platform dialog on the UI thread, while the private accountLogin overload and
 * doGamePlatLogin/doGamePlatLogin2 run their HTTP calls on the shared thread pool, so the
 * game-login result reaches Unity from a pool thread. State passes through the static guard time,
 * the shared-preference keys account_token, account_id, AID and atm_login_type, and the
 * AccUserLoginData singleton, with each step reported as a GameStep system log and often as a
 * channel event. doPlatSwitch and doPlatBind reuse the platform stage without guest fallback,
 * auto-login or reporting, and GetModuleConfigs forwards a module-config reply to Unity.
 */
package com.obtalor.sdk.game.atmhero.account;

import android.text.TextUtils;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.api.LoginAPI;
import com.games.gp.sdks.login.biz.LoginHelper;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.login.plats.LoginPlat;
import com.games.gp.sdks.logoff.LogOffAPI;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.update.GAction;
import com.games.gp.sdks.utils.BaseApi;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.games.gp.sdks.utils.Utils;
import com.games.gp.sdks.user.ultrmanHero.UltrmanUrls;
import com.obtalor.sdk.base.SDKConfig;

import org.json.JSONObject;

/**
 * Every member is static, so the class keeps no per-instance state, only the shared guard time
 * below.
 */
public class AccountAPI extends BaseApi {
    /**
     * Time in ms of the last accepted accountLogin or accountLogin2 call, shared by both. The
     * start value of -1 makes the first call always pass the 1000 ms check.
     */
    private static long lastPlatLoginTime = -1;

    /**
     * Reports a step with only its type and also sends it as a channel event. The longer overloads
     * write the system log only, which is why callers pair them with an explicit reportFbStep.
     */
    private static void reportGameStep(String type) {
        reportGameStep(type, null, null);
        reportFbStep(type);
    }

    private static void reportGameStep(String type, String result) {
        reportGameStep(type, result, null);
    }

    /**
     * Builds a JSON with type, then result unless it is null, then msg unless it is empty, and
     * sends it as a GameStep system log. A msg longer than 128 characters keeps only its first
     * 128, so a 300-character server message is sent as 128. Any exception is swallowed, so a
     * failed report never stops the login flow.
     */
    private static void reportGameStep(String type, String result, String msg) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("type", type);
            if (result != null) {
                json.put("result", result);
            }
            if (!TextUtils.isEmpty(msg)) {
                json.put("msg", msg.length() > 128 ? msg.substring(0, 128) : msg);
            }
            com.games.gp.sdks.applog.AppLog.reportSysLog("GameStep", json.toString());
        } catch (Exception ignore) {
        }
    }

    /**
     * Forwards the step name as an event with an empty value through ChannelPlatManager, tagged
     * with the channel string as written.
     */
    private static void reportFbStep(String eventName) {
        ChannelPlatManager.sendEvent(eventName, "", "fireabase");
    }

    /**
     * 账号一键登陆
     */
    public static void accountLogin(final String ext, final String gameObjectName, final String methodName) {
        // Entry point for the full login: platform and account-center login through
        // doAccountLogin, then the game login through doGamePlatLogin, with the result sent to
        // gameObjectName.methodName.
        Logger.i("accountLogin " + ext + "," + gameObjectName + "," + methodName);
        long curTime = System.currentTimeMillis();
        // Calls 1000 ms or less apart are dropped with a toast, and accountLogin2 checks the same
        // timestamp. Example: an accepted call at 5000 blocks one at 5800 (800 ms) and admits one
        // at 6001 (1001 ms).
        if ((curTime - lastPlatLoginTime) <= 1000) {
            GlobalHelper.showToast("gameLogin接口连续调用");
            return;
        }
        // The timestamp is stamped only once the call is accepted, so dropped calls do not extend
        // the window.
        lastPlatLoginTime = curTime;
        reportGameStep("game_call");

        // The trailing true, true, true turn on guest fallback after a failed platform login,
        // auto-login with the saved token, and step reporting.
        doAccountLogin(1, new GAction<String>() {
            @Override
            public void onResult(String data) {
                Logger.i("游戏中心登录：" + data);

                // With guest fallback on, empty data here comes from the account-center request
                // throwing or returning nothing, and no game login is attempted.
                if (TextUtils.isEmpty(data)) {
                    UnityHelper.UnitySendMessage(gameObjectName, methodName,
                            sendJson(0, "账号登录失败"));
                    return;
                }
                // These defaults let the game login still run with an empty token and checkToken
                // when the reply cannot be parsed or lacks fields, because the catch below falls
                // through to it.
                int status = 0;
                String token = "";
                String aid ;
                String checkToken = "";

                try {
                    JSONObject json = new JSONObject(data);
                    // A reply without status counts as 0 and so takes the failure branch.
                    status = json.optInt("status", 0);
                    Logger.i("status：" + status);
                    if (status != 1) {
                        // Status 140004 clears the platform login and restarts the whole flow. The
                        // 1000 ms guard is reset first, so the restart is not dropped as a repeat.
                        if (status == 140004) {
                            Logger.i("status：140004");
                            LoginAPI.QuitLogin();
                            lastPlatLoginTime = -1;
                            accountLogin(ext, gameObjectName, methodName);
                            return;
                        }
                        UnityHelper.UnitySendMessage(gameObjectName, methodName,
                                sendJson(0, "account login fail"));
                        return;
                    }
                    // If "data" is absent, optJSONObject returns null and the resulting exception
                    // jumps to the catch, leaving token empty, and the game login step below still
                    // runs.
                    token = json.optJSONObject("data").optString("token", "");
                    aid = json.optJSONObject("data").optString("aid", "");
                    int first_login = json.optJSONObject("data").optInt("first_login",0);
                    //0 登录，1注册
                    if (first_login == 1){
                        Logger.i("注册");
                        GlobalHelper.getConnectImpl().onRegResult(true);
                    }else{
                        Logger.i("登陆");
                        GlobalHelper.getConnectImpl().onLoginResult(true);
                    }


                    // aid is written under AID via SDKConfig's activity, under account_id via the
                    // current activity, and into AccUserLoginData. An empty aid leaves all three
                    // untouched.
                    if (!TextUtils.isEmpty(aid)) {
                        GPSharePreSaver.set(SDKConfig.getActivity(), "AID", aid);
                        AccUserLoginData.Instance().setPlatUserId(aid);
                        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_id", aid);
                    }
                    // The saved account_token is what the private accountLogin sends as token on
                    // the next auto-login, so only a non-empty value replaces it.
                    if (!TextUtils.isEmpty(token)) {
                        GPSharePreSaver.set(SDKConfig.getActivity(), "account_token", token);
                    }
                    // checkResult.token, when present, is passed on to the game login as wx_token.
                    JSONObject checkJson = json.optJSONObject("checkResult");
                    if (checkJson != null) {
                        checkToken = checkJson.optString("token", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                reportGameStep("game_account_call");
                doGamePlatLogin(ext, token,checkToken, new GAction<String>() {
                    @Override
                    public void onResult(String data) {
                        Logger.i("游戏中心登录1111：" + data);
                        // The callback runs after doGamePlatLogin has cached the user on the same
                        // thread, so the guid passed here is the one from this reply whenever it
                        // carried a uid.
                        LogOffAPI.handleLogoffInfo(data, AccUserLoginData.Instance().getGuid());
                        try {
                            // The fail step is sent twice, as a system log and as a channel event,
                            // because the three-argument reportGameStep sends no event.
                            if (TextUtils.isEmpty(data)) {
                                reportGameStep("game_account_call_fail", "empty", "empty response");
                                reportFbStep("game_account_call_fail");
                                reportGameStep("game_login_call_result", "empty", "empty response");
                                UnityHelper.UnitySendMessage(gameObjectName, methodName,
                                        sendJson(0, "game login fail"));
                                return;
                            }
                            org.json.JSONObject resJson = new org.json.JSONObject(data);
                            int status = resJson.optInt("status", 0);
                            String serverMsg = resJson.optString("msg", "");
                            org.json.JSONObject json = new org.json.JSONObject();
                            json.put("type", "game_login_call_result");
                            // On status 1 the reply gains login_plat from the atm_login_type
                            // preference (0 if unset), so Unity receives the server JSON plus that
                            // field. Other statuses reach Unity exactly as received.
                            if (status == 1) {
                                int atm_login_type = GPSharePreSaver.get(SDKConfig.getActivity(), "atm_login_type", 0);
                                json.put("result", "1");
                                if (!TextUtils.isEmpty(serverMsg)) {
                                    json.put("msg", serverMsg.length() > 128 ? serverMsg.substring(0, 128) : serverMsg);
                                }
                                resJson.put("login_plat", atm_login_type);
                                data = resJson.toString();
                                reportGameStep("game_account_call_success", "1", serverMsg);
                                reportFbStep("game_account_call_success");
                            } else {
                                json.put("result", "status=" + status);
                                if (!TextUtils.isEmpty(serverMsg)) {
                                    json.put("msg", serverMsg.length() > 128 ? serverMsg.substring(0, 128) : serverMsg);
                                }
                                reportGameStep("game_account_call_fail", "status=" + status, serverMsg);
                                reportFbStep("game_account_call_fail");
                            }
                            // The game_login_call_result record built above goes out here for both
                            // branches, separate from the game_account_call_* reports.
                            com.games.gp.sdks.applog.AppLog.reportSysLog("GameStep", json.toString());
                        } catch (Exception e) {
                            // A reply that is not JSON is reported as a parse failure but is still
                            // forwarded below as raw text.
                            reportGameStep("game_account_call_fail", "parse", e.getMessage());
                            reportFbStep("game_account_call_fail");
                            reportGameStep("game_login_call_result", "parse_error", e.getMessage());
                        }
                        // Every non-empty reply reaches this line, so Unity always gets data and
                        // must check its status itself.
                        UnityHelper.UnitySendMessage(gameObjectName, methodName, data);
                    }
                });

            }
        }, true,
                true, true);
    }

    /**
     * Same flow as accountLogin, with three differences: it starts a network probe, reports an
     * extra game_login_call step, and uses doGamePlatLogin2, which posts to getlogin2 and also
     * caches server_id.
     */
    public static void accountLogin2(final String ext, final String gameObjectName, final String methodName) {
        Logger.i("accountLogin " + ext + "," + gameObjectName + "," + methodName);
        long curTime = System.currentTimeMillis();
        if ((curTime - lastPlatLoginTime) <= 1000) {
            GlobalHelper.showToast("gameLogin接口连续调用");
            return;
        }
        lastPlatLoginTime = curTime;
        reportGameStep("game_call");
        // The probe runs on the pool in the background, and nothing here waits for it or uses its
        // result.
        checkNetStatus();
        doAccountLogin(1, new GAction<String>() {
            @Override
            public void onResult(String data) {
                Logger.i("游戏中心登录：" + data);

                if (TextUtils.isEmpty(data)) {
                    UnityHelper.UnitySendMessage(gameObjectName, methodName,
                            sendJson(0, "账号登录失败"));
                    return;
                }
                int status = 0;
                String token = "";
                String aid ;
                String checkToken = "";

                try {
                    JSONObject json = new JSONObject(data);
                    status = json.optInt("status", 0);
                    Logger.i("status：" + status);
                    if (status != 1) {
                        if (status == 140004) {
                            Logger.i("status：140004");
                            LoginAPI.QuitLogin();
                            // This retry calls accountLogin2 again, so the repeated attempt uses
                            // the getlogin2 endpoint and runs the network probe.
                            lastPlatLoginTime = -1;
                            accountLogin2(ext, gameObjectName, methodName);
                            return;
                        }
                        UnityHelper.UnitySendMessage(gameObjectName, methodName,
                                sendJson(0, "account login fail"));
                        return;
                    }
                    token = json.optJSONObject("data").optString("token", "");
                    aid = json.optJSONObject("data").optString("aid", "");
                    int first_login = json.optJSONObject("data").optInt("first_login",0);
                    //0 登录，1注册
                    if (first_login == 1){
                        Logger.i("注册");
                        GlobalHelper.getConnectImpl().onRegResult(true);
                    }else{
                        Logger.i("登陆");
                        GlobalHelper.getConnectImpl().onLoginResult(true);
                    }


                    if (!TextUtils.isEmpty(aid)) {
                        GPSharePreSaver.set(SDKConfig.getActivity(), "AID", aid);
                        AccUserLoginData.Instance().setPlatUserId(aid);
                        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_id", aid);
                    }
                    if (!TextUtils.isEmpty(token)) {
                        GPSharePreSaver.set(SDKConfig.getActivity(), "account_token", token);
                    }
                    JSONObject checkJson = json.optJSONObject("checkResult");
                    if (checkJson != null) {
                        checkToken = checkJson.optString("token", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                reportGameStep("game_account_call");
                // This is a one-argument report, so game_login_call also goes out as a channel
                // event.
                reportGameStep("game_login_call");
                doGamePlatLogin2(ext, token,checkToken, new GAction<String>() {
                    @Override
                    public void onResult(String data) {
                        Logger.i("游戏中心登录1111：" + data);
                        LogOffAPI.handleLogoffInfo(data, AccUserLoginData.Instance().getGuid());
                        try {
                            if (TextUtils.isEmpty(data)) {
                                reportGameStep("game_account_call_fail", "empty", "empty response");
                                reportFbStep("game_account_call_fail");
                                reportGameStep("game_login_call_result", "empty", "empty response");
                                UnityHelper.UnitySendMessage(gameObjectName, methodName,
                                        sendJson(0, "game login fail"));
                                return;
                            }
                            org.json.JSONObject resJson = new org.json.JSONObject(data);
                            int status = resJson.optInt("status", 0);
                            String serverMsg = resJson.optString("msg", "");
                            org.json.JSONObject json = new org.json.JSONObject();
                            json.put("type", "game_login_call_result");
                            if (status == 1) {
                                int atm_login_type = GPSharePreSaver.get(SDKConfig.getActivity(), "atm_login_type", 0);
                                json.put("result", "1");
                                if (!TextUtils.isEmpty(serverMsg)) {
                                    json.put("msg", serverMsg.length() > 128 ? serverMsg.substring(0, 128) : serverMsg);
                                }
                                resJson.put("login_plat", atm_login_type);
                                data = resJson.toString();
                                reportGameStep("game_account_call_success", "1", serverMsg);
                                reportFbStep("game_account_call_success");
                            } else {
                                json.put("result", "status=" + status);
                                if (!TextUtils.isEmpty(serverMsg)) {
                                    json.put("msg", serverMsg.length() > 128 ? serverMsg.substring(0, 128) : serverMsg);
                                }
                                reportGameStep("game_account_call_fail", "status=" + status, serverMsg);
                                reportFbStep("game_account_call_fail");
                            }
                            com.games.gp.sdks.applog.AppLog.reportSysLog("GameStep", json.toString());
                        } catch (Exception e) {
                            reportGameStep("game_account_call_fail", "parse", e.getMessage());
                            reportFbStep("game_account_call_fail");
                            reportGameStep("game_login_call_result", "parse_error", e.getMessage());
                        }
                        UnityHelper.UnitySendMessage(gameObjectName, methodName, data);
                    }
                });

            }
        }, true,
                true, true);
    }
    /**
     * On a pool thread, posts token, ext and wx_token, plus the fields added by
     * Utils.fillInstallReferParams, to the getlogin endpoint. It caches aid, guid and nickname
     * from data.account and data.user into AccUserLoginData, then passes the raw reply to
     * callback. ret stays empty if the post throws, and the callback runs whether or not caching
     * succeeded.
     */
    private static void doGamePlatLogin(final String ext, final String token,final String checkToken, final GAction<String> callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = "";
                try {
                    JSONObject params = new JSONObject();
                    params.put("token", token);
                    params.put("ext", ext);
                    params.put("wx_token",checkToken);
                    Utils.fillInstallReferParams(params, true);
                    ret = JoymHttp.postL(AccountUrlConfig.getlogin(), params);

                    // A reply with no "data" object skips all caching but is still handed to the
                    // callback.
                    JSONObject dataJson = new JSONObject(ret).optJSONObject("data");// 自动登录信息存储

                    if(null!=dataJson){
                        JSONObject _userJson =  dataJson.optJSONObject("user");

                        // If "data" lacks "user", a NullPointerException below skips the rest of
                        // the caching but not the callback; a missing "account" leaves aid empty.
                        JSONObject _accountJson = dataJson.optJSONObject("account");
                        String aid  = _accountJson != null ? _accountJson.optString("aid","") : "";
                        if(!TextUtils.isEmpty(aid)){
                            AccUserLoginData.Instance().setPlatUserId(aid);
                            GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_id", aid);
                        }

                        String uid  = _userJson.optString("uid",""); //UID 实际是GUID
                        if(!TextUtils.isEmpty(uid))
                        {
                            AccUserLoginData.Instance().setGuid(uid);
                        }

                        // nickname is stored even when empty, replacing any earlier name.
                        String nickname  = _userJson.optString("nickname","");
                        AccUserLoginData.Instance().setPlatUserName(nickname);
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.i("callback = ：" + ret);
                if (callback != null) {
                    callback.onResult(ret);
                }
            }
        });
    }

    /**
     * Fire-and-forget: posts an empty JSON body to a fixed URL on the thread pool and discards the
     * reply. Exceptions are only printed.
     */
    private static void checkNetStatus() {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    GPHttp.postL("https://nettest.example/", params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Same as doGamePlatLogin, but it posts to getlogin2 and also stores data.user.server_id.
     */
    private static void doGamePlatLogin2(final String ext, final String token,final String checkToken, final GAction<String> callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = "";
                try {
                    JSONObject params = new JSONObject();
                    params.put("token", token);
                    params.put("ext", ext);
                    params.put("wx_token",checkToken);
                    Utils.fillInstallReferParams(params, true);
                    ret = JoymHttp.postL(AccountUrlConfig.getlogin2(), params);

                    JSONObject dataJson = new JSONObject(ret).optJSONObject("data");// 自动登录信息存储

                    if(null!=dataJson){
                        JSONObject _userJson =  dataJson.optJSONObject("user");

                        JSONObject _accountJson = dataJson.optJSONObject("account");
                        String aid  = _accountJson != null ? _accountJson.optString("aid","") : "";
                        if(!TextUtils.isEmpty(aid)){
                            AccUserLoginData.Instance().setPlatUserId(aid);
                            GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_id", aid);
                        }

                        String uid  = _userJson.optString("uid",""); //UID 实际是GUID
                        if(!TextUtils.isEmpty(uid))
                        {
                            AccUserLoginData.Instance().setGuid(uid);
                        }

                        String nickname  = _userJson.optString("nickname","");
                        AccUserLoginData.Instance().setPlatUserName(nickname);

                        // An empty server_id is not written, so AccUserLoginData is not given a
                        // blank server.
                        String serverID  = _userJson.optString("server_id","");
                        if(!TextUtils.isEmpty(serverID))
                        {
                            AccUserLoginData.Instance().setServerID(serverID);
                        }
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger.i("callback = ：" + ret);
                if (callback != null) {
                    callback.onResult(ret);
                }
            }
        });
    }

    /**
     * Builds the status/msg JSON sent to Unity. For example, sendJson(0, "account login fail")
     * gives {"status":0,"msg":"account login fail"}. Returns an empty string if building fails.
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
     * Shows the platform login for login_type on the UI thread. canDeviceLogin turns a failed or
     * cancelled platform login into a guest login by device ID. autoLogin goes both to
     * LoginAPI.show and to the account-center request, and reportSteps gates every plat_* and
     * account_center_* report. Outcomes reach the callback as the account-center reply, the
     * platform message, or an empty string.
     */
    private static void doAccountLogin(final int login_type/*0平台账号1游戏中心账号*/, final GAction<String> callback, final boolean canDeviceLogin, final boolean autoLogin, final boolean reportSteps) {
        Logger.i("doAccountLogin ");
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (reportSteps) {
                    reportGameStep("plat_call");
                }
                LoginAPI.show(login_type, new Action<LoginResultMsg>() {
                    @Override
                    public void onResult(LoginResultMsg value) {
                        if (value.status == LoginStatus.SUCCESS) {
                            if (reportSteps) {
                                reportGameStep("plat_call_success", "1");
                                reportFbStep("plat_call_success");
                            }
                            // The last login platform and id are saved before the account-center
                            // request, whatever its result turns out to be.
                            LoginHelper.setLastLoginType(SDKConfig.getActivity(), value.mPlat, value.platID);
                            //email未进行验证码验证时，直接返回数据
                            if (value.mPlat == LoginPlat.Mail && !autoLogin)
                                callback.onResult(value.message);
                            else
                                accountLogin(value, callback, false, autoLogin, reportSteps);
                        } else {
                            if (reportSteps) {
                                // Every non-success status other than CANCEL is reported as FAIL.
                                String reason = (value.status == LoginStatus.CANCEL ? "CANCEL" : "FAIL");
                                reportGameStep("plat_call_fail", reason, value.message);
                                reportFbStep("plat_call_fail");
                            }
                            // The guest path passes a null logMsg with isGuest true, so the
                            // private accountLogin takes its device branch and never reads logMsg.
                            if (canDeviceLogin) {
                                accountLogin(null, callback, true, autoLogin, reportSteps);
                                return;
                            }
                            callback.onResult("");
                        }
                    }
                }, autoLogin);
            }
        });
    }

    /**
     * Switches the platform account: runs the platform login for login_type with no guest
     * fallback, no auto-login and no reporting, stores aid and token from the account-center
     * reply, and reports success to Unity only for status 1.
     */
    public static void doPlatSwitch(final int login_type, final String gameObjectName, final String methodName) {
        Logger.i("doPlatSwitch" + login_type);
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                doAccountLogin(login_type, new GAction<String>() {
                    @Override
                    public void onResult(String data) {
                        if (TextUtils.isEmpty(data)) {
                            UnityHelper.UnitySendMessage(gameObjectName, methodName,
                                    sendJson(0, "account login fail "));
                            return;
                        }
                        int status = 0;
                        try {
                            JSONObject json = new JSONObject(data);
                            status = json.optInt("status", 0);
                            // status is read before this line, so a reply missing "data" still
                            // reports its own status to Unity, with nothing stored.
                            String token = json.optJSONObject("data").optString("token", "");
                            String aid = json.optJSONObject("data").optString("aid", "");
                            if (!TextUtils.isEmpty(aid)) {
                                GPSharePreSaver.set(SDKConfig.getActivity(), "AID", aid);
                                AccUserLoginData.Instance().setPlatUserId(aid);
                                GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_id", aid);
                            }
                            // Unlike the login flow, the token is written whatever the status and
                            // even when empty. An empty value turns off the token auto-login in
                            // the next private accountLogin call.
                            GPSharePreSaver.set(SDKConfig.getActivity(), "account_token", token);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Logger.i("status：" + status);
                        if (status == 1) {
                            UnityHelper.UnitySendMessage(gameObjectName, methodName,
                                    sendJson(1, "account login suc "));
                        } else {
                            UnityHelper.UnitySendMessage(gameObjectName, methodName,
                                    sendJson(0, "account login fail "));
                        }
                    }
                }, false, false, false);
            }
        });
    }

    /**
     * The platform login is the same as in doPlatSwitch. After a status of 1, the bind endpoint is
     * called and its raw reply goes to Unity. An exception during the bind sends a failure JSON to Unity.
     */
    public static void doPlatBind(final int login_type, final String gameObjectName, final String methodName) {
        Logger.i("doPlatBind");
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                doAccountLogin(login_type, new GAction<String>() {
                    @Override
                    public void onResult(String data) {
                        if (TextUtils.isEmpty(data)) {
                            UnityHelper.UnitySendMessage(gameObjectName, methodName,
                                    sendJson(0, "account login fail "));
                            return;
                        }
                        int status = 0;
                        try {
                            JSONObject json = new JSONObject(data);
                            status = json.optInt("status", 0);
                            String token = json.optJSONObject("data").optString("token", "");
                            String aid = json.optJSONObject("data").optString("aid", "");
                            if (!TextUtils.isEmpty(aid)) {
                                GPSharePreSaver.set(SDKConfig.getActivity(), "AID", aid);
                                AccUserLoginData.Instance().setPlatUserId(aid);
                                GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_id", aid);
                            }
                            GPSharePreSaver.set(SDKConfig.getActivity(), "account_token", token);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Logger.i("status：" + status);
                        if (status == 1) {
                            // The bind request runs on the pool only after the login reply has
                            // updated the saved token and aid.
                            ThreadPool.getThreadPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        org.json.JSONObject json = new org.json.JSONObject();
                                        // Only an empty JSON object is posted here.
                                        String data = JoymHttp.postL(UltrmanUrls.accountBind(), json);
                                        UnityHelper.UnitySendMessage(gameObjectName, methodName, data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        UnityHelper.UnitySendMessage(gameObjectName, methodName,
                                                sendJson(0, "account bind fail "));
                                    }
                                }
                            });
                        } else {
                            UnityHelper.UnitySendMessage(gameObjectName, methodName,
                                    sendJson(0, "account login fail "));
                        }
                    }
                }, false, false, false);
            }
        });
    }

    /**
     * Account-center login on a pool thread. A guest request sends type device with the Android ID
     * as openid and sets atm_login_type to 0. A platform request sends the lowercased platform
     * name (guest mapped to device), platID and the mail code. The reply goes to callback
     * unchanged, or as an empty string if building or posting throws.
     */
    private static void accountLogin(final LoginResultMsg logMsg, final GAction<String> callback, final boolean isGuest, final boolean autoLogin, final boolean reportSteps) {
        Logger.i("GetModuleConfigs");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    if (isGuest) {
                        GPSharePreSaver.set(SDKConfig.getActivity(), "atm_login_type", 0);
                        // The Android ID serves as the guest identity and is also saved as the
                        // last Guest login id.
                        String playerId = Sysgetter.getAndroidId(GlobalHelper.getmCurrentActivity());
                        LoginHelper.setLastLoginType(SDKConfig.getActivity(), LoginPlat.Guest, playerId);
                        json.put("type", "device"); //游客登录type为device
                        json.put("openid", playerId);   //用deviceid作为唯一标识与用户对应
                    } else {
                        // The comparison is done after lowercasing, so the Guest platform enum
                        // maps to device whatever its case.
                        if ("guest".equals(logMsg.mPlat.name().toLowerCase())) { //游客自动登陆时type改为device
                            Logger.i("处理游客自动登陆 type类型不对的问题");
                            json.put("type", "device");
                        } else
                            json.put("type", logMsg.mPlat.name().toLowerCase());
                        json.put("openid", logMsg.platID);
                        json.put("email_code", logMsg.code);
                    }
                    String account_token = GPSharePreSaver.get(SDKConfig.getActivity(), "account_token", "");//token有效性判断
                    Logger.i("account_token:" + (TextUtils.isEmpty(account_token) ? "" : "***"));
                    // Example: with a saved token and autoLogin true, the request carries
                    // auto_login 1 and that token. doPlatSwitch and doPlatBind pass autoLogin
                    // false, so they always send 0.
                    if (!TextUtils.isEmpty(account_token) && autoLogin) {
                        json.put("auto_login", "1");
                        json.put("token", account_token);
                    } else {
                        json.put("auto_login", "0");
                    }

                    Utils.fillInstallReferParams(json, true);
                    if (reportSteps) {
                        reportGameStep("account_center_call");
                    }
                    String data = GPHttp.postString(AccountUrlConfig.accountLogin(), json);
                    // Reporting parses the reply on its own and catches its own errors, so the
                    // callback below still receives the raw data.
                    if (reportSteps) {
                        try {
                            if (TextUtils.isEmpty(data)) {
                                reportGameStep("account_center_call_fail", "empty", "empty response");
                                reportFbStep("account_center_call_fail");
                            } else {
                                org.json.JSONObject dataJson = new org.json.JSONObject(data);
                                int status = dataJson.optInt("status", 0);
                                String serverMsg = dataJson.optString("msg", "");
                                if (status == 1) {
                                    reportGameStep("account_center_call_success", "1", serverMsg);
                                    reportFbStep("account_center_call_success");
                                } else {
                                    reportGameStep("account_center_call_fail", "status=" + status, serverMsg);
                                    reportFbStep("account_center_call_fail");
                                }
                            }
                        } catch (Exception e) {
                            reportGameStep("account_center_call_fail", "parse", e.getMessage());
                            reportFbStep("account_center_call_fail");
                        }
                    }
                    // The callback gets the raw reply even when status is not 1, and the caller
                    // decides by status.
                    callback.onResult(data);
                } catch (Exception e) {
                    if (reportSteps) {
                        reportGameStep("account_center_call_fail", "exception", e.getMessage());
                        reportFbStep("account_center_call_fail");
                    }
                    // Building or posting failures reach the callback as an empty string, which
                    // the public entry points treat as a login failure.
                    if (callback != null) {
                        callback.onResult("");
                    }
                }
            }
        });
    }

    /**
     * Posts an empty JSON to the module-config endpoint on the pool and sends the reply to Unity
     * as received.
     */
    public static void GetModuleConfigs(final String objectName, final String methodName) {
        Logger.i("GetModuleConfigs");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                String data = JoymHttp.postString(AccountUrlConfig.getModules(), json);
                UnityHelper.UnitySendMessage(objectName, methodName, data);
            }
        });
    }


    /**
     * Same request with a lang field added. If building or posting throws, only a stack trace is
     * printed and Unity receives nothing.
     */
    public static void GetModuleConfigs(final String lang, final String objectName, final String methodName) {
        Logger.i("GetModuleConfigs");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("lang", lang);
                    String data = JoymHttp.postString(AccountUrlConfig.getModules(), json);
                    UnityHelper.UnitySendMessage(objectName, methodName, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
