/*
 * Static bridge between a Unity game and the SDK's Android services. Most public methods either
 * delegate straight to a helper, or start a background thread or pool task that calls the user
 * implementation, CommonBiz or an HTTP helper and passes the resulting string to a named Unity
 * object and method through UnitySendMessage. initAPI is the setup entry: it hands the callback
 * object to the user implementation, picks a login flow by app id, starts payment setup and
 * requests the parameter config. Dialogs and other UI work go to the main thread through
 * GlobalHelper, whose current activity is the context for most calls.
 */
package com.games.gp.sdks.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.SDKMainActivity;
import com.games.gp.sdks.TrackManager;
import com.games.gp.sdks.ads.net.URLConfig;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.assigntime.AssignTime;
import com.games.gp.sdks.data.ActivityData;
import com.games.gp.sdks.facebook.FacebookShareManager;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.Action2;
import com.games.gp.sdks.inf.IFacebook;
import com.games.gp.sdks.inf.IFirebase;
import com.games.gp.sdks.inf.IGoogle;
import com.games.gp.sdks.inf.IUser;
import com.games.gp.sdks.inf.SDKCallbackInf;
import com.games.gp.sdks.jumpvideo.JumpAdData;
import com.games.gp.sdks.jumpvideo.JumpVideoDialog;
import com.games.gp.sdks.login.biz.LoginHelper;
import com.games.gp.sdks.login.plats.LoginPlat;
import com.games.gp.sdks.logs.LogCache;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.net.ParamUtils;
import com.games.gp.sdks.net.configs.LogUrlConfig;
import com.games.gp.sdks.pay.Payment;
import com.games.gp.sdks.screen.adapter.ScreenManager;
import com.games.gp.sdks.ui.ComplaintDialog;
import com.games.gp.sdks.ui.TipsDialog;
import com.games.gp.sdks.ui.UIHelper;
import com.games.gp.sdks.user.ActivityHelper;
import com.games.gp.sdks.user.Funs;
import com.games.gp.sdks.user.PushHelper;
import com.games.gp.sdks.user.common.CommonBiz;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.PermissionUtils;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.games.gp.sdks.utils.Utils;
import com.unity3d.player.UnityPlayer;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Holds only static members, so the static fields below are process-wide and shared by every
 * caller.
 */
public class GPSDK {
    private static final int MSG_SHOW_INIT_AD = 8;
    private static final int MSG_SHOW_MAIL = 12;

    /**
     * Message code that a handler from getHandler shows as a long toast of msg.obj's text on the
     * current activity; those handlers ignore every other code.
     */
    public static final int MSG_SHOW_TOAST = 100;
    /**
     * Orientation flag; false until initAPI stores the value the game passes in.
     */
    public static boolean staIshorizontal = false;

    /**
     * Makes getAdPage request the ad page at most once per process. It is set before the network
     * check, so a first call made while offline also uses up the single request.
     */
    private static boolean hasRequestedAdPage = false;


    /**
     * Every user-side call in this class goes through this lookup, so whichever implementation
     * GlobalHelper holds at call time is the one used.
     */
    private static IUser getUserImpl() {
        return GlobalHelper.getUserImpl();
    }

