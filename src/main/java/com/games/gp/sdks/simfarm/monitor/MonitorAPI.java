/*
 * Queues a monitor check on the shared ThreadPool so the caller does not wait. The task calls
 * MonitoeNet.check and passes its reply, empty on failure, to UnityHelper.UnitySendMessage.
 */
package com.games.gp.sdks.simfarm.monitor;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

public class MonitorAPI {
    public static void check(String params, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("check " );
        final  String userdata= params;
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = MonitoeNet.check(userdata);
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
            }
        });
    }
}
