/*
 * Sends season and boss-score requests for the game. The two upload overloads post ext and levels
 * to the same season URL, with the longer one adding hero_ids. getRanks fetches season ranks with
 * an empty body, and uploadScore and getRankList post a boss_id to two other endpoints. Every
 * method logs through Logger.i, then on a ThreadPool thread builds a JSON body, posts it, and
 * forwards the reply string to UnityHelper.UnitySendMessage. The season calls use
 * JoymHttp.postString and the boss-score calls use postL.
 */
package com.obtalor.sdk.game.atmhero.game;

import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

public class SeasonAPI {
    /**
     * levels goes in as a JSON number and ext as a string; for ext "a" and levels 12 the log reads
     * upload :a,12.
     */
    public static void upload(final String ext, final int levels, final String objectName, final String methodName){
        Logger.i("upload :"+ext+","+levels);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("ext",ext);
                    jsonObject.put("levels",levels);
                }
                catch(Exception e){

                }
                // Both overloads post to uploadSeason() with postString; only the fields differ.
                String resultString = JoymHttp.postString(SeasonUrlConfig.uploadSeason(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    };
    /**
     * Adds hero_ids as one string, but the log line still shows only ext and levels, so it reads
     * the same as the shorter overload.
     */
    public static void upload(final String ext, final int levels, final String hero_ids,final String objectName, final String methodName){
        Logger.i("upload :"+ext+","+levels);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("ext",ext);
                    jsonObject.put("levels",levels);
                    jsonObject.put("hero_ids",hero_ids);
                }
                catch(Exception e){

                }
                String resultString = JoymHttp.postString(SeasonUrlConfig.uploadSeason(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    };
    /**
     * Posts an empty body to getSeason(), whose path is the ranks path.
     */
    public static void getRanks(final String objectName, final String methodName){
        Logger.i("getRanks");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                String resultString = JoymHttp.postString(SeasonUrlConfig.getSeason(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    };


    /**
     * boss_id and score both go in as numbers; boss_id 5 with score 900 sends those two numbers
     * and logs uploadScore :5,900.
     */
    public static void uploadScore(final int boss_id, final int score, final String objectName, final String methodName){
        Logger.i("uploadScore :"+boss_id+","+score);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("boss_id",boss_id);
                    jsonObject.put("score",score);

                }
                catch(Exception e){

                }
                // Unlike the season calls above, the boss-score pair posts with postL.
                String resultString = JoymHttp.postL(SeasonUrlConfig.uploadScore(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    };
    /**
     * Sends the same boss_id number as uploadScore, without score, to the rank list URL.
     */
    public static void getRankList(final int boss_id, final String objectName, final String methodName){
        Logger.i("getRankList :"+boss_id);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("boss_id",boss_id);
                }
                catch(Exception e){

                }
                String resultString = JoymHttp.postL(SeasonUrlConfig.getRankList(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    };
}
