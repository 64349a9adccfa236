/*
 * Sends rank-list requests. Each method builds a JSON body from its arguments and posts it with
 * GPHttp.postString to an ICFreeUrl endpoint. This work runs inside an Executor's doLogic, and the
 * string doLogic returns goes to BaseApi.execute together with objectName and methodName. Any
 * exception while building or posting turns into an empty string. The submit and increase calls
 * send identical fields and differ only in the endpoint they post to.
 */
package com.games.gp.sdks;

import com.games.gp.sdks.freerank.ICFreeUrl;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.BaseApi;

import org.json.JSONObject;

public class FreeRankAPI extends BaseApi {
    //获取公共配置
    public static void getConfig(final String objectName, final String methodName) {
        // Posts an empty JSON object as the body. If it fails, the exception is printed and
        // doLogic returns "".
        BaseApi.execute(new Executor() {
            @Override
            public String doLogic() {
                try {
                    JSONObject json = new JSONObject();
                    return GPHttp.postString(ICFreeUrl.URL_ICFREE_GETCONF, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        }, objectName, methodName);
    }

    //获取不同类型排行榜的列表
    public static void getRanksT(final String rankType, final int start, final int limit, final String objectName, final String methodName) {
        BaseApi.execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject json = new JSONObject();
                try {
                    // start and limit go out unchecked; for example, start 0 and limit 20 send
                    // {"type": rankType, "start": 0, "limit": 20}.
                    json.put("type", rankType);
                    json.put("start", start);
                    json.put("limit", limit);
                    return GPHttp.postString(ICFreeUrl.URL_ICFREE_GETRANK, json);
                } catch (Exception e) {
                }
                return "";
            }
        }, objectName, methodName);
    }

    //获取自己排行顺序、上下相邻玩家
    public static void getNearRank(final String rankType, final int nearLimit, final String objectName, final String methodName) {
        BaseApi.execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject json = new JSONObject();
                try {
                    json.put("type", rankType);
                    // The nearLimit argument is sent under the key "near_num".
                    json.put("near_num", nearLimit);
                    return GPHttp.postString(ICFreeUrl.URL_ICFREE_GETNEARRANK, json);
                } catch (Exception e) {
                }
                return "";
            }
        }, objectName, methodName);
    }

    //上传数据（替换）
    public static void submitScore(final String rankType, final int value, final String reserved, final long timestamp,
                                   final String md5, final String objectName, final String methodName) {
        // timestamp goes out as "time" and the md5 argument as "nonce". reserved is sent as "ext",
        // and a null reserved leaves that key out, because JSONObject.put with a null value
        // removes the mapping.
        BaseApi.execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject json = new JSONObject();
                try {
                    json.put("type", rankType);
                    json.put("score", value);
                    json.put("ext", reserved);
                    json.put("time", timestamp);
                    json.put("nonce", md5);
                    return GPHttp.postString(ICFreeUrl.URL_ICFREE_SUBMITSCORE, json);
                } catch (Exception e) {
                }
                return "";
            }
        }, objectName, methodName);
    }

    //上传数据（叠加）
    public static void increaseScore(final String rankType, final int value, final String reserved, final long timestamp,
                                     final String md5, final String objectName, final String methodName) {
        // Builds the same body as submitScore and posts it to the increase endpoint instead.
        BaseApi.execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject json = new JSONObject();
                try {
                    json.put("type", rankType);
                    json.put("score", value);
                    json.put("ext", reserved);
                    json.put("time", timestamp);
                    json.put("nonce", md5);
                    return GPHttp.postString(ICFreeUrl.URL_ICFREE_INCREASESCORE, json);
                } catch (Exception e) {
                }
                return "";
            }
        }, objectName, methodName);
    }

}
