/*
 * Exposes red-packet create, claim and list actions to a Unity game without blocking the caller.
 * Each public method logs its arguments and wraps one call on the shared RedPacketNet in an
 * Executor. It then hands that to execute, which runs it on the thread pool. The response string
 * goes to the Unity object named by callbackObjectName through its OnResult method. A failed
 * request still produces a callback, carrying the empty string that RedPacketNet returns.
 */
package com.obtalor.sdk.redpacket;

import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

public class RedPacketAPI {
    /**
     * Created on first use by getRedPacketNet, which is reached from doLogic and so runs on a pool
     * thread, not on the caller's thread.
     */
    private static RedPacketNet redPacketNet;

    private static RedPacketNet getRedPacketNet() {
        if (redPacketNet == null) {
            redPacketNet = new RedPacketNet();
        }
        return redPacketNet;
    }
    private interface Executor {
        String doLogic();
    }

    /**
     * The callback method name is fixed as OnResult, so every operation that targets the same
     * callbackObjectName lands in one Unity handler and must be told apart by its content.
     */
    private static void execute(final Executor executor,final String callbackObjectName) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String data = executor.doLogic();
                UnityHelper.UnitySendMessage(callbackObjectName, "OnResult", data);
            }
        });
    }


    public static void sendRedPacket(final String type, final String total, final String num, final String valid_time, final String get_packet_uid,final String alliance_id, final String callbackObjectName) {
        Logger.i("sendRedPacket=" + type + "," + total + "," + num + "," + valid_time + "," + get_packet_uid + ","+ alliance_id + "," + callbackObjectName);
        execute(new Executor() {
            @Override
            public String doLogic() {
                return getRedPacketNet().sendRedPacket(type, total, num, valid_time, get_packet_uid, alliance_id);
            }
        }, callbackObjectName);

    }

    public static void receiveRedPacket(final String alliance_id, final String red_packet_id, final String callbackObjectName) {
        Logger.i("receiveRedPacket=" + alliance_id + "," + red_packet_id + "," + callbackObjectName);
        execute(new Executor() {
            @Override
            public String doLogic() {
                return getRedPacketNet().receiveRedPacket(alliance_id, red_packet_id);
            }
        }, callbackObjectName);

    }

    public static void getRedPacketList(final String alliance_id, final String callbackObjectName) {
        Logger.i("getRedPacketList=" + alliance_id + "," + callbackObjectName);
        execute(new Executor() {
            @Override
            public String doLogic() {
                return getRedPacketNet().getRedPacketList(alliance_id);
            }
        }, callbackObjectName);

    }
}
