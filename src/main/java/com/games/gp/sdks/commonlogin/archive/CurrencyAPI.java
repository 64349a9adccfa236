/*
 * Exposes currency decrease, increase and lookup as fire-and-forget calls. Each method logs its
 * arguments and queues a task on the shared thread pool. That task performs the blocking
 * CurrencyNet request and sends the resulting string to the Unity object and method the caller
 * named. Nothing is returned directly, so Unity code must wait for that message.
 */
package com.games.gp.sdks.commonlogin.archive;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

public class CurrencyAPI {

    /**
     * currency_type and num are passed through without any check here.
     */
    public static void decCurrency(final String ext, final int currency_type , final int num , final String objName , final String methodName) {
        Logger.i("decCurrency " + ext + "," + currency_type + "," + num);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = CurrencyNet.decCurrency(ext, currency_type, num);
                // An empty string here means CurrencyNet caught an exception rather than receiving
                // a reply.
                UnityHelper.UnitySendMessage(objName, methodName, ret);
            }
        });
    }

    public static void incCurrency(final String ext, final int currency_type , final int num , final String objName , final String methodName) {
        Logger.i("incCurrency " + ext + "," + currency_type + "," + num);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = CurrencyNet.incCurrency(ext, currency_type, num);
                UnityHelper.UnitySendMessage(objName, methodName, ret);
            }
        });
    }

    public static void getAllCurrency(final String ext, final String objName , final String methodName) {
        Logger.i("getAllCurrency " + ext);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = CurrencyNet.getAllCurrency(ext);
                UnityHelper.UnitySendMessage(objName, methodName, ret);
            }
        });
    }
}
