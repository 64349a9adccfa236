/*
 * Static entry points that run arena requests through the PlaneBiz singleton on a new background
 * thread. Each one sends the result string to the OnResult method of the Unity object named by
 * callback. Every call gets its own thread, so replies to overlapping calls can arrive in any
 * order.
 */
package com.games.gp.sdks.account;

import com.games.gp.sdks.user.common.PlaneBiz;
import com.games.gp.sdks.utils.UnityHelper;

/**
 * 竞技场对外接口
 */
public class ArenaManager {

    /**
     * 竞技场排行榜
     */
    public static void getArenaList(final String callback){
        // The PlaneBiz call runs on this thread, not the caller's, so the caller returns at once
        // and gets the answer only through the Unity message.
        new Thread(){
            @Override
            public void run() {
                String result =  PlaneBiz.getInstance().getArenaList();
                UnityHelper.UnitySendMessage(callback, "OnResult", result);
            }
        }.start();
    }

    /**
     * 获取竞技场对手数据
     */
    public static void getArenaRival(final String callback){
        new Thread(){
            @Override
            public void run() {
                String result =  PlaneBiz.getInstance().getArenaRival();
                UnityHelper.UnitySendMessage(callback, "OnResult", result);
            }
        }.start();
    }

    /**
     * 竞技场战报提交
     */
    public static void submitArenaResult(final String rival_uid,final String is_win,final String my_srore,final String rival_score,final String callback){
        new Thread(){
            @Override
            public void run() {
                // All four values are passed to PlaneBiz as strings, unchanged; nothing is parsed
                // or validated here.
                String result =  PlaneBiz.getInstance().submitArenaResult(rival_uid,is_win,my_srore,rival_score);
                UnityHelper.UnitySendMessage(callback, "OnResult", result);
            }
        }.start();
    }

}
