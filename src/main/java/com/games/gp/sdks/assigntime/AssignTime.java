package com.games.gp.sdks.assigntime;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.configs.LogUrlConfig;
import com.games.gp.sdks.utils.BasicParams;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.ThreadPool;

import org.json.JSONObject;

/**
 * Asks the server when this install's uid was given its config, and keeps the answer.
 */
public class AssignTime {
    public static final String URL_UID_ASSIGN_TIME = LogUrlConfig.SERVER_ROOT + "uidAssignTime/get";

    public static void handleAssignTiem() {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String ret = GPHttp.postString(URL_UID_ASSIGN_TIME, BasicParams.getBasicParams());
                    JSONObject data = new JSONObject(ret).optJSONObject("data");
                    if (data != null) {
                        DataCenter.SetStringToSp("uid_assign_time", data.optString("time"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
