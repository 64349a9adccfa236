/*
 * Sends match and season data for a Unity game: score reports, battle counts, nearby rivals, rank
 * lists and the available season id. Every public method logs a short tag, then builds its JSON
 * body and posts it through JoymHttp.postString inside an Executor that execute runs on the shared
 * thread pool. Unlike the red-packet and sensitivity APIs, the caller chooses both the Unity
 * object and the method that receives the response string. A caught exception yields an empty
 * string, which is still delivered to that method.
 */
package com.obtalor.sdk.session;

import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

public class SessionAPI {

    /**
     * Each implementation performs one blocking request and returns its response text. It is only
     * invoked by execute, on a pool thread.
     */
    private interface Executor {
        String doLogic();
    }

    /**
     * Passing the method name through lets each call report to a different Unity handler. The
     * response string is sent as-is, even when empty.
     */
    private static void execute(final Executor executor,final String gameObjectName, final String gameMethodName) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String data = executor.doLogic();
                UnityHelper.UnitySendMessage(gameObjectName, gameMethodName, data);
            }
        });
    }


    /**
     * Scores and the win flag are forwarded as strings without parsing. The body always includes
     * _v set to "2", which addSessionScoreWithRnd does not send.
     */
    public static void addSessionScore(final String my_score, final String rival_score,final String is_win, final String gameObjectName, final String gameMethodName) {
        Logger.i("addSessionScore=" + is_win + "," + rival_score + "," + my_score);
        execute(new Executor() {
            @Override
            public String doLogic() {
                // The body is built inside doLogic, so the JSON work also happens off the calling
                // thread.
                JSONObject params = new JSONObject();
                try {
                    params.put("is_win", is_win);
                    params.put("rival_score", rival_score);
                    params.put("my_score", my_score);
                    params.put("_v", "2");
                    return JoymHttp.postString(UrlConfig.URL_ADD_SESSION_SCORE, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }, gameObjectName, gameMethodName);
    }

    /**
     * Sends an empty JSON body; only the endpoint separates this request from
     * getAvailableSessionId and addBattlesNum.
     */
    public static void getSessionNearUser(final String gameObjectName, final String gameMethodName) {
        Logger.i("getSessionNearUser=");
        execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    return JoymHttp.postString(UrlConfig.URL_GET_SESSION_NEAR_USER, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }, gameObjectName, gameMethodName);
    }

    /**
     * season_id is passed through unchanged and is not checked here.
     */
    public static void getSessionRankList(final String season_id, final String gameObjectName, final String gameMethodName) {
        Logger.i("getSessionRank=" + season_id);
        execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    params.put("season_id", season_id);
                    return JoymHttp.postString(UrlConfig.URL_GET_SESSION_RANKLIST, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }, gameObjectName, gameMethodName);
    }

    public static void getAvailableSessionId(final String gameObjectName, final String gameMethodName) {
        Logger.i("getAvailableSessionId=");
        execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    return JoymHttp.postString(UrlConfig.URL_GET_AVAILABLE_SESSIONID, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }, gameObjectName, gameMethodName);
    }

    public static void addBattlesNum(final String gameObjectName, final String gameMethodName) {
        Logger.i("addBattlesNum=");
        execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    return JoymHttp.postString(UrlConfig.URL_ADD_BATTLES_NUM, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }, gameObjectName, gameMethodName);
    }

    /**
     * The rnd parameter is posted under the key rand, alongside the token and the same score
     * fields as addSessionScore. None of these values are logged.
     */
    public static void addSessionScoreWithRnd(final String rnd,final String token,final String my_score, final String rival_score,final String is_win, final String gameObjectName, final String gameMethodName) {
        Logger.i("addSessionScoreWithRnd=");
        execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    params.put("rand", rnd);
                    params.put("is_win", is_win);
                    params.put("rival_score", rival_score);
                    params.put("my_score", my_score);
                    params.put("token", token);
                    return JoymHttp.postString(UrlConfig.URL_ADD_SCORE_RND, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }, gameObjectName, gameMethodName);
    }

    /**
     * Same request as addBattlesNum, plus the rand key taken from rnd, sent to its own endpoint.
     */
    public static void addBattlesNumWithRnd(final String rnd,final String gameObjectName, final String gameMethodName) {
        Logger.i("addBattlesNumWithRnd=");
        execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject params = new JSONObject();
                try {
                    params.put("rand", rnd);
                    return JoymHttp.postString(UrlConfig.URL_ADD_BATTLES_NUM_RND, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }, gameObjectName, gameMethodName);
    }

}
