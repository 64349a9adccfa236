/*
 * Exposes boss-war requests to Unity. Each public method logs its arguments, then passes an
 * Executor to one of two execute overloads, which run it on the shared ThreadPool. The Executor
 * builds a JSONObject, posts it to a UrlConfig endpoint through JoymHttp and returns the response
 * text, or "" if anything throws. The text goes back to Unity through UnitySendMessage, either to
 * the fixed "OnResult" method or to a method the caller names. Each call returns at once, and
 * results arrive later from pool threads, with no ordering between concurrent requests.
 */
package com.obtalor.sdk.bosswar;

import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

/**
 * <p>
 * Boss战相关API入口（开放给Unity调用的）
 * </p>
 */
public class BossWarAPI {

    /**
     * Runs the executor off the caller's thread, then sends its string to callbackObjectName's
     * OnResult. Every doLogic catches Exception, so a message is still sent when the request
     * fails.
     */
    private static void execute(final Executor executor, final String callbackObjectName) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            public void run() {
                String data = executor.doLogic();
                UnityHelper.UnitySendMessage(callbackObjectName, "OnResult", data);
            }
        });
    }

    /**
     * Same as the other overload, except the caller picks the Unity method. Only the cross-server
     * rank calls use it.
     */
    private static void execute(final Executor executor, final String objectName, final String methodName) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            public void run() {
                String data = executor.doLogic();
                UnityHelper.UnitySendMessage(objectName, methodName, data);
            }
        });
    }

    /**
     * 上传累计伤害
     * @param damages 累计伤害总和
     * @param callbackObjectName 接收结果的Unity对象名
     */
    public static void uploadBossDamages(final String damages, final String callbackObjectName) {
        // Logs before queuing, so this line appears even when the request later fails.
        Logger.i("uploadBossDamages=" + damages + "," + callbackObjectName);
        execute(new Executor() {
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    // damages is put as a string, not a number: "12345" becomes
                    // {"damages":"12345"}.
                    params.put("damages", damages);
                    return JoymHttp.postString(UrlConfig.URL_UPLOAD_BOSS_DAMAGES, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when put or postString throws. Unity then receives an empty string
                // and has to tell it apart from a real response.
                return "";
            }
        }, callbackObjectName);
    }

    /**
     * 上传累计伤害V2接口
     * @param damages 累计伤害总和
     * @param callbackObjectName 接收结果的Unity对象名
     */
    public static void uploadBossDamagesV2(final String damages, final String callbackObjectName) {
        Logger.i("uploadBossDamagesV2=" + damages + "," + callbackObjectName);
        execute(new Executor() {
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    params.put("damages", damages);
                    // Same body as uploadBossDamages, sent to the V2 damage endpoint.
                    return JoymHttp.postString(UrlConfig.URL_UPLOAD_BOSS_DAMAGESV2, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, callbackObjectName);
    }

    /**
     * 获取Boss状态
     * @param callbackObjectName 接收结果的Unity对象名
     */
    public static void getBossStatus(final String callbackObjectName) {
        Logger.i("getBossStatus=," + callbackObjectName);
        execute(new Executor() {
            public String doLogic() {
                // No fields are added, so an empty JSON object is posted.
                JSONObject params = new JSONObject();
                try {
                    // Legacy status endpoint (boss_v2/status); getBossStatusV2 posts to
                    // boss/status instead.
                    return JoymHttp.postString(UrlConfig.URL_GET_BOSS_STATUS, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, callbackObjectName);
    }

    /**
     * 获取Boss状态V2接口
     * @param callbackObjectName 接收结果的Unity对象名
     */
    public static void getBossStatusV2(final String callbackObjectName) {
        Logger.i("getBossStatusV2=," + callbackObjectName);
        execute(new Executor() {
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    return JoymHttp.postString(UrlConfig.URL_GET_BOSS_STATUSV2, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, callbackObjectName);
    }

    /**
     * 获取Boss伤害排行
     * @param callbackObjectName 接收结果的Unity对象名
     */
    public static void getBossDamagesRnk(final String callbackObjectName) {
        Logger.i("getBossDamagesRnk=," + callbackObjectName);
        execute(new Executor() {
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    // Empty body again. The rank list comes entirely from the server response.
                    return JoymHttp.postString(UrlConfig.URL_GET_BOSS_DAMAGES_RNK, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, callbackObjectName);
    }

    /**
     * 获取Boss伤害排行V2接口
     * @param callbackObjectName 接收结果的Unity对象名
     */
    public static void getBossDamagesRnkV2(final String callbackObjectName) {
        Logger.i("getBossDamagesRnkV2=," + callbackObjectName);
        execute(new Executor() {
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    return JoymHttp.postString(UrlConfig.URL_GET_BOSS_DAMAGES_RNKV2, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, callbackObjectName);
    }

    /**
     * 获取Boss额外道具
     * @param callbackObjectName 接收结果的Unity对象名
     */
    public static void getBossProp(final String callbackObjectName) {
        Logger.i("getBossProp=," + callbackObjectName);
        execute(new Executor() {
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    // Legacy props endpoint under auction_v2; the V2 call uses boss/props.
                    return JoymHttp.postString(UrlConfig.URL_GET_BOSS_PROP, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, callbackObjectName);
    }

    /**
     * 获取Boss额外道具V2接口
     * @param callbackObjectName 接收结果的Unity对象名
     */
    public static void getBossPropV2(final String callbackObjectName) {
        Logger.i("getBossPropV2=," + callbackObjectName);
        execute(new Executor() {
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    return JoymHttp.postString(UrlConfig.URL_GET_BOSS_PROPV2, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, callbackObjectName);
    }

    /**
     * 出价
     * @param fid 道具ID
     * @param price 出价
     * @param callbackObjectName 接收结果的Unity对象名
     */
    public static void auctionBossProp(final String fid, final String price, final String callbackObjectName) {
        Logger.i("auctionBossProp=" + fid + "," + price + "," + callbackObjectName);
        execute(new Executor() {
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    // fid and price are both sent as strings, so a price such as "500" arrives as
                    // {"fid":"7","price":"500"}.
                    params.put("fid", fid);
                    params.put("price", price);
                    return JoymHttp.postString(UrlConfig.URL_BOSS_PROP_PRICE, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, callbackObjectName);
    }

    /**
     * 出价V2接口
     * @param fid 道具ID
     * @param price 出价
     * @param callbackObjectName 接收结果的Unity对象名
     */
    public static void auctionBossPropV2(final String fid, final String price, final String callbackObjectName) {
        Logger.i("auctionBossPropV2=" + fid + "," + price + "," + callbackObjectName);
        execute(new Executor() {
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    params.put("fid", fid);
                    params.put("price", price);
                    // Same body as auctionBossProp, sent to the boss/offerMaking endpoint.
                    return JoymHttp.postString(UrlConfig.URL_BOSS_PROP_PRICEV2, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, callbackObjectName);
    }

    /**
     * 上报跨服排行榜
     * @param bossId 上报boss_id
     * @param crossLevel 上报关卡
     * @param crossSecond 上报秒数
     * @param objectName 接收结果的Unity对象名
     * @param methodName 接收结果的Unity方法名
     */
    public static void uploadBossRankCrossLevelData(final int bossId,final int crossLevel,final int crossSecond, final String objectName,
                                                    final String methodName) {
        Logger.i("uploadBossRankCrossLevelData=" + bossId + "," + crossLevel + "," + crossSecond + "," + objectName+","+methodName);
        execute(new Executor() {
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    // The int arguments become JSON numbers under plural keys: bossId 3,
                    // crossLevel 12, crossSecond 95 give
                    // {"boss_id":3,"cross_levels":12,"cross_seconds":95}.
                    params.put("boss_id",bossId);
                    params.put("cross_levels",crossLevel);
                    params.put("cross_seconds",crossSecond);
                    // Posts with JoymHttp.postL, as getBossRankInfo does, instead of postString
                    // like the other calls.
                    return JoymHttp.postL(UrlConfig.URL_BOSS_RANK_UPLOAD_CROSS_DATA, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, objectName, methodName);
    }

    /**
     * 获取跨服排行榜
     * @param bossId 查询的boss_id
     * @param objectName 接收结果的Unity对象名
     * @param methodName 接收结果的Unity方法名
     */
    public static void getBossRankInfo(final int bossId, final String objectName,
                                                    final String methodName) {
        // Logs only bossId, not the Unity target.
        Logger.i("getBossRankInfo=" + bossId);
        execute(new Executor() {
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    params.put("boss_id",bossId);
                    // Body is only {"boss_id":n}; the same key is used for the upload.
                    return JoymHttp.postL(UrlConfig.URL_BOSS_RANK_INFO, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, objectName, methodName);
    }


    /**
     * Callback that does the blocking network work on a pool thread and returns the string to
     * forward to Unity.
     */
    private interface Executor {
        public String doLogic();
    }
}
