/*
 * Forwards rank and PvP leaderboard requests from Unity to CommonRankBiz and returns each reply to
 * Unity as a string. Every public method logs its arguments, then starts a new Thread that makes
 * the CommonRankBiz call off the caller's thread and delivers the string that comes back. Most
 * methods deliver through sendMessageToUnity, which targets the fixed object "SDKLinkUI" with
 * callbackName as the method, and only when both the callback name and the result are non-null.
 * getR100, getNearRank and checkCommonFilterT instead call UnityHelper directly with a
 * caller-chosen object, without those null checks. Each request runs on its own thread, so replies
 * to back-to-back calls may arrive in any order.
 */
package com.games.gp.sdks.account.rank;

import com.games.gp.sdks.user.rank.net.CommonRankBiz;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.UnityHelper;

import java.util.Arrays;

import org.json.JSONObject;

public class RankAPI {
    /**
     * Formats the varargs with Arrays.deepToString, so a call with "a" and "b" logs "call method m
     * and param is [a, b]". Numbers must be turned into strings by the caller, as the "" + value
     * arguments below do.
     */
    private static void printLog(String method, String... param) {
        Logger.i("call method " + method + " and param is " + Arrays.deepToString(param));
    }

    /**
     * Returns early on a null or empty callbackName. Any exception from the Unity bridge is caught
     * and only logged, so it does not escape the worker thread that called this.
     */
    private static void sendMessageToUnity(String callbackName, String msg) {
        try {
            if (callbackName == null || "".equals(callbackName)) {
                Logger.d("callbackName is null");
                return;
            }
            Logger.d("send msg to " + callbackName + " and message is " + msg);
            // The receiving Unity object is always "SDKLinkUI"; only the method name changes from
            // request to request.
            UnityHelper.UnitySendMessage("SDKLinkUI", callbackName, msg);
            Logger.d("send finish ");
        } catch (Exception e) {
            Logger.d("send error " + e.toString());
            e.printStackTrace();
        }
    }

    //设置好友竞争排行榜数据
    public static void setPvpArchiveT(final String jsonData, final String callbackName) {
        printLog("setArchiveT", jsonData, callbackName);
        new Thread(){
            public void run() {
                // Runs on the new thread, so the CommonRankBiz call does not hold up the caller. A
                // null reply sends nothing to Unity.
                String ret = CommonRankBiz.getInstance().setPvpArchive(jsonData);
                if(callbackName != null && ret != null) {
                    sendMessageToUnity(callbackName, ret);
                }
            }
        }.start();
    }

    public static void getPvpArchiveT(final String rank_type, final String callbackName) {
        printLog("getPvpArchiveT", callbackName);
        new Thread(){
            public void run() {
                String ret = CommonRankBiz.getInstance().getPvpArchive(rank_type);
                if(callbackName != null && ret != null) {
                    sendMessageToUnity(callbackName, ret);
                }
            }
        }.start();
    }

    //获取好友竞争排行榜列表数据
    public static void getPvpRankT(final String rank_type, final int start, final int end, final boolean getOldRank, final String callbackName) {
        printLog("getPvpRankT", rank_type, "" + start, "" + end, "" + getOldRank, callbackName);
        new Thread(){
            public void run() {
                // start and end are handed to getPvpRank unchanged, with no range check here.
                String ret = CommonRankBiz.getInstance().getPvpRank(rank_type, start, end, getOldRank);
                if(callbackName != null && ret != null) {
                    sendMessageToUnity(callbackName, ret);
                }
            }
        }.start();
    }

    //设置好友竞争排行榜自己的分数
    public static void setPvpRankT(final String rank_type, final float scoreChange, final String callbackName) {
        printLog("addPvpScoreT", rank_type, "" + scoreChange, callbackName);
        new Thread(){
            public void run() {
                String ret = CommonRankBiz.getInstance().setPvpRank(rank_type, scoreChange);
                if(callbackName != null && ret != null) {
                    sendMessageToUnity(callbackName, ret);
                }
            }
        }.start();
    }

    //获取与玩家pk的对手
    public static void getPvpRivalT(final String rank_type, final String fuid, final String callbackName) {
        printLog("getPvpRivalT", rank_type, fuid, callbackName);
        new Thread(){
            public void run() {
                String ret = CommonRankBiz.getInstance().getPvpRival(rank_type, fuid);
                if(callbackName != null && ret != null) {
                    sendMessageToUnity(callbackName, ret);
                }
            }
        }.start();
    }

