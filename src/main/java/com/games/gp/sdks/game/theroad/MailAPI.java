/*
 * Runs the mail requests off the caller's thread and reports each raw server reply back to a Unity
 * game object. Both entry points hand work to the shared thread pool, call MailNet there, and pass
 * its string result to UnitySendMessage with the caller's object and method names.
 */
package com.games.gp.sdks.game.theroad;

import com.games.gp.sdks.game.theroad.mail.MailNet;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

public class MailAPI {
    /**
     * Returns at once; the reply, or an empty string when MailNet catches an error, arrives later
     * from a pool thread.
     */
    public static void getMailList(final String gameObjectName, final String methodName) {
        Logger.i("getMailList ");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = MailNet.getMail();
                UnityHelper.UnitySendMessage(gameObjectName, methodName, ret);
            }
        });
    }

    public static void receiveMails(final String mailIds, final String gameObjectName, final String methodName) {
        Logger.i("receiveMails " + mailIds);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = MailNet.receiveMails(mailIds);
                UnityHelper.UnitySendMessage(gameObjectName, methodName, ret);
            }
        });
    }
}
