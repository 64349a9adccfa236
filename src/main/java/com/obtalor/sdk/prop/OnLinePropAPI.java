/*
 * Entry points for the game to query and buy props. Each call runs a PropNet request on a shared
 * thread pool and delivers the response string to the OnResult method of the named Unity object.
 */
package com.obtalor.sdk.prop;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

public class OnLinePropAPI {

    /**
     * Created on first use and then reused for every request.
     */
    private static PropNet matmUniverseNet;

    private static PropNet getatmUniverseNet() {
        if (matmUniverseNet == null) {
            matmUniverseNet = new PropNet();
        }
        return matmUniverseNet;
    }

    /**
     * One unit of background work whose string result becomes the Unity message payload.
     */
    private interface Executor {
        String doLogic();
    }

    /**
     * Both the request and the message run on the pool thread, so the public methods return before
     * any network work happens. The result is passed unchanged, including the empty string that
     * PropNet returns after a caught exception.
     */
    private static void execute(final Executor executor, final String callbackObjectName) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String str = executor.doLogic();
                UnityHelper.UnitySendMessage(callbackObjectName, "OnResult", str);
            }
        });
    }

    public static void getPropNum(final String point_type,final String callbackObjectName){
        Logger.i("getPropNum=" + point_type+","+callbackObjectName);
        execute(new Executor() {
            @Override
            public String doLogic() {
                return getatmUniverseNet().getPropNum(point_type);
            }
        },callbackObjectName);
    }

    public static void buyProp(final String prop_id,final String callbackObjectName ){
        Logger.i("buyProp=" + prop_id+","+callbackObjectName);
        execute(new Executor() {
            @Override
            public String doLogic() {
                return getatmUniverseNet().buyProp(prop_id);
            }
        },callbackObjectName);
    }

    /**
     * Same flow as buyProp, but it also sends ext and goes through PropNet.buyProp2.
     */
    public static void buyProp2(final String prop_id,final String ext,final String callbackObjectName){
        Logger.i("buyProp=" + prop_id+","+callbackObjectName);
        execute(new Executor() {
            @Override
            public String doLogic() {
                return getatmUniverseNet().buyProp2(prop_id,ext);
            }
        },callbackObjectName);
    }



    public static void getPropList(final String callbackObjectName){
        Logger.i("getPropList=" + callbackObjectName);
        execute(new Executor() {
            @Override
            public String doLogic() {
                return getatmUniverseNet().getPropList();
            }
        },callbackObjectName);
    }
}