    //获取与自己段位比较相邻的玩家
    public static void getPvpNearUsersT(final String rank_type, final float score, final String callbackName) {
        printLog("getPvpUserListT", rank_type, "" + score, callbackName);
        new Thread(){
            public void run() {
                String ret = CommonRankBiz.getInstance().getPvpNearUsers(rank_type, score);
                if(callbackName != null && ret != null) {
                    sendMessageToUnity(callbackName, ret);
                }
            }
        }.start();
    }

    public static void setRanksT(final String rank_type, final float score, final float score_ext, final String black_ext_rules, final String callbackName) {
        // This shorter overload forwards "" as userInfo, so both overloads reach setRanks through
        // the same path.
        setRanksT(rank_type, score, score_ext, "", black_ext_rules, callbackName);
    }

    public static void setRanksT(final String rank_type, final float score, final float score_ext, final String userInfo, final String black_ext_rules, final String callbackName) {
        printLog("setRanksT", rank_type, "" + score, "" + score_ext, black_ext_rules, callbackName);
        new Thread() {
            public void run() {
                String ret = CommonRankBiz.getInstance().setRanks(rank_type, score, score_ext, userInfo, black_ext_rules);
                if (callbackName != null && ret != null) {
                    sendMessageToUnity(callbackName, ret);
                }
            }
        }.start();
    }

    public static void getRanksT(final String rank_type, final int limit, final String black_ext_rules, final String callbackName) {
        printLog("setRanksT", rank_type, "" + limit, black_ext_rules, callbackName);
        new Thread() {
            public void run() {
                String ret = CommonRankBiz.getInstance().getRanks(rank_type, limit, black_ext_rules);
                if (callbackName != null && ret != null) {
                    sendMessageToUnity(callbackName, ret);
                }
            }
        }.start();
    }

    //获取前100个排行榜数据
    public static void getR100(final String rank_type, final String callbackName, final String methodName)
    {
        printLog("getR100", rank_type, callbackName);
        new Thread(){
            public void run() {
                String ret = CommonRankBiz.getInstance().getR100(rank_type);
                // ret goes as-is to the object and method the caller named, even when it is null,
                // rather than through sendMessageToUnity.
                UnityHelper.UnitySendMessage(callbackName, methodName, ret);
            }
        }.start();
    }
    //获取玩家自己前后百分之count的列表数据
    public static void getNearRank(final String rank_type, final int count, final String ObjectName, final String methodName)
    {
        printLog("getNearRank", rank_type, "" + count);
        new Thread(){
            public void run() {
                //这里获取自己前后百分之count的列表数据
                String ret = CommonRankBiz.getInstance().getNearRank(rank_type, count);
                // Uses the same direct delivery as getR100, with ObjectName and methodName
                // supplied by the caller; count is forwarded unchanged.
                UnityHelper.UnitySendMessage(ObjectName, methodName, ret);
            }
        }.start();
    }

    public static void getCommonDataT(final String action, final String param, final String callbackName){
        printLog("getCommonDataT", callbackName);
        new Thread(){
            public void run() {
                String ret = CommonRankBiz.getInstance().getCommonData(action, param);
                if(callbackName != null && ret != null) {
                    String result = "";
                    try {
                        // Adds the action name to the reply, so a reply of {"a":1} for action "x"
                        // is sent as {"a":1,"actionCode":"x"}. If ret is not a JSON object, the
                        // parse throws and result stays "", so Unity receives an empty string.
                        JSONObject jo = new JSONObject(ret);
                        jo.put("actionCode", action);
                        result = jo.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendMessageToUnity(callbackName, result);
                }
            }
        }.start();
    }

    public static void checkCommonFilterT(final String type, final String param, final String callbackObjectName) {
        printLog("checkCommonFilterT", callbackObjectName);
        new Thread(){
            public void run() {
                String ret = CommonRankBiz.getInstance().checkCommonFilter(type, param);
                // The method name is fixed to "OnResult"; only the target object comes from the
                // caller.
                UnityHelper.UnitySendMessage(callbackObjectName, "OnResult", ret);
            }
        }.start();
    }
}
