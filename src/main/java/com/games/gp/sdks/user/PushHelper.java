/*
 * Schedules and deletes server-side push notifications and reports each server reply to a named
 * Unity object and method. The two scheduling calls first ask ChannelPlatManager for a device
 * token. An empty token is answered right away with an empty string, while a non-empty one is
 * posted to the push service on the shared thread pool. Deletion needs no token and posts
 * immediately.
 */
package com.games.gp.sdks.user;

import android.text.TextUtils;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

public class PushHelper {

    /**
     * sendtime is passed through as given; sendPushDelay below sends a relative delay instead.
     */
    public static void sendPush(final String sendtime, final String sendtitle, final String sendcontent, final String ObjectName, final String methodName) {
        Logger.i("sendPush =" + sendtime + "," + sendtitle + "," + sendcontent+"," +  ObjectName + "," + methodName);
        ChannelPlatManager.getToken(new Action<String>() {
            @Override
            public void onResult(final String token) {
                if (TextUtils.isEmpty(token)) {
                    // Runs on whatever thread delivers the token callback, without the thread
                    // pool.
                    UnityHelper.UnitySendMessage(ObjectName, methodName, "");
                } else {
                    ThreadPool.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject param = new JSONObject();
                                param.put("send_time", sendtime);
                                param.put("title", sendtitle);
                                param.put("content", sendcontent);
                                // The device token is what ties the scheduled push to this device.
                                param.put("register_id", token);
                                // Every request here sends the same fixed platform value.
                                param.put("plat", "1");
                                String s = GPHttp.postString("https://api.example/push/addPushData", "", param);
                                // If building or posting the request throws, the catch below
                                // swallows it and Unity receives nothing, unlike the empty-string
                                // reply for a missing token.
                                UnityHelper.UnitySendMessage(ObjectName, methodName, s);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        });
    }

    public static void delPush(final String pushid,  final String ObjectName, final String methodName) {
        Logger.i("delPush =" + pushid +"," +  ObjectName + "," + methodName);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    // Deletion is keyed only by the id the server returned when the push was
                    // created.
                    param.put("id", pushid);
                    param.put("plat", "1");
                    String s = GPHttp.postString("https://api.example/push/delPushData", "", param);
                    UnityHelper.UnitySendMessage(ObjectName, methodName, s);
                } catch (Exception e) {
                }
            }
        });
    }

    public static void sendPushDelay(final int delayTime, final String sendtitle, final String sendcontent, final String objectName, final String methodName) {
        Logger.i("sendPushDelay =" + delayTime + "," + sendtitle + "," + sendcontent+"," +  objectName + "," + methodName);
        ChannelPlatManager.getToken(new Action<String>() {
            @Override
            public void onResult(final String token) {
                if (TextUtils.isEmpty(token)) {
                    UnityHelper.UnitySendMessage(objectName, methodName, "");
                } else {
                    ThreadPool.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject param = new JSONObject();
                                // Sent as a JSON number, unlike send_time in sendPush, which is
                                // sent as a string.
                                param.put("delay_time", delayTime);
                                param.put("title", sendtitle);
                                param.put("content", sendcontent);
                                param.put("register_id", token);
                                param.put("plat", "1");
                                String s = GPHttp.postString("https://api.example/push/addPushDataByDelayTime", "", param);
                                UnityHelper.UnitySendMessage(objectName, methodName, s);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        });
    }

}
