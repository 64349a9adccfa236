/*
 * Drives account login and Play Games binding for a Unity caller and sends each result back as a
 * JSON string through UnitySendMessage. A public call is throttled first. It then gets a player id
 * either from Play Games services or from the login UI, and doAccountLoginLogic exchanges that id
 * with the server on the thread pool through doGamePlatLogin. The server reply first notifies the
 * connect implementation in onLoginResult, then fills the shared AccUserLoginData, gets an
 * is_play_games_account flag added, and is forwarded to Unity. bindTransAccount skips all this and
 * forwards the raw reply.
 */
package com.games.gp.sdks.forgeshop.account;

import android.text.TextUtils;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.api.LoginAPI;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.logoff.LogOffAPI;
import com.games.gp.sdks.google.ServicesHelper;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.games.gp.sdks.utils.Utils;

import org.json.JSONObject;

/**
 * 延伸扩展类
 */
public class AccountAPI {
    /**
     * Shared by accountLogin and bindPlayGames, so a call to either within 1000 ms of the last
     * accepted call to either is dropped without any callback; the initial -1 lets the first call
     * through.
     */
    private static long lastPlatLoginTime = -1;

    /**
     * 开始登录
     *
     * @param ext                扩展字段
     * @param callbackObjectName 回调对象名
     * @param callbackmethodName 回调方法名
     */
    public static void accountLogin(final String ext, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("accountLogin ," + callbackObjectName + "," + callbackmethodName);
        long curTime = System.currentTimeMillis();
        // Example: after a call is accepted at 5000 ms, a call at 5900 ms gives 900 <= 1000 and
        // returns with no Unity message. A call at 6001 ms is accepted and becomes the new
        // reference time.
        if (curTime - lastPlatLoginTime <= 1000) {
            Logger.i("doGameLogin接口连续调用");
            return;
        } else {
            lastPlatLoginTime = curTime;
        }
        String channelID = Utils.getChannelId(GlobalHelper.getmCurrentActivity());
        Logger.i("channelID =" + channelID);
        // Only this exact channel id takes the Play Games services route; every other id uses the
        // SDK login UI.
        if ("9000000".equals(channelID)) {
            Logger.i("走GPServices登录");
            Logger.i("channelID =" + channelID);
            // Whatever id comes back, even an empty one, goes on to doAccountLoginLogic, which
            // then falls back to the Android id.
            ServicesHelper.loginGames(id -> {
                doAccountLoginLogic(ext, id, value -> {
                    UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, value);
                });
            });
        } else {
            Logger.i("走通用登录");
            doAccountLogin(new Action<String>() {
                @Override
                public void onResult(String value) {
                    // An empty value here means the login UI did not succeed; doAccountLoginLogic
                    // still goes on with the Android id instead of failing.
                    doAccountLoginLogic(ext, value, new Action<String>() {
                        @Override
                        public void onResult(String value) {
                            UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, value);
                        }
                    });
                }
            });
        }
    }

    /**
     * 绑定渠道接口
     *
     * @param ext                扩展字段
     * @param uid_source         要被转换的id
     * @param uid_target         转换成的渠道ID
     * @param callbackObjectName 回调对象名
     * @param callbackmethodName 回调方法名
     */
    public static void bindTransAccount(final String ext, final String uid_source, final String uid_target, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("bindTransAccount ," + uid_source + "," + uid_target);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread, so the Unity message is sent from that thread with the
                // server reply unchanged.
                String ret = AccountNet.bindTransAccount(ext, uid_source, uid_target);
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
            }
        });
    }

    /**
     * Google play账号绑定方法
     *
     * @param ext                扩展字段
     * @param callbackObjectName 回调对象名
     * @param callbackmethodName 回调方法名
     */
    public static void bindPlayGames(String ext, String callbackObjectName, String callbackmethodName) {
        Logger.i("bindPlayGames ," + callbackObjectName + "," + callbackmethodName);
        long curTime = System.currentTimeMillis();
        if (curTime - lastPlatLoginTime <= 1000) {
            Logger.i("doGameLogin接口连续调用");
            return;
        } else {
            lastPlatLoginTime = curTime;
        }
        String channelID = Utils.getChannelId(GlobalHelper.getmCurrentActivity());
        Logger.i("channelID =" + channelID);
        if ("9000000".equals(channelID)) {
            Logger.i("走GPServices登录");
            Logger.i("channelID =" + channelID);
            ServicesHelper.loginGames(id -> {
                // Unlike accountLogin, binding refuses an empty id and answers status -40001
                // instead of falling back to the Android id.
                if (TextUtils.isEmpty(id)) {
                    UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, sendJson(-40001, "绑定失败"));
                } else {
                    doAccountLoginLogic(ext, id, value -> {
                        UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, value);
                    });
                }
            });
        } else {
            Logger.i("走通用登录");
            doAccountLogin(new Action<String>() {
                @Override
                public void onResult(String value) {
                    if(TextUtils.isEmpty(value))
                        UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, sendJson(-40001, "绑定失败"));
                    else {
                        doAccountLoginLogic(ext, value, new Action<String>() {
                            @Override
                            public void onResult(String value) {
                                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, value);
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * 登录平台
     */
    private static void doAccountLogin(final Action<String> callback) {
        Logger.i("doAccountLogin");
        // LoginAPI.show is started on the UI thread; the callback receives the platform id on
        // success and "" for any other status.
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

    private static void doAccountLoginLogic(String ext, final String playerId, final Action<String> callback) {
        Logger.i("账号登录");

        Logger.i("账号登录返回唯一platID：" + playerId);

        //是否绑定play
        final boolean isBindPlayGames = !TextUtils.isEmpty(playerId);

        // pid is the player id when one is present, else the Android id, so a failed or skipped
        // platform login still logs in by device.
        String pid;
        if (TextUtils.isEmpty(playerId)) {
            pid = Sysgetter.getAndroidId(GlobalHelper.getmCurrentActivity());
        } else
            pid = playerId;

        // Reached only when both ids are empty; the reply is {"status":0,"msg":...} from sendJson,
        // and no server call is made.
        if (TextUtils.isEmpty(pid)) {
            callback.onResult(sendJson(0, "账号登录失败"));
        } else {
            // Saved before the server call, so "account_id" holds the id tried last even if the
            // login then fails.
            GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_id", pid);
            doGamePlatLogin(ext, pid, new Action<String>() {
                @Override
                public void onResult(String ret) {

                    try {
                        // A reply that is not JSON throws here; the catch leaves ret unchanged, so
                        // the raw reply reaches the callback without the flag.
                        JSONObject json = new JSONObject(ret);
                        if (json.optInt("status", 0) == 1) {
                            String username = json.optString("username", "");
                            // An empty username keeps the name already stored, while uid, nickname
                            // and regTime below are written even when missing, as "" or 0.
                            if (TextUtils.isEmpty(username) == false) {
                                AccUserLoginData.Instance().setPlatUserName(username);
                            }
                            GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_loginsuc", 1);

                            String uid = json.optString("uid", "");
                            AccUserLoginData.Instance().setGuid(uid);

                            String nickname = json.optString("nickname", "");
                            AccUserLoginData.Instance().setMnickname(nickname);

                            long regTime = json.optLong("regTime", 0);
                            AccUserLoginData.Instance().setMregtime(regTime);
                        }
                        // Runs for failed replies too; getGuid then returns the guid saved by an
                        // earlier successful login, or "" if there was none.
                        LogOffAPI.handleLogoffInfo(ret, AccUserLoginData.Instance().getGuid());
                        // 1 when a non-empty player id came in, 0 when the Android id was used.
                        json.put("is_play_games_account", isBindPlayGames ? 1 : 0);
                        ret = json.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onResult(ret);
                }
            });
        }
    }

    /**
     * 退出账号登录
     */
    public static void quitGameLogin() {
        LoginAPI.QuitLogin();
    }

    /**
     * 在游戏平台上登陆游戏
     */
    private static void doGamePlatLogin(final String ext, final String username, final Action<String> callback) {
        // The network call blocks, so it runs on the thread pool; onLoginResult runs before the
        // callback, and both run on that pool thread.
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = AccountNet.doLogin(ext, username);
                onLoginResult(ret);
                if (callback != null) {
                    callback.onResult(ret);
                }
            }
        });
    }

    /**
     * Reports the outcome to the connect implementation. A status other than 1 reports a failed
     * login. Status 1 with _real_reg_ equal to 1 reports a registration first and then a
     * successful login. A reply that cannot be parsed reports nothing.
     */
    private static void onLoginResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            if (json.optInt("status", 0) != 1) {
                GlobalHelper.getConnectImpl().onLoginResult(false);
            } else {
                if (json.optInt("_real_reg_", 0) == 1) {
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
     * Builds {"status":status,"msg":message}; if building fails, the method returns the empty
     * string.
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

}