    /**
     * Unity-facing overload: wraps the game's data getter and the name of a Unity object into a
     * callback object, then runs the main initAPI with it. Events the SDK raises become
     * UnitySendMessage calls on that object, with the callback's name as the Unity method name and
     * the payload as text; data the SDK asks for is pulled from getter.
     */
    public static void initAPI(Activity context, boolean _isHorizontal, final SDKGetterInf getter, final String infImplName) {
        //将回调转发给Unity中名为infImplName的对象
        SDKCallbackInf impl = new SDKCallbackInf() {
            @Override
            public void onMailCountChanged(int count) {
                // An empty or null object name means nothing on the Unity side listens, so the
                // event returns without sending; each of the sending methods below repeats this
                // guard.
                if (TextUtils.isEmpty(infImplName)) {
                    return;
                }
                // The count is sent as its decimal text, for example 3 becomes "3", because
                // UnitySendMessage carries only strings.
                UnityHelper.UnitySendMessage(infImplName, "onMailCountChanged", "" + count);
            }

            @Override
            public void giveUserReward(String msg) {
                if (TextUtils.isEmpty(infImplName)) {
                    return;
                }
                UnityHelper.UnitySendMessage(infImplName, "giveUserReward", msg);
            }

            @Override
            public void reduceUserItems(String msg) {
                if (TextUtils.isEmpty(infImplName)) {
                    return;
                }
                UnityHelper.UnitySendMessage(infImplName, "reduceUserItems", msg);
            }

            @Override
            public void commonMethod(String method, String param) {
                if (TextUtils.isEmpty(infImplName)) {
                    return;
                }
                // Packs both values into one JSON string, e.g. method "open" and param "x" become
                // {"method":"open","param":"x"}; a null param leaves that key out.
                JSONObject json = new JSONObject();
                try {
                    json.put("method", method);
                    json.put("param", param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UnityHelper.UnitySendMessage(infImplName, "commonMethod", json.toString());
            }

            @Override
            public void onGotPackListData(String msg) {
                if (TextUtils.isEmpty(infImplName)) {
                    return;
                }
                UnityHelper.UnitySendMessage(infImplName, "onGotPackListData", msg);
            }

            @Override
            public void onGotCDKey(String msg) {
                if (TextUtils.isEmpty(infImplName)) {
                    return;
                }
                UnityHelper.UnitySendMessage(infImplName, "onGotCDKey", msg);
            }

            @Override
            public void jumpPage(String msg) {
                if (TextUtils.isEmpty(infImplName)) {
                    return;
                }
                UnityHelper.UnitySendMessage(infImplName, "jumpPage", msg);
            }

            @Override
            public String getUserData() {
                // The data getters need the game-side getter; without one they answer "" for the
                // string getters and null for GetActivityNeedData instead of failing.
                if (getter == null) {
                    return "";
                }
                return getter.getUserData();
            }

            @Override
            public ActivityData GetActivityNeedData() {
                if (getter == null) {
                    return null;
                }
                return getter.GetActivityNeedData();
            }

            @Override
            public String GetActivityNeedDataJson() {
                if (getter == null) {
                    return "";
                }
                return getter.GetActivityNeedDataJson();
            }

            @Override
            public void UseUIMode(int mode) {
                if (TextUtils.isEmpty(infImplName)) {
                    return;
                }
                UnityHelper.UnitySendMessage(infImplName, "UseUIMode", "" + mode);
            }
        };
        // Hands the wrapped callback to the main setup so both overloads share one path.
        initAPI(context, _isHorizontal, impl);
    }

    /**
     * 是否是老的通用游戏
     */
    private static boolean isOldSingleLogin(int appId) {


        // True for any id not in the listed set; initAPI also requires the id to be below 160250.
        // Example: 160100 is not listed and is below the limit, so it takes the automatic-login
        // path; 160247 is listed and takes the parameter-fetch path, as does any id of 160250 or
        // more.
        return appId != 160247 && appId != 160249 && appId != 160211 && appId != 160243 && appId != 160135 && appId != 160194 && appId != 160196 && appId != 160198 && appId != 160241 && appId != 160201 && appId != 160200 && appId != 160307 && appId != 16000 && appId != 160214  && appId != 160213 && appId != 100100 && appId != 160197 && appId != 160239 && appId != 160240;
    }

    /**
     * Main setup. doInit runs before the login thread or parameter task starts, so the callback
     * object is already with the user implementation when they run. Payment setup, the parameter
     * config request and the assign-time handling follow; the login thread and the config request
     * finish asynchronously after this returns.
     */
    public static void initAPI(Activity context, boolean _isHorizontal, final SDKCallbackInf infImpl) {
        Logger.e("initAPI " + _isHorizontal);
        staIshorizontal = _isHorizontal;
        getUserImpl().doInit(infImpl);
        int appId = getAppId();

        // Old-style games (see isOldSingleLogin) log in automatically on a background thread and
        // request the ad page once doLoginLogic calls back; all others fetch their parameters on
        // the shared thread pool instead.
        if (isOldSingleLogin(appId) && appId < 160250) {
            Logger.e("通用登录游戏");
            doLoginLogic(new Action<Boolean>() {
                @Override
                public void onResult(Boolean value) {
                    //广告页信息
                    try {
                        // Exceptions from the ad-page request are caught here so they do not end
                        // the login thread.
                        getAdPage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            Logger.e("有登录界面的");
            //异步获取参数
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    IUser u = getUserImpl();
                    u.getAllParam();
                }
            });
        }
        // Payment setup runs on the calling thread, whichever login path was taken.
        Payment.InitPay(context);
        ParamUtils.requestParamConfig(new Action<String>() {
            @Override
            public void onResult(String jsonStr) {
                // The raw config JSON goes to the game as pack-list data only when DataCenter's
                // forceParamConfig flag is on and a callback exists; tracking still gets its part
                // either way.
                if (DataCenter.forceParamConfig()) {
                    if (infImpl != null) {
                        infImpl.onGotPackListData(jsonStr);
                    }
                }
                try {
                    JSONObject json = new JSONObject(jsonStr);

                    // Only the "param" object is passed to tracking; optJSONObject gives null when
                    // it is missing, and malformed JSON is caught and only printed.
                    JSONObject paramJson = json.optJSONObject("param");
                    TrackManager.onParamConfig(paramJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        AssignTime.handleAssignTiem();
    }

    /**
     * Runs the user login on a new thread so the caller does not wait for it. With no user
     * implementation the login is skipped and the callback still gets true. When login fails and
     * forceLogin is true, the callback is held back: a Retry dialog is shown and pressing it
     * starts this method again. When forceLogin is false, a failed login still calls back with
     * true.
     */
    private static void doLoginLogic(final Action<Boolean> callback) {
        new Thread() {
            @Override
            public void run() {
                IUser u = getUserImpl();
                if (u != null) {
                    Logger.e("111111");
                    Logger.e("111111" + u.toString());
                    boolean r = u.userLogin();
                    if (u.forceLogin()) {
                        if (!r) {
                            // Dialogs have to be created on the main thread, so the retry prompt
                            // is posted there from this worker thread.
                            GlobalHelper.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    TipsDialog.show(GlobalHelper.getmCurrentActivity(), "Login fail", "Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //登录失败 要重试
                                            doLoginLogic(callback);
                                        }
                                    });
                                }
                            });
                            // Returning here skips the callback; the Retry button re-enters
                            // doLoginLogic with the same callback, so it fires only after a later
                            // attempt gets through.
                            return;
                        }
                    }
                }
                Logger.e("22222");
                if (callback != null) {
                    // The only value ever reported is true; callers learn that the flow got past
                    // login, not whether userLogin succeeded.
                    callback.onResult(true);
                }
            }
        }.start();
    }

    //返回当前游戏的ID
    public static int getAppId() {
        // Read through Utils from GlobalHelper's current activity.
        return Utils.getAppId(GlobalHelper.getmCurrentActivity());
    }

    public static String getNickName() {
        Logger.i("getNickNameT()");
        return GlobalHelper.getGameUser().getNickName();
    }

    /**
     * Routes to updateNickname, replying to the Unity object SDKLinkUI under methodName.
     */
    public static void updateUserInfo(String phone, String nickname, String methodName) {
        updateNickname(nickname, "SDKLinkUI", methodName);
    }

    /**
     * Runs the update on a new thread and sends its JSON reply, whatever it contains, to the given
     * Unity object and method; the first argument to updateUserInfo is passed as an empty string.
     */
    public static void updateNickname(final String nickname, final String ObjectName, final String methodName) {
        Logger.i("updateNickname");
        new Thread() {
            @Override
            public void run() {
                String retJson = GlobalHelper.getGameUser().updateUserInfo("", nickname);
                UnityHelper.UnitySendMessage(ObjectName, methodName, retJson);
            }
        }.start();
    }

    public static String getChannelId() {
        return Utils.getChannelId(GlobalHelper.getmCurrentActivity());
    }

    public static String getUid() {
        return GlobalHelper.getGameUser().getUserId();
    }

    //使用兑换码兑换礼品
    public static void getCDKey(final String cdkey) {
        // Redeems through the user implementation with the flag set to true, and the returned
        // string is not passed to Unity here; getCDKeyWithCallback passes false and forwards the
        // reply.
        Logger.i("getCDKeyT cdkey=" + cdkey);
        new Thread() {
            @Override
            public void run() {
                getUserImpl().getCDKey(cdkey, true);
            }
        }.start();
    }

    /**
     * Redeems through a direct server call instead of the user implementation: cdkey and ext are
     * posted as JSON to the getCDKey2 route under LogUrlConfig.SERVER_ROOT, and the raw reply goes
     * to the given Unity object and method. If building or posting fails, the exception is only
     * printed and Unity gets no reply.
     */
    public static void getCDKey(final String cdkey, final String ext, final String ObjectName, final String MethodName) {

        new Thread() {
            @Override
            public void run() {
                try {

                    JSONObject json = new JSONObject();
                    json.put("cdkey", cdkey);
                    json.put("ext", ext);
                    String retStr = GPHttp.postL(LogUrlConfig.SERVER_ROOT + "bigbear/getCDKey2", json);
                    UnityHelper.UnitySendMessage(ObjectName, MethodName, retStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }.start();

    }

    //获取CDKey，并使用回调函数通知结果
    public static void getCDKeyWithCallback(final String cdkey, final String callbackObjectName) {
        Logger.i("getCDKeyWithCallback cdkey=" + cdkey);
        new Thread() {
            @Override
            public void run() {
                // The reply always goes to the method named OnResult on callbackObjectName.
                String ret = getUserImpl().getCDKey(cdkey, false);
                UnityHelper.UnitySendMessage(callbackObjectName, "OnResult", ret);
            }
        }.start();
    }

    //获取广告页内容
    public static void getAdPage() {
        // Once the flag is set, later calls return at once, whether or not the first call reached
        // the network.
        if (hasRequestedAdPage) {
            return;
        }
        hasRequestedAdPage = true;
        Logger.i("getAdPage()");
        // No request is made offline, and since the flag is already set, a later call will not try
        // again.
        if (!Sysgetter.isNetWorking()) {
            Logger.i("GameAd no net");
            return;
        }
        // The user implementation's getAdPage is started from the main thread, and a missing
        // implementation is skipped there.
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (getUserImpl() == null) {
                    return;
                }
                getUserImpl().getAdPage();
            }
        });
    }

    /**
     * Answered synchronously by the user implementation on the caller's thread.
     */
    public static boolean getActivityPage() {

        return getUserImpl().getActivityPage();
    }

    //获取背包列表
    private static void getPacksList() {
        // Requests the parameter config with no callback, so the response is not handled here.
        Logger.i("getPacksList");
        ParamUtils.requestParamConfig(null);
    }

    //上传排名分数
    //参数score表示分数
    //参数callbackName表示unity中用来接到传回数据的函数名，函数的参数是string
    public static void uploadRankScoreT(final int score, final String callbackName) {
        // Uploads on a new thread and returns at once; the result always goes to the Unity object
        // SDKLinkUI, with callbackName naming the method. The two rank methods below follow the
        // same pattern.
        Logger.i("uploadRankScoreT:" + score + " , " + callbackName);
        new Thread() {
            @Override
            public void run() {
                String ret = getUserImpl().uploadRankScore(score);
                Logger.i("uploadRankScoreT result:" + ret);
                UnityHelper.UnitySendMessage("SDKLinkUI", callbackName, ret);
            }
        }.start();

    }

    public static void getRanksDataT(final String callbackName) {
        Logger.i("getRanksDataT:" + callbackName);
        new Thread() {
            @Override
            public void run() {
                String ret = getUserImpl().getRanksData();
                Logger.i("getRanksDataT result:" + ret);
                UnityHelper.UnitySendMessage("SDKLinkUI", callbackName, ret);
            }
        }.start();
    }

    public static void uploadUserRankDataT(final String callbackName) {
        Logger.i("uploadUserRankDataT:" + callbackName);
        new Thread() {
            @Override
            public void run() {
                String ret = getUserImpl().uploadUserRankData();
                Logger.i("uploadUserRankDataT result:" + ret);
                UnityHelper.UnitySendMessage("SDKLinkUI", callbackName, ret);
            }
        }.start();
    }

    /**
     * Opens the account-cancellation web page in the SDK's web dialog, with results going to
     * ObjectName.MethodName; a sandbox build swaps the host for its test host.
     */
    public static void AccountLogout(String ObjectName, String MethodName) {

        String url = "https://gameh5.sdkhost.example/?m=Home&c=Web&a=accountCancellation";
        if (Utils.isSanBox()) {
            url = url.replace("gameh5", "gameh5test");
        }
        HashMap<String, String> params = new HashMap<>();
        int appid = GPSDK.getAppId();
        Logger.i("appId=" + appid);
        // account_type tells the page whether a saved account id exists: "0" with no account_id
        // when none is stored, or "1" plus the stored account_id.
        if (TextUtils.isEmpty(GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "account_id", ""))) {
            params.put("account_type", "0");
        } else {

            params.put("account_type", "1");
            params.put("account_id", GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "account_id", ""));
        }

        Logger.i("url=" + url);

        Bundle bundle = new Bundle();
        // The Bundle is empty and the dialog opens with its button flag set to true.
        UIHelper.openWebUrlDialog(url, params, bundle, true, ObjectName, MethodName);
    }


    /**
     * Opens any URL in the web dialog; data is added as the "data" parameter only when non-empty,
     * so an empty string sends no parameters.
     */
    public static void showH5Page(String url, boolean isshowbutton, String data, String ObjectName, String MethodName) {

        Logger.i("showH5Page", "url =" + url + ",isshowButton=" + isshowbutton + ",data =" + data);
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(data)) {
            params.put("data", data);
        }
        Bundle bundle = new Bundle();
        UIHelper.openWebUrlDialog(url, params, bundle, isshowbutton, ObjectName, MethodName);
    }


