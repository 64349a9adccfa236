package com.games.gp.sdks.game.theroad;

import com.games.gp.sdks.game.theroad.archive.ArchiveNet;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

/**
 * 延伸扩展类
 */
public class ArchiveAPI {

    /**
     * 上传数据至服务器 进度保存，请标记好继续保存。<br>
     * 格式:{"type":1,"content":{"playtime":2000,"n":77,"k":342}}
     * <p>
     * type：要保存的类型，为自然数。casual:1 自由模式游戏进度 N/K/Time <br>
     * content:游戏自定义
     *
     * @param data           数据
     * @param gameObjectName 回调对象名
     * @param methodName     回调方法名
     */
    public static void uploadArchive(final String data, final String gameObjectName, final String methodName) {
        Logger.i("uploadArchive " + data);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, and the server's response string goes to Unity unchanged.
                String ret = ArchiveNet.updateArchive(data);
                UnityHelper.UnitySendMessage(gameObjectName, methodName, ret);
            }
        });
    }

    /**
     * 获取玩家自己数据 <br>
     * 格式：{"status":1,"info":{"casual":{"d":"数据内容","v":1466299569}}} <br>
     * v 取最大值为最新的数据
     *
     * @param gameObjectName 回调对象名
     * @param methodName     回调方法名
     */
    public static void getMyArchive(final String archiveTypes, final String gameObjectName, final String methodName) {
        Logger.i("getMyArchive  ," + archiveTypes);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // archiveTypes is passed through as given; any request error is left to whatever
                // ArchiveNet returns.
                String ret = ArchiveNet.getMyArchive(archiveTypes);
                UnityHelper.UnitySendMessage(gameObjectName, methodName, ret);
            }
        });
    }

    /**
     * 获取好友数据盒回调接口<br>
     * 格式：{"status":1,"users":{"14229":{"info":{"casual":{"d":"数据内容","v":1466299569}}}}}
     * <p>
     * 1、rivalId 为要获取的对方的用户id，多个id之前用英文逗号分隔。<br>
     * 2、注意：若 rivalId 为空则返回值的users内容为空。<br>
     * 3、v 取最大值为最新的数据
     *
     * @param gameObjectName 回调对象名
     * @param methodName     回调方法名
     */
    public static void getRivalArchive(final String rivalId, final String archiveTypes, final String gameObjectName, final String methodName) {
        Logger.i("getRivalArchive  ");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // An empty rivalId gives a response with empty users, as described above.
                String ret = ArchiveNet.getRivalArchive(rivalId, archiveTypes);
                UnityHelper.UnitySendMessage(gameObjectName, methodName, ret);
            }
        });
    }
}
