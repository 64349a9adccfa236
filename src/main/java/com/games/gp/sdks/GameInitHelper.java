/*
 * Prepares the SDK when a game Activity starts. doInit records the activity, and only if no
 * IConnect is registered yet it runs a one-time setup: it counts the launch, notes the start time,
 * and installs factories and callbacks. These are a user factory loaded by reflection, reward and
 * reduce callbacks into SDKCallbacks, and an IConnect that routes remote config to the Firebase
 * plat and handles login, registration and pack-list results. On every call it then records the
 * screen orientation and initialises DataCenter storage. Because the guard checks for the IConnect
 * set here, later calls skip the one-time setup.
 */
package com.games.gp.sdks;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.applog.GameEventsSwichManager;
import com.games.gp.sdks.events.GEventsDispatcher;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.IConnect;
import com.games.gp.sdks.inf.IFacebook;
import com.games.gp.sdks.inf.IFirebase;
import com.games.gp.sdks.inf.IGetter;
import com.games.gp.sdks.inf.IUser;
import com.games.gp.sdks.pay.PayLogManager;
import com.games.gp.sdks.ui.UIHelper;
import com.games.gp.sdks.ui.utils.NetChecker;
import com.games.gp.sdks.user.SDKCallbacks;
import com.games.gp.sdks.utils.Constants;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.Logger;
import com.obtalor.sdk.heart.HeartManager;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameInitHelper {


    /**
     * 初始化函数
     */
    public static void doInit(Activity act) {
        com.games.gp.sdks.utils.GlobalHelper.setCurrentActivity(act);
        IConnect connectImpl = com.games.gp.sdks.utils.GlobalHelper.getConnectImplNoDef();
        // getConnectImplNoDef returns null until setConnectImpl below stores an impl, so once that
        // has happened this block is skipped on later calls.
        if (connectImpl == null) {
            DataCenter.loadAndAddGameTimes();
            PayLogManager.gameStartTime = System.currentTimeMillis();
            // Each get() call creates the user object by invoking UserManager's static create()
            // through reflection; any failure yields null instead of an exception. The app id is
            // only logged.
            com.games.gp.sdks.utils.GlobalHelper.setUserImpl(new IGetter<IUser>() {
                @Override
                public IUser get() {
                    int appid = com.games.gp.sdks.utils.Utils.getAppId(com.games.gp.sdks.utils.GlobalHelper.getmCurrentActivity());
                    Logger.e("appId ="+appid);
                        try {
                            Class cls = Class.forName("com.games.gp.sdks.user.UserManager");
                            Method method = cls.getDeclaredMethod("create");
                            return (IUser) method.invoke(null);
                        }catch (Exception e){
                            return null;
                        }
                }
            });
            UIHelper.setAddRewardCallback(new Action<String>() {
                @Override
                public void onResult(String jsonstr) {
                    SDKCallbacks.giveUserReward(jsonstr);

                }
            });
            UIHelper.setReduceCallback(new Action<String>() {
                @Override
                public void onResult(String jsonstr) {
                    SDKCallbacks.reduceUserItems(jsonstr);

                }
            });

            com.games.gp.sdks.utils.GlobalHelper.setConnectImpl(new IConnect() {
                @Override
                public String getRemoteStringParam(String key, String defaultValue) {
                    IFirebase firebase = ChannelPlatManager.getFirebase();
                    if (firebase != null) {
                        return firebase.getRemoteStringParam(key, defaultValue);
                    }
                    return defaultValue;
                }

                @Override
                public void onLoginResult(boolean result) {
                    NetChecker.SendLoginResult(result);
                    AppLog.installTracking();
                    if (result) {
                        try {
                            JSONObject o = new JSONObject();
                            o.put("name", "loginfinish");
                            GEventsDispatcher.dispatherEvent("GGameActivity_EVENT", o);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppLog.reportSDKEvents("_loginEvent", "success");
                        IFirebase firebase = ChannelPlatManager.getFirebase();
                        if (firebase != null) firebase.appendUID();
                        AppLog.onGotDeepLinkUri(DataCenter.getDeepLinkUri());
                    } else {
                        AppLog.reportSDKEvents("_loginEvent", "fail");
                    }

                }

                @Override
                public void onRegResult(boolean result) {
                    NetChecker.SendRegResult(result);
                    AppLog.installTracking();
                    if (result) {
                        IFacebook facebook = ChannelPlatManager.getFacebook();
                        if (facebook != null) facebook.sendCompletedRegistrationEvent();
                        AppLog.reportSDKEvents("_loginEvent", "reg");
                        AppLog.reportSDKEvents("_loginEvent", "success");
                        IFirebase firebase = ChannelPlatManager.getFirebase();
                        if (firebase != null) firebase.appendUID();
                        TrackManager.onRegister();
                    } else {
                        AppLog.reportSDKEvents("_loginEvent", "reg_fail");
                    }
                }

                @Override
                public void onGotPacksList(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject json = jsonObject.optJSONObject("param");
                        if (json != null) {
                            if (json.has("sys_events")) {
                                // getInt throws for a non-numeric value. The outer catch then
                                // prints the error, and the remaining keys and the events array
                                // are skipped.
                                int sys_events = json.getInt("sys_events");
                                DataCenter.SetIntToSp("sys_events_send", sys_events);
                            }
                            if (json.has("heartRate")) {
                                int heartRate = json.getInt("heartRate");
                                // Relies on the current activity that doInit stored; heartRate is
                                // passed to HeartManager as it is.
                                HeartManager.startHeart(com.games.gp.sdks.utils.GlobalHelper.getmCurrentActivity().getApplication(), heartRate);
                            }
                            if (json.has("disableAdLog")) {
                                Constants.isSendLog = json.getInt("disableAdLog") != 1;
                            }
                        }

                        // The "events" array sits at the top level of the result, beside "param",
                        // not inside it.
                        JSONArray sys_events = jsonObject.optJSONArray("events");
                        if (sys_events != null) {
                            GameEventsSwichManager.setEventSwitchs(sys_events);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Runs on every call. The screen counts as horizontal only when its width exceeds its
        // height, so a square screen counts as not horizontal.
        final DisplayMetrics dm = act.getResources().getDisplayMetrics();
        com.games.gp.sdks.utils.GlobalHelper.ishorizontal = dm.widthPixels > dm.heightPixels;
        DataCenter.InitSp(act);
    }


}
