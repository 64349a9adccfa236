/*
 * Runs the account login flow for Unity. accountLogin and bindPlayGames first choose an identity:
 * the Play Games id on channel 9000000, otherwise the platform id from LoginAPI.show.
 * doAccountLoginLogic then falls back to the Android id, stores it and posts the login on the
 * thread pool, and onLoginResult saves the reply into AccUserLoginData and preferences before the
 * raw reply goes to Unity. bindTransAccount skips identity selection and posts straight to the
 * server. Replies usually reach Unity from a pool thread.
 */
package com.games.gp.sdks.commonlogin.account;

import android.text.TextUtils;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.IGoogle;
import com.games.gp.sdks.login.api.LoginAPI;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.logoff.LogOffAPI;
import com.games.gp.sdks.user.Funs;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.games.gp.sdks.utils.Utils;

import org.json.JSONObject;

/**
 * 账号登录
 */
public class AccountAPI {

    /**
     * Time of the last accepted accountLogin or bindPlayGames call; both methods share it, so
     * either one blocks the other for a second. It starts at -1, so the first call always passes.
     */
    private static long lastPlatLoginTime = -1;

    /**
     * 帐号登录，
     * GP渠道走Play Games登录，其他渠道走SDK登录
     */
    public static void accountLogin(final String ext, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("accountLogin ," + callbackObjectName + "," + callbackmethodName);
        long curTime = System.currentTimeMillis();
        // A call within 1000 ms of the previous accepted one returns with no callback at all; e.g.
        // after an accepted call at t=5000, a call at t=5800 is dropped and Unity never hears
        // back, while one at t=6001 is accepted.
        if (curTime - lastPlatLoginTime <= 1000) {
            Logger.i("doGameLogin接口连续调用");
            return;
        }
        lastPlatLoginTime = curTime;
        //査看是否有GP发包
        String channelID = Utils.getChannelId(GlobalHelper.getmCurrentActivity());
        Logger.i("channelID =" + channelID);
        //GP包走GPService登录，其他包走SDK登录
        if (!TextUtils.equals("9000000", channelID)) {
            //走SDK登录
            Logger.i("走通用登录");
            doAccountLogin(new Action<String>() {
                @Override
                public void onResult(final String value) {
                    //进行上報 并且返回結果
                    doAccountLoginLogic(ext,  value, new Action<String>() {
                        @Override
                        public void onResult(final String value) {
                            //返回登录结果
                            UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, value);
                        }
                    });

                }
            });
        } else {
            Logger.i("走GPServices登录");
            Logger.i("channelID =" + channelID);
            IGoogle google = ChannelPlatManager.getGoogle();
            // With no Google implementation, login goes on with an empty player id, so
            // doAccountLoginLogic uses the Android id.
            if (google == null) {
                //获取不谷歌id失败，用AndroidId做为唯一id
                doAccountLoginLogic(ext,  "", new Action<String>() {
                    @Override
                    public void onResult(final String value) {
                        //返回登录结果
                        UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, value);
                    }
                });
            } else {
                //GP登录
                google.loginPlayGames(new Action<String>() {
                    @Override
                    public void onResult(final String value) {
                        doAccountLoginLogic(ext,  value, new Action<String>() {
                            @Override
                            public void onResult(final String value) {
                                //返回登录结果
                                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, value);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 绑定账号转移
     */
    public static void bindTransAccount(final String uid_source, final String uid_target, final String ext, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("bindTransAccount ," + uid_source + "," + uid_target);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = AccountNet.bindTransAccount(ext, uid_source, uid_target);
                onLoginResult(ret);
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
            }
        });
    }

    /**
     * 绑定Play Games账号，
     * GP渠道获取不到Play Games账号时返回绑定失败，其他渠道走SDK登录
     */
    public static void bindPlayGames(final String ext, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("accountLogin ," + callbackObjectName + "," + callbackmethodName);
        long curTime = System.currentTimeMillis();
        if (curTime - lastPlatLoginTime <= 1000) {
            Logger.i("doGameLogin接口连续调用");
            return;
        }
        lastPlatLoginTime = curTime;
        //査看是否有GP发包
        String channelID = Utils.getChannelId(GlobalHelper.getmCurrentActivity());
        Logger.i("channelID =" + channelID);
        //GP包走GPService登录，其他包走SDK登录
        if (!TextUtils.equals("9000000", channelID)) {
            //走SDK登录
            Logger.i("走通用登录");
            doAccountLogin(new Action<String>() {
                @Override
                public void onResult(final String value) {
                    //进行上報 并且返回結果
                    doAccountLoginLogic(ext,  value, new Action<String>() {
                        @Override
                        public void onResult(final String value) {
                            //返回登录结果
                            UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, value);
                        }
                    });
                }
            });
        } else {
            Logger.i("走GPServices登录");
            Logger.i("channelID =" + channelID);
            IGoogle google = ChannelPlatManager.getGoogle();
            if (google == null) {
                //返回登录结果
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName,sendJson(-40001, "绑定失败"));
            } else {
                //GP登录
                google.loginPlayGames(new Action<String>() {
                    @Override
                    public void onResult(final String value) {
                        //返回gpid为空，则代表登陆失败回传失败信息
                        if (TextUtils.isEmpty(value)) {
                            UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName,sendJson(-40001, "绑定失败"));
                        }else{
                            doAccountLoginLogic(ext,  value, new Action<String>() {
                                @Override
                                public void onResult(final String value) {
                                    //返回登录结果
                                    UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, value);
                                }
                            });
                        }

                    }
                });
            }
        }
    }

    /**
     * 真正开始登录的地方
     *
     * @param ext
     * @param playerId 为空时使用AndroidId
     * @param callback
     */
    private static void doAccountLoginLogic(final String ext, final String playerId, final Action<String> callback) {
        Logger.i("账号登录");
        Logger.i("账号登录返回唯一platID：" + playerId);
        boolean bResult = !TextUtils.isEmpty(playerId);

        //查看gp发包是否登录成功，其他包没有登录
        String userToken = playerId;

        // An empty player id means no platform identity was obtained, so the Android id from
        // Sysgetter becomes the token.
        if (TextUtils.isEmpty(playerId)) {
            userToken = Sysgetter.getAndroidId(GlobalHelper.getmCurrentActivity());
        }

        //账号登录失败
        if (TextUtils.isEmpty(userToken)) {
            callback.onResult(sendJson(0, "账号登录失败"));
        } else {
            // The token is stored under "account_id" before the request, so it is saved even when
            // the server login then fails.
            GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_id", userToken);
            //进入游戏
            doGamePlatLogin(ext, userToken, new Action<String>() {
                @Override
                public void onResult(String ret) {
                    // onLoginResult runs before the callback, so AccUserLoginData is already
                    // updated when Unity receives the reply; both run on the pool thread.
                    onLoginResult(ret);
                    callback.onResult(ret);
                }
            });
        }

    }

    /**
     * 退出游戏
     */
    public static void quitGameLogin() {
        LoginAPI.QuitLogin();
    }

    /*------------------ 平台登录 ------------------*/

    /**
     * SDK登录, 给游戏一个标识符
     *
     * @param ext
     * @param username
     * @param callback
     */
    private static void doGamePlatLogin(final String ext, final String username, final Action<String> callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = AccountNet.doLogin(ext,username);
                if (callback != null) {
                    callback.onResult(ret);
                }
            }
        });
    }

    /**
     * 接受SDK平台登录的结果
     */
    private static void onLoginResult(String data) {

        try {
            JSONObject json = new JSONObject(data);
            //非1为登录失败
            if (json.optInt("status", 0) != 1) {
                //登录失败
                GlobalHelper.getConnectImpl().onLoginResult(false);
            } else {

                //注册成功
                if (json.optInt("_real_reg_", 0) == 1) {
                    Logger.i("注册 1111");
                    //注册成功
                    GlobalHelper.getConnectImpl().onRegResult(true);
                }

                //登录成功
                Logger.i("登录 1111");
                GlobalHelper.getConnectImpl().onLoginResult(true);

                //保存用户名username
                String username = json.optString("username", "");
                // An empty username keeps the name stored from an earlier login.
                if (!TextUtils.isEmpty(username)) {
                    AccUserLoginData.Instance().setPlatUserName(username);
                }
                //保存登录状态
                GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "account_loginsuc", 1);


                //保存uid
                String uid = json.optString("uid", "");
                // The uid is written even when missing, so a reply without uid stores "" as the
                // guid.
                AccUserLoginData.Instance().setGuid(uid);
                //昵称
                String nickname = json.optString("nickname", "");
                AccUserLoginData.Instance().setMnickname(nickname);
                //注册时间
                long regTime = json.optLong("regTime", 0);
                AccUserLoginData.Instance().setMregtime(regTime);
                if (json.optInt("is_bind", 0) == 1) {
                    Funs.clearLoginRecord();
                }
            }
            //处理注销账号返回的数据
            LogOffAPI.handleLogoffInfo(data,AccUserLoginData.Instance().getGuid());
        } catch (Exception e) {
        }
    }


    /**
     * 生成返回给unity的json
     *
     * @param State
     * @param info
     * @return
     */
    private static String sendJson(int State, String info) {
        String backinfo = "";
        try {
            JSONObject mjson = new JSONObject();
            mjson.put("status", State);
            mjson.put("msg", info);
            backinfo = mjson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //最终转成String类型，返回给unity
        return backinfo;
    }

    /**
     * 帐号登录回调
     *
     */
    private static void doAccountLogin(final Action<String> callback) {
        Logger.i("doAccountLogin");

        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                LoginAPI.show(new Action<LoginResultMsg>() {
                    @Override
                    public void onResult(LoginResultMsg value) {
                        if (value.status == LoginStatus.SUCCESS) {
                            callback.onResult(value.platID);
                        }else{
                            callback.onResult("");
                        }
                    }
                });
            }
        });
    }

}
