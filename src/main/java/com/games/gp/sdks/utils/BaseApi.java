/*
 * Runs an Executor's doLogic on the shared thread pool and sends the result to the named Unity
 * object and method, with null or empty mapped to an empty string. When no object name is given,
 * the result is dropped.
 */
package com.games.gp.sdks.utils;

import android.text.TextUtils;

public class BaseApi {

    protected static void execute(final Executor executor, final String callbackObjectName, final String callmethodName) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String result = executor.doLogic();
                if (TextUtils.isEmpty(result))
                    result = "";
                if (TextUtils.isEmpty(callbackObjectName))
                    return;
                UnityHelper.UnitySendMessage(callbackObjectName, callmethodName, result);
            }
        });
    }

    public interface Executor {
        String doLogic();
    }
}