    /**
     * Passes the listener straight through; the no-argument overload below uses a listener that
     * ignores the result.
     */
    public static void showMailDialog(Action<Boolean> listener) {

        getUserImpl().showMailDialog(listener);
    }


    public static void showMailDialog() {
        Log.i("Unity", "showMailDialog");
        getUserImpl().showMailDialog(new Action<Boolean>() {
            @Override
            public void onResult(Boolean value) {

            }
        });
    }


    /**
     * Synchronous call on the caller's thread.
     */
    public static int getNeverReadMailNum() {
        Logger.i("getNeverReadMailNum");
        return getUserImpl().getNeverReadMailNum();
    }

    /**
     * Fetches the mail list on a new thread and sends it to the OnResult method of the Unity
     * object named by callback.
     */
    public static void getAllMailListT(final String callback) {
        new Thread() {
            @Override
            public void run() {
                String s = getUserImpl().getMailList();
                UnityHelper.UnitySendMessage(callback, "OnResult", s);
            }
        }.start();
    }

    /**
     * mailIds goes to the user implementation as given, and the reply goes to
     * objectName.methodName.
     */
    public static void delMails(final String mailIds, final String objectName, final String methodName) {
        new Thread() {
            @Override
            public void run() {
                String s = getUserImpl().delMail(mailIds);
                UnityHelper.UnitySendMessage(objectName, methodName, s);
            }
        }.start();
    }

