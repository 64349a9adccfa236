/*
 * Runs MailNet fetch and receive requests on the shared thread pool and delivers each response
 * string to the named Unity object and method, so the calling thread never waits on the network.
 */
package com.games.gp.sdks.dreamfarm.mail;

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

	public static void receiveMails(final String mailIds, final String callbackObjectName, final String callbackmethodName) {

		// mailIds is sent unchanged as the mail_ids request field.
		Logger.i("delMail " + mailIds);
		ThreadPool.getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				String ret = MailNet.ReceiveMail(mailIds);
				UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
			}
		});

	}
}
