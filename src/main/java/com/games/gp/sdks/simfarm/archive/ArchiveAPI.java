/*
 * Lets a caller start archive requests without waiting for the network. Each method logs, then
 * queues a task on the shared ThreadPool. That task calls the matching ArchiveNet method and
 * passes its string result, which is empty if the request threw, to UnityHelper.UnitySendMessage
 * with the caller's object and method names. The calling thread returns at once and the result
 * arrives later.
 */
package com.games.gp.sdks.simfarm.archive;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

public class ArchiveAPI {
    /**
     * 上传存档
     *
     * @param callbackObjectName 回调对象名
     * @param callbackmethodName 回调方法名
     */
    public static void uploadArchive(String param, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("uploadArchive " + param);
        // The parameter is copied into a final local so the anonymous Runnable can capture it.
        final String data = param;
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = ArchiveNet.updateArchive(data);
                UnityHelper.UnitySendMessage(callbackObjectName, callbackmethodName, ret);
            }
        });
    }

    /**
     * The keys go to ArchiveNet.getMyArchive as one string, sent as the archive_type field, and
     * are not split or checked here.
     */
    public static void getArchies(String param, final String callbackObjectName, final String callbackmethodName) {
        Logger.i("getArchies  ," + param);
        final String archiveKeys = param;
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