    //显示信息，等同于Toast
    public static void showToastT(String strToast) {
        // Thin wrapper over GlobalHelper.showToast, which handles the threading.
        Logger.i("showToastT " + strToast);
        GlobalHelper.showToast(strToast);
    }

    public static void showTestToast(String message) {
        // Toasts are shown only on devices with the com.obtalor.log.test package installed.
        if (!Utils.isInstall(GlobalHelper.getmCurrentActivity(), "com.obtalor.log.test")) {
            return;
        }
        showToastT(message);
    }


    public static void showDialog(String message) {
        Utils.showTipsDialog(message);
    }


    /**
     * Forwards the message as a Firebase event named UrlCheck, unless the device is offline or the
     * message contains addIosLog.
     */
    public static void sendUrlLog(String message, int type) {
        //检测网络
        if (!Sysgetter.isNetWorking()) {
            return;
        }
        if (!message.contains("addIosLog")) {
            ChannelPlatManager.sendFirebaseEvents("UrlCheck", message);
        }
    }

    /**
     * Group links also set SDKMainActivity.isJumpToFBGroup and log a JoinFBGrop Jump event before
     * the jump; the jump itself needs a Facebook module from ChannelPlatManager and is skipped
     * without one.
     */
    public static void jumpToFBPage(String url) {
        if (url.contains("/groups/")) {
            SDKMainActivity.isJumpToFBGroup = true;
            ChannelPlatManager.sendFirebaseEvents("JoinFBGrop", "Jump");
        }

        IFacebook facebook = ChannelPlatManager.getFacebook();
        if (facebook != null) {
            facebook.jumpToFBPage(url);
        }
    }

    public static boolean isInstallFB() {
        return Utils.isInstallFB();
    }



    /**
     * Logs the Show half of the JoinFBGrop event pair whose Jump half comes from jumpToFBPage.
     */
    public static void sendJoinGroupPageShow() {
        ChannelPlatManager.sendFirebaseEvents("JoinFBGrop", "Show");
    }


    /**
     * Shares imagePath through the Facebook module and reports to the OnResult method of
     * objectname: "1" on success, "0" on failure, with the failure text also logged as the
     * fb_share event value. With slient true, or with no Facebook module, nothing is shared and
     * Unity gets no reply.
     */
    public static void shareFBWithCallback(final String objectname, boolean slient, String imagePath) {
        Action2<Boolean, String> callback = new Action2<Boolean, String>() {
            @Override
            public void onResult(Boolean value, String value2) {
                if (value) {
                    UnityHelper.UnitySendMessage(objectname, "OnResult", "1");
                    ChannelPlatManager.sendFirebaseEvents("fb_share", "success");
                } else {
                    UnityHelper.UnitySendMessage(objectname, "OnResult", "0");
                    ChannelPlatManager.sendFirebaseEvents("fb_share", value2);
                }
            }
        };
        if (!slient) {
            IFacebook facebook = ChannelPlatManager.getFacebook();
            if (facebook != null) {
                facebook.share(imagePath, callback);
            }
        }
    }

    public static void sendFBValueEvent(String eventName, double value) {
        FacebookShareManager.sendFBValueEvent(eventName, value);
    }

    public static void sendFBEvent(String eventName, String json) {
        ChannelPlatManager.sendFacebookEvents(eventName, json);
    }

