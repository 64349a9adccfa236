/*
 * Runs ActivityNet requests on the shared thread pool so the caller is not blocked, then passes
 * the response string to the named Unity game object and method.
 */
package com.games.gp.sdks.dreamfarm.activity;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

public class DreamFarmActivityAPI {
	public static void getActivity(final String gameObjectName, final String methodName) {
		Logger.i("getActivity ");
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String ret = ActivityNet.getActivity();
				// The callback fires even on failure, and then receives an empty string.
				UnityHelper.UnitySendMessage(gameObjectName, methodName, ret);
			}
		});
	}

	public static void check(final String ext, final String gameObjectName, final String methodName) {

		Logger.i("check " + ext + ",");
		ThreadPool.getThreadPool().execute(new Runnable() {

			@Override
			public void run() {
				String ret = ActivityNet.check(ext);
				UnityHelper.UnitySendMessage(gameObjectName, methodName, ret);
			}
		});
	}

}
