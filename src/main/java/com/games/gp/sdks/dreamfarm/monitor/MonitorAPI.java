/*
 * Runs the monitor check on the shared thread pool and passes its response, empty on failure, to
 * the given Unity object and method; the call itself returns at once.
 */
package com.games.gp.sdks.dreamfarm.monitor;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

public class MonitorAPI {

	public static void check(final String userdata, final String callbackObjectName, final String callbackmethodName) {

		Logger.i("check ");
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String ret = MonitoeNet.check(userdata);
				UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
			}
		});

	}

}