    //退出游戏
    public static void exitGame() {
        // Flushes the log cache first, since the process ends at System.exit; the exit itself is
        // posted to the main thread.
        Logger.i("exitGame");
        LogCache.flush();
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        });
    }

    /**
     * Reads the whole helpabout asset as UTF-8 text, sizing the buffer from available(); any
     * failure is printed and yields null. The help and about getters below parse this text.
     */
    private static String gethelpabout() {
        try {
            InputStream in = GlobalHelper.getmCurrentActivity().getAssets().open("helpabout");
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            return new String(buffer, "UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Caches for the two parsed sections; an empty value means not yet parsed, so an empty section
     * is parsed again on every call.
     */
    private static String helpstr = "";
    private static String aboutstr = "";


    /**
     * Returns the text between "help=" and the first "about" in the asset. Example: for "help=Tap
     * to play about=Hi end", "help=" is at 0, so the start is 0 + 5 = 5; "about" is at 17, giving
     * "Tap to play " with its trailing space. The asset is read again for each of the three
     * lookups.
     */
    public static String gethelpstr() {
        if (TextUtils.isEmpty(helpstr)) {
            int startindex = gethelpabout().indexOf("help=");
            int endindex = gethelpabout().indexOf("about");
            startindex += 5;
            helpstr = gethelpabout().substring(startindex, endindex);
        }
        return helpstr;
    }

    /**
     * Same scheme for the about section: from just after "about=" (its index + 6) to the first
     * "end". For "help=Tap to play about=Hi end", "about=" is at 17, so the start is 23; "end" is
     * at 26, giving "Hi ".
     */
    public static String getaboutstr() {
        if (TextUtils.isEmpty(aboutstr)) {
            int startindex = gethelpabout().indexOf("about=");
            int endindex = gethelpabout().indexOf("end");
            startindex += 6;
            aboutstr = gethelpabout().substring(startindex, endindex);
        }
        return aboutstr;
    }

    /**
     * Counts each opening in the _complaint_times preference and logs a GP_COMMONT_Complaint
     * event, then posts the complaint dialog to the main thread.
     */
    public static void showActivityDialog() {
        int time = DataCenter.GetIntFromSp("_complaint_times", 0);

        ChannelPlatManager.sendFirebaseEvents("GP_COMMONT_Complaint", "");
        DataCenter.SetIntToSp("_complaint_times", time + 1);
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                new ComplaintDialog(GlobalHelper.getmCurrentActivity()).show();
            }
        });
    }

    /**
     * Sends the player to the store page for this app. The channel id picks the target: each of
     * seven listed ids has its own Utils jump, one using an app id read from manifest meta-data,
     * and any other id opens the market details link for this package with the Play Store package
     * as the target. The _appstore report value 1 marks this entry; showGoogleReviewPage reports
     * 2.
     */
    public static void jumpToGP() {

        AppLog.reportSDKEvents("_appstore", "1");
        String channelId = Utils.getChannelId(GlobalHelper.getmCurrentActivity());
        if ("9000005".equals(channelId)) {
            Logger.i("jumpTo Rustore call");
            Utils.jumpToRustoreAPP();
        } else if ("0002840".equals(channelId)) {
            Logger.i("jumpTo Samsung call");
            Utils.jumpToSamsungAPP();
        } else if ("9000003".equals(channelId)) {
            Logger.i("jumpTo huawei call");
            Utils.jumpToHuaWei();
        } else if ("9000004".equals(channelId)) {
            Logger.i("jumpTo Transsnet");
            Utils.jumpToTranssnet();
        } else if ("9000010".equals(channelId)) {
            Logger.i("jumpTo vgamepop");
            Utils.jumpToVgamePop();
        } else if ("9000006".equals(channelId)) {
            String Onestoreappid = Utils.getMetaData(GlobalHelper.getmCurrentActivity(), "OnestoreAppid");
            Utils.jumpToOneStoreApp(Onestoreappid);
        } else if ("9000008".equals(channelId)) {
            Utils.jumpToCatAPPUlt();

        } else {
            Logger.i("jumpToGP call");
            Uri uri = Uri.parse("market://details?id=" + GlobalHelper.getmCurrentActivity().getPackageName());
            Utils.startIntent(GlobalHelper.getmCurrentActivity(), uri, "com.android.vending");
        }
    }

    /**
     * Uses the same seven channel ids and jumps as jumpToGP; only the fallback differs, asking the
     * Google module for its in-app review page instead of opening the store. With no Google module
     * nothing happens.
     */
    public static void showGoogleReviewPage() {
        AppLog.reportSDKEvents("_appstore", "2");
        String channelId = Utils.getChannelId(GlobalHelper.getmCurrentActivity());
        if ("9000005".equals(channelId)) {
            Logger.i("jumpTo Rustore call");
            Utils.jumpToRustoreAPP();
        } else if ("0002840".equals(channelId)) {
            Logger.i("jumpTo Samsung call");
            Utils.jumpToSamsungAPP();
        } else if ("9000003".equals(channelId)) {
            Logger.i("jumpTo huawei call");
            Utils.jumpToHuaWei();

        } else if ("9000006".equals(channelId)) {
            String Onestoreappid = Utils.getMetaData(GlobalHelper.getmCurrentActivity(), "OnestoreAppid");
            Utils.jumpToOneStoreApp(Onestoreappid);
        } else if ("9000008".equals(channelId)) {
            Utils.jumpToCatAPPUlt();
        } else if ("9000010".equals(channelId)) {
            Logger.i("jumpTo vgamepop");
            Utils.jumpToVgamePop();
        } else if ("9000004".equals(channelId)) {
            Logger.i("jumpTo Transsnet");
            Utils.jumpToTranssnet();
        } else {
            Logger.i("jumpTo GoogleReviewPage call");
            IGoogle google = ChannelPlatManager.getGoogle();
            if (google == null) {
                return;
            }
            google.showGoogleReviewPage(new Action<Boolean>() {
                @Override
                public void onResult(Boolean value) {
                    // Only a true result counts: it logs GP_COMMNOT_JumpGp and adds one to the
                    // _goto_gp_times preference, e.g. 2 becomes 3.
                    if (value) {
                        int time = DataCenter.GetIntFromSp("_goto_gp_times", 0);
                        ChannelPlatManager.sendFirebaseEvents("GP_COMMNOT_JumpGp", "");
                        DataCenter.SetIntToSp("_goto_gp_times", time + 1);
                    }
                }
            });
        }
    }

    /**
     * Logs the same GP_COMMNOT_JumpGp event but always goes to the Play details page, with no
     * channel check.
     */
    public static void jumpToGPUpdate() {
        ChannelPlatManager.sendFirebaseEvents("GP_COMMNOT_JumpGp", "");
        Utils.jumpToGPAppDetailPage();
    }


    /**
     * Each remote-config getter returns the caller's default when no Firebase module is present,
     * and otherwise leaves the lookup, including default handling, to that module.
     */
    public static String getRemoteStringParam(String keyParam, String keyDefaultValue) {
        IFirebase firebase = ChannelPlatManager.getFirebase();
        if (firebase == null) {
            return keyDefaultValue;
        }
        return firebase.getRemoteStringParam(keyParam, keyDefaultValue);
    }

    //Get Boolean param from remote_config
    public static boolean getRemoteBooleanParam(String keyParam, boolean keyDefaultValue) {
        IFirebase firebase = ChannelPlatManager.getFirebase();
        if (firebase == null) {
            return keyDefaultValue;
        }
        return firebase.getRemoteBooleanParam(keyParam, keyDefaultValue);
    }

    //Get Long param from remote_config
    public static long getRemoteLongParam(String keyParam, long keyDefaultValue) {
        IFirebase firebase = ChannelPlatManager.getFirebase();
        if (firebase == null) {
            return keyDefaultValue;
        }
        return firebase.getRemoteLongParam(keyParam, keyDefaultValue);
    }

    //Get Double param from remote_config
    public static double getRemoteDoubleParam(String keyParam, double keyDefaultValue) {
        IFirebase firebase = ChannelPlatManager.getFirebase();
        if (firebase == null) {
            return keyDefaultValue;
        }
        return firebase.getRemoteDoubleParam(keyParam, keyDefaultValue);
    }


    /**
     * Uses the device's default locale, not a network or SIM lookup; getCountry returns an empty
     * string when the locale has no region.
     */
    public static String getCountryCode() {
        Locale locale = Locale.getDefault();
        Log.i("Unity", "IPlat getCountryCode: " + locale.getCountry());
        return locale.getCountry();
    }

    /**
     * Builds a non-cancelable alert that only the Confirm button closes. It is created and shown
     * directly, without posting to the main thread, so it has to be called on that thread.
     */
    public static void showTipsDialog(String message) {


        AlertDialog.Builder adb = new AlertDialog.Builder(GlobalHelper.getmCurrentActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        adb.setTitle("Tips");
        adb.setMessage(message);
        adb.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        Dialog dialog = adb.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * One handler per activity, created on demand by getHandler and kept in this map.
     */
    private static final HashMap<Activity, Handler> handlers = new HashMap<Activity, Handler>();

    /**
     * Returns the activity's cached handler, or creates one bound to that activity's main looper,
     * so messages sent from any thread are handled on the main thread.
     */
    public static Handler getHandler(Activity act) {
        Handler mHandler = handlers.get(act);
        if (mHandler == null) {
            mHandler = new Handler(act.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SHOW_TOAST:
                            // The toast uses GlobalHelper's current activity rather than the
                            // activity the handler was made for, and msg.obj has to be non-null
                            // because toString is called on it.
                            Toast.makeText(GlobalHelper.getmCurrentActivity(), msg.obj.toString(), Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }
                }
            };
            handlers.put(act, mHandler);
        }
        return mHandler;
    }
    //获取动态节点
    public static void fetchGameDyamicData(String weight, String successWeight, String mGameObjectName, String mCbMethodName) {
        // Delegates to Funs with the weights and the Unity object and method that receive the
        // result.
        Funs.fetchGameDyamicData(weight, successWeight, mGameObjectName, mCbMethodName);
    }
    //设置基础参数
    public static void setBasicParams(String json) {
        // Stores the JSON text as given under extraParam; it is not parsed here.
        DataCenter.SetStringToSp("extraParam", json);
    }

    //请求权限
    public static void requestPermission(String permission) {
        // The permission string goes to PermissionUtils with the current activity.
        PermissionUtils.requestPermissions(GlobalHelper.getmCurrentActivity(), permission);
    }

    //打开隐私协议
    public static void openPrivacyPage() {
        UIHelper.openPrivacyPage();
    }
    //打开用户协议
    public static void openUserServerPage() {
        UIHelper.openUserServerPage();
    }

    /**
     * The setPlayer methods hand each value to ActivityHelper unchanged.
     */
    public static void setPlayerScore(int Score) {
        ActivityHelper.setPlayerScore(Score);
    }
    public static void setPlayerData(String data) {
        ActivityHelper.setPlayerData(data);
    }
    public static void setPlayerDayCharge(int dayCharge) {
        ActivityHelper.setPlayerDayCharge(dayCharge);
    }
    public static void setPlayerTotalPrice(int totalPrice) {
        ActivityHelper.setPlayerTotalPrice(totalPrice);
    }
    public static void setPlayerLevel(int level) {
        ActivityHelper.setPlayerLevel(level);
    }
    public static void setPlayerDropCount(String dropCount) {
        ActivityHelper.setPlayerDropCount(dropCount);
    }

    /**
     * 添加一个延时推送
     *
     * @param delayTime 延时
     * @param title
     * @param content
     */
    public static void sendPushDelay(int delayTime, String title, String content, String ObjectName, String MethodName) {
        // Delegates to PushHelper, which reports to ObjectName.MethodName.
        PushHelper.sendPushDelay(delayTime, title, content, ObjectName, MethodName);
    }

    public static void sendPush(String type, String title, String content, String ObjectName, String MethodName) {
        PushHelper.sendPush(type, title, content, ObjectName, MethodName);
    }


    public static void delPush(String type, String ObjectName, String MethodName) {
        PushHelper.delPush(type, ObjectName, MethodName);
    }

    /**
     * Fetches the notice of the given type on a new thread and forwards the reply string to Unity
     * as is.
     */
    public static void getNotice(String type, String ObjectName, String CallbackName) {
        Logger.i("getNotice =" + type + "," + ObjectName + "," + CallbackName);
        new Thread() {
            @Override
            public void run() {
                IUser userImp = getUserImpl();
                String retStr = userImp.getNotice(type);
                UnityHelper.UnitySendMessage(ObjectName, CallbackName, retStr);
            }
        }.start();
    }

    /*
     * 获取服务器的时间
     */
    public static void getServerTime(String ObjectName, String CallbackName) {

        Logger.i("getServerTime =" + ObjectName + "," + CallbackName);

        // Posts an empty JSON body to the server-time route on a new thread; the raw response goes
        // to Unity, and failures are only printed.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    String route = "https://api.sdkhost.example/game/getServerTime";
                    String retStr = GPHttp.postString(route, json);
                    UnityHelper.UnitySendMessage(ObjectName, CallbackName, retStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }

    /*
     * jumpVideoData字段会返回从服务器下发的数据
     * 如果返回为Null 即为服务器未下发该字段
     */
    public static void jumpVideoPage() {
        // Shows the jump-video dialog with the server-sent data as text. Null data is logged and
        // ends the call, and any exception is swallowed, so Unity sees no error.
        try {
            JSONObject jsondata = JumpAdData.getJumpdata();
            if (jsondata == null) {
                Logger.i("服务器未下发jumpVideoData数据");
                return;
            }

            // The data is turned into a string here, before posting, so the dialog gets text taken
            // on the calling thread.
            String info = JumpAdData.getJumpdata().toString();

            GlobalHelper.runOnUIThread(new Runnable() {
                @Override
                public void run() {

                    new JumpVideoDialog(GlobalHelper.getmCurrentActivity(), info).show();
                }
            });
        } catch (Exception e) {
        }
    }

    /*
     * 判断手机是否有刘海
     */
    public static boolean hasNotchInScreen() {
        return ScreenManager.hasNotchInScreen(GlobalHelper.getmCurrentActivity());
    }

    /*
    *
    * 获取状态栏高度
    *
    * */
    public static int getStatusBarHeight() {
        // Height in pixels of the system status bar dimen, or 0 when resources are missing, the
        // dimen is absent or the lookup throws.
        float result = 0;
        try {
            Resources res = GlobalHelper.getmCurrentActivity().getResources();
            if (res == null) return 0;

            // status_bar_height is a framework dimen looked up by name in the android package; an
            // id of 0 means it was not found.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimension(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getDimension returns pixels as a float; the cast drops the fraction, e.g. 24.75 becomes
        // 24.
        return (int) result;
    }

    public static void refreshImage(Context context, String path) {
        Utils.refreshImage(context, path);
    }

    public static void getDynamicChargeConfig(String keyParam) {

    }

    public static String getAssignTime(){

        // Returns the stored uid_assign_time value, or "" when none has been saved.
        return DataCenter.GetStringFromSp("uid_assign_time", "");
    }

    public static boolean CheckHasAccountSuccessRecordLocal(){

        // True once a previous login type has been recorded, meaning anything other than
        // LoginPlat.NULL.
        LoginPlat lastLoginType = LoginHelper.getLastLoginType(GlobalHelper.getmCurrentActivity());
        return lastLoginType != LoginPlat.NULL;
    }

    /**
     * Deeplink data for the game, read by getDeeplinkInfo; empty until something assigns it.
     */
    public static String DeeplinkInfo = "";

    public static String getDeeplinkInfo(){


        return GPSDK.DeeplinkInfo;
    }

    /**
     * Fetches hot-resource config for resVersion on a new thread and forwards the reply to
     * ObjectName.CallbackName.
     */
    public static void getHotResConfig(final String resVersion, String ObjectName, String CallbackName) {

        android.util.Log.i("SDKApi", "getHotResConfig =" + resVersion + "," + ObjectName + "," + CallbackName);
        new Thread() {
            @Override
            public void run() {
                String retstr = getUserImpl().getHotResConfig(resVersion);
                UnityHelper.UnitySendMessage(ObjectName, CallbackName, retstr);
            }
        }.start();
    }

    /**
     * 获取游戏环境信息
     * appId, channel_id, version, device和uid
     *
     * @return
     */

    public static String getGameInfo() {
        // Builds a JSON object with appId, channel_id, version, device and uid. Any exception is
        // swallowed, so fields set before it stay and later ones are missing; the result is still
        // returned as text.
        JSONObject baseinfo = new JSONObject();
        try {
            baseinfo.put("appId", Utils.getAppId(GlobalHelper.getmCurrentActivity()));
            baseinfo.put("channel_id", Utils.getChannelId(GlobalHelper.getmCurrentActivity()));
            baseinfo.put("version", Utils.getVersionCode(GlobalHelper.getmCurrentActivity()));
            baseinfo.put("device", Sysgetter.getAndroidId(GlobalHelper.getmCurrentActivity()));
            baseinfo.put("uid", GPSDK.getUid());
        } catch (Exception e) {
        }
        return baseinfo.toString();
    }

    /**
     * The CommonBiz calls below share one shape: a new thread runs the request, and its reply
     * string goes unchanged to the named Unity method.
     */
    public static void getGameActivityParam(String ObjectName, String CallbackName) {

        Logger.i("getGameActivityParam =" + ObjectName + "," + CallbackName);
        new Thread() {
            @Override
            public void run() {
                String retStr = CommonBiz.getInstance().getGameActivityParam();
                UnityHelper.UnitySendMessage(ObjectName, CallbackName, retStr);
            }
        }.start();
    }

    //校验参数

    public static void checkGameActivityParam(String ext, String ObjectName, String CallbackName) {
        Logger.i("checkGameActivity =" + ext + "," + ObjectName + "," + CallbackName);
        new Thread() {
            @Override
            public void run() {
                String retStr = CommonBiz.getInstance().checkGameActivityParam(ext);
                UnityHelper.UnitySendMessage(ObjectName, CallbackName, retStr);
            }
        }.start();
    }

    //获取指定时间内的总充值数据
    public static void getPaySum(String startime, String endtime, String ObjectName, String CallbackName) {
        Logger.i("getPaySum =" + startime + "," + endtime + "," + ObjectName + "," + CallbackName);
        new Thread() {
            @Override
            public void run() {
                String retStr = CommonBiz.getInstance().getPaySum(startime, endtime);
                UnityHelper.UnitySendMessage(ObjectName, CallbackName, retStr);
            }
        }.start();
    }

    //版本信息

    public static void versionCheck(String ObjectName, String CallbackName) {
        Logger.i("versionCheck =" + ObjectName + "," + CallbackName);
        new Thread() {
            @Override
            public void run() {
                String retStr = CommonBiz.getInstance().versionCheck();
                UnityHelper.UnitySendMessage(ObjectName, CallbackName, retStr);
            }
        }.start();
    }

    //H5 小游戏
    public static void getH5GameConfig(final int gameId, final String callbackname, final String methodName) {
        // Uses the shared thread pool instead of a new thread; the reply for gameId goes to
        // callbackname.methodName.
        Logger.i("getH5GameConfig =" + gameId + "," + callbackname + "," + methodName);
        ThreadPool.getThreadPool().execute(new Runnable() {
            public void run() {
                String retStr = CommonBiz.getInstance().getH5GameConfig(gameId);
                UnityHelper.UnitySendMessage(callbackname, methodName, retStr);
            }
        });
    }

    /**
     * Sends the event with its value, game id and ext through CommonBiz on the pool and forwards
     * the reply.
     */
    public static void uploadH5GameEvent(final String eventType, final int value, final int gameId, final String ext, final String callbackname, final String methodName) {
        Logger.i("uploadH5GameEvent =" + eventType + "," + value + "," + gameId + "," + ext);
        ThreadPool.getThreadPool().execute(new Runnable() {
            public void run() {
                String retStr = CommonBiz.getInstance().uploadH5GameEvent(eventType, value, gameId, ext);
                UnityHelper.UnitySendMessage(callbackname, methodName, retStr);
            }
        });
    }

    /**
     * Opens the H5 mini-game page in the web dialog with h5_game_id and ext as parameters and no
     * button; results go to callbackname.methodName.
     */
    public static void showH5Games(final int gameId, final String ext, final String callbackname, final String methodName) {
        Logger.i("showH5Games gameId=" + gameId + ", ext=" + ext);
        HashMap<String, String> params = new HashMap<>();


        // The decimal text of an int is never empty, e.g. 0 gives "0", so h5_game_id is always
        // added.
        if (!TextUtils.isEmpty("" + gameId)) {
            params.put("h5_game_id", "" + gameId);
        }

        // ext is added as given, null included, since HashMap accepts null values.
        params.put("ext", ext);
        Bundle bundle = new Bundle();

        String url = "https://gameh5.sdkhost.example/?m=Home&c=Web&a=h5MiniGame";
        // Sandbox builds switch to plain http and the test host.
        if (Utils.isSanBox()) {
            url = url.replace("https", "http").replace("gameh5", "gameh5test");
        }
        UIHelper.openWebUrlDialog(url, params, bundle, false, callbackname, methodName);
    }

    public static void FireBaseTokenEvent(String ObjectName, String CallbackName) {

        android.util.Log.i("SDKApi", "FireBaseTokenEvent =" + ObjectName + "," + CallbackName);

        // Registers the Unity object and method with Utils for Firebase token delivery.
        Utils.setFireBaseTokenEvent(ObjectName, CallbackName);
    }


    public static String getFireBaseToken() {
        return Utils.getFireToken();
    }

    /**
     * Calls the static CTTrack.sendCYInfo(int, String, String) by reflection, so this class needs
     * no compile-time link to it; if the class or method cannot be found or the call throws, the
     * exception is ignored and nothing is sent.
     */
    public static void sendCYLog(int type, String LoginResult, String uid) {
        try {

            Class<?> forName = Class.forName("com.games.gp.sdks.ads.newad.CTTrack");
            Class<?>[] types = new Class[3];
            types[0] = int.class;
            types[1] = String.class;
            types[2] = String.class;
            Method method = forName.getMethod("sendCYInfo", types);
            method.invoke(null, type, LoginResult, uid);
        } catch (Exception e) {

        }
    }

    public static void doCheck1(final String ip, int port, final String callbackName, final String methodName) {

    }
    public static void doCheck(final String ip, int port, final String callbackName, final String methodName) {

        // Passes the address, port and Unity target to PostUtils.doCheck.
        PostUtils.doCheck(ip,port,callbackName,methodName);
    }



    /**
     * Posts params, which must be a JSON object string, to route on the pool and sends the raw
     * response to objectName.methodName. Malformed JSON or a failed post is only printed, and
     * Unity gets no reply.
     */
    public static void Post(final String route, final String params, final String objectName, final String methodName) {

        Logger.i("Post ," + route + "," + params);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject param = new JSONObject(params);
                    String response = JoymHttp.postL(route, param);
                    // Sends through UnityPlayer directly rather than UnityHelper.
                    UnityPlayer.UnitySendMessage(objectName, methodName, response);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts type and ext to the ad route on the pool; the response goes to Unity before it is
     * logged, and failures are only printed.
     */
    public static void adCheck(final String type, final String ext, final String ObjectName, final String methodName) {

        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("type", type);
                    param.put("ext", ext);
                    String resStr = GPHttp.postL("https://api.sdkhost.example/ad/ad", param);
                    UnityPlayer.UnitySendMessage(ObjectName, methodName, resStr);
                    Logger.i("resStr =" + resStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //关键字校验

    public static void keyWordCheck(final String context, final String ObjectName, final String CallbackName) {

        // Posts the text in context to the keyword-check route under URLConfig's common server URL
        // on the pool; the raw reply goes to ObjectName.CallbackName.
        Logger.i("keyWordCheck =" + context);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("content", context);
                    String resStr = GPHttp.postString(URLConfig.getCommonServerUrl() + "game/keyWordCheck", param);
                    UnityPlayer.UnitySendMessage(ObjectName, CallbackName, resStr);
                    Logger.i("resStr =" + resStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //动态化数据请求
    public static void getUserConfig(String objectName,String methodName) {
        Logger.i("getUserConfig ");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String route = "https://api.sdkhost.example/gamedataconfig/getConfig";
                    // Posts with a null body to the config route; the raw reply goes to
                    // objectName.methodName, and failures are only printed.
                    String resStr = GPHttp.postString(route, null);
                    UnityPlayer.UnitySendMessage(objectName, methodName, resStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
