/*
 * Runs mail requests off the calling thread. Each method logs and queues a task on the shared
 * ThreadPool that calls MailNet. The task sends the resulting string, which is empty on failure,
 * to UnityHelper.UnitySendMessage with the given callback object and method names.
 */
package com.games.gp.sdks.simfarm.mail;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

public class MailAPI {
    public static void getMails(final String callbackObjectName, final String callbackmethodName) {
        Logger.i("getMail ");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = MailNet.getMail();
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
            }
        });
    }

    public static void receiveMails(String param, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("delMail " + param);
        // The ids travel as one string to MailNet.ReceiveMail, which posts them as mail_ids.
        final String mailIds = param;
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = MailNet.ReceiveMail(mailIds);
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
            }
        });
    }
}
