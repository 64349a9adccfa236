/*
 * Lets a Unity game change its nickname and submit, fetch and delete content checks without
 * blocking. Each public method logs under the UnityGame tag, wraps one SensitivityNet call in an
 * Executor and passes it to execute. execute runs the call on the shared thread pool and sends the
 * response string to the named Unity object's OnResult method. Results therefore arrive later, and
 * failures arrive as the empty string.
 */
package com.obtalor.sdk.sensitivity;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

public class SensitivityAPI {
    /**
     * Lazily created by getSensitivityNet, which is reached from doLogic and therefore runs on a
     * pool thread.
     */
    private static SensitivityNet sensitivityNet;

    private static SensitivityNet getSensitivityNet() {
        if (sensitivityNet == null) {
            sensitivityNet = new SensitivityNet();
        }
        return sensitivityNet;
    }

    private interface Executor {
        String doLogic();
    }

    private static void execute(final Executor executor,final String callbackObjectName) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String data = executor.doLogic();
                UnityHelper.UnitySendMessage(callbackObjectName, "OnResult", data);
            }
        });
    }

    public static void modifyNickName(final String nickname, final String callbackObjectName) {
        Logger.i("UnityGame", "modifyNickName=" + nickname + "," + callbackObjectName);
        execute(new Executor() {
            @Override
            public String doLogic() {
                return getSensitivityNet().modifyNickName(nickname);
            }
        }, callbackObjectName);

    }

    /**
     * The ext argument is passed on but not logged. It must be empty, null or a JSON object
     * string; see SensitivityNet.uploadSensitivity for how it is merged.
     */
    public static void uploadSensitivity(final String type, final String content, final String ext, final String callbackObjectName) {
        Logger.i("UnityGame", "uploadSensitivity=" + type + "," + content + "," + callbackObjectName);
        execute(new Executor() {
            @Override
            public String doLogic() {
                return getSensitivityNet().uploadSensitivity(type, content, ext);
            }
        }, callbackObjectName);

    }

    /**
     * Takes no query argument; the request body is an empty JSON object.
     */
    public static void getSensitivityResult(final String callbackObjectName) {
        Logger.i("UnityGame", "getSensitivityResult=" + callbackObjectName);
        execute(new Executor() {
            @Override
            public String doLogic() {
                return getSensitivityNet().getSensitivityResult();
            }
        }, callbackObjectName);

    }

    public static void delSensitivity(final String content, final String callbackObjectName) {
        Logger.i("UnityGame", "delSensitivityResult=," + content + "\uff0c" + callbackObjectName);
        execute(new Executor() {
            @Override
            public String doLogic() {
                return getSensitivityNet().delSensitivity(content);
            }
        }, callbackObjectName);
    }
}
