/*
 * Asynchronous wrappers around ArchiveNet: each call logs, then hands a task to the shared thread
 * pool, and that task forwards the server response string to the given Unity object and method.
 * Each public method returns before the request runs, so the result reaches the game only through
 * the callback.
 */
package com.games.gp.sdks.dreamfarm.archive;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

public class ArchiveAPI {
	public static void uploadArchive(final String data, final String callbackObjectName, final String callbackmethodName) {

		// The whole archive payload is written to the log before the upload.
		Logger.i("uploadArchive " + data);
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String ret = ArchiveNet.updateArchive(data);
				UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
			}
		});

	}

	/**
	 * archiveKeys is passed on unchanged as the archive_type request field.
	 */
	public static void getArchies(final String archiveKeys, final String callbackObjectName, final String callbackmethodName) {

		Logger.i("getArchies  ," + archiveKeys);

		ThreadPool.getThreadPool().execute(new Runnable() {

			@Override
			public void run() {

				String ret = ArchiveNet.getMyArchive(archiveKeys);
				UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
			}
		});

	}

	public static void getAllArchives(final String callbackObjectName, final String callbackmethodName) {

		Logger.i("getAllArchives  ");
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String ret = ArchiveNet.getAllArchives();
				UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
			}
		});

	}
}
