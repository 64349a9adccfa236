/*
 * Starts archive uploads and fetches on the shared thread pool, so the caller returns at once.
 * Each queued task makes the blocking ArchiveNet request and passes its response string to the
 * Unity object and method named by the caller through UnityHelper.UnitySendMessage. The result
 * arrives only through that message.
 */
package com.games.gp.sdks.commonlogin.archive;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

public class ArchiveAPI {

    public static void uploadArchive(final String ext, final String arcs, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("uploadArchive " + ext);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = ArchiveNet.updateArchive(ext, arcs);
                // This runs on a pool thread, not the caller's thread; an empty string here means
                // ArchiveNet caught an exception.
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
            }
        });
    }

    public static void getAllArchies(final String types, final String ext, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("getArchies  ," + types);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = ArchiveNet.getMyArchive(types , ext);
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
            }
        });
    }

}
