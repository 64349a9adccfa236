/*
 * Static bridge methods for the game engine: one fetches dynamic game config in the background and
 * hands the raw server reply to a named Unity object method, and the other two forward uid and
 * login-record calls to UserManager.
 */
package com.games.gp.sdks.user;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.GlobalUrilHelper;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

public class Funs {
    public static void fetchGameDyamicData(final String gid, final String sid, final String objName, final String methodName){
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject param = new JSONObject();
                    param.put("group_id",gid);
                    param.put("scheme_id",sid);
                    String s = GPHttp.postString(GlobalUrilHelper.getCommonServerUrl("gamedataconfig/get"), "",param);
                    // Unity gets the response string unchanged; any failure is swallowed, so no
                    // message is sent at all.
                    UnityHelper.UnitySendMessage(objName, methodName, s);
                }catch (Exception e){}
            }
        });
    }

    public static String getUid(){
        return UserManager.getUid();
    }
    public static void clearLoginRecord(){
        UserManager.clearLoginRecord();
    }
}
