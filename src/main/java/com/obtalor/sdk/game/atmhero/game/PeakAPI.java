/*
 * Wraps the peak competition endpoints in PeakUrlConfig for the game. The trial and final rounds
 * each have upload, rank, match and guess calls, and there are also records, like and buyLikeTimes
 * calls. Every method logs through Logger.i, then on a ThreadPool thread builds a JSON body from
 * its arguments and posts it with JoymHttp.postL. The unparsed reply goes to
 * UnityHelper.UnitySendMessage using the caller's object and method names. Variants ending in 2
 * add a lineups string and target the matching *2 URL. Nothing is returned; the Unity message is
 * the only result.
 */
package com.obtalor.sdk.game.atmhero.game;

import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

public class PeakAPI {
    /**
     * Sends an empty body; no argument besides the reply target goes into the request.
     */
    public static void trialUpload(final String objectName, final String methodName){
        Logger.i("trialUpload :");
        // The method itself returns nothing; the reply surfaces only through the Unity message
        // sent from the pool thread.
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // A new JSONObject is built per call, so overlapping requests never share a body.
                JSONObject jsonObject=new JSONObject();
                String resultString = JoymHttp.postL(PeakUrlConfig.trialUpload(),jsonObject);
                // The reply string is forwarded unparsed, and any checking of it is left to the
                // receiving game method.
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }
    /**
     * Same request as trialUpload plus lineups, posted to the trialUpload2 URL.
     */
    public static void trialUpload2(final String lineups,final String objectName, final String methodName){
        Logger.i("trialUpload :");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    // lineups is stored as one string and is not parsed, so "[1,2]" is sent as the
                    // string value "[1,2]" rather than a JSON array; a null lineups drops the key.
                    jsonObject.put("lineups",lineups);
                }
                catch(Exception e){

                }
                String resultString = JoymHttp.postL(PeakUrlConfig.trialUpload2(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }

    /**
     * group_id is put as a JSON number, so 3 is sent as 3, not "3".
     */
    public static void trialRank(final int group_id,final String objectName, final String methodName){
        Logger.i("trialRank :"+group_id);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("group_id",group_id);
                }
                catch(Exception e){

                }
                // Every PeakAPI request goes through postL, unlike the postString calls in
                // ArchiveAPI and in most of ColorDiamondAPI.
                String resultString = JoymHttp.postL(PeakUrlConfig.trialRank(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }

    /**
     * Empty body; pairs with trialMatch2, which adds lineups.
     */
    public static void trialMatch(final String objectName, final String methodName){
        Logger.i("trialMatch :");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                String resultString = JoymHttp.postL(PeakUrlConfig.trialMatch(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }

    /**
     * Same as trialMatch plus the lineups string, posted to the trialMatch2 URL.
     */
    public static void trialMatch2(final String lineups,final String objectName, final String methodName){
        Logger.i("trialMatch :");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("lineups",lineups);
                }
                catch(Exception e){

                }
                String resultString = JoymHttp.postL(PeakUrlConfig.trialMatch2(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }

    /**
     * guess_uid goes in as a string and is_multi as a number. For ("u7", 1) the log reads
     * trialGuess :u7,1, and the body holds guess_uid "u7" and is_multi 1.
     */
    public static void trialGuess(final String guess_uid,final int is_multi,final String objectName, final String methodName){
        Logger.i("trialGuess :"+guess_uid+","+is_multi);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("guess_uid",guess_uid);
                    jsonObject.put("is_multi",is_multi);
                }
                catch(Exception e){

                }
                String resultString = JoymHttp.postL(PeakUrlConfig.trialGuess(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }

    /**
     * Has no trial or final prefix and takes no request arguments, so the body is empty.
     */
    public static void records(final String objectName, final String methodName){
        Logger.i("records :");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                String resultString = JoymHttp.postL(PeakUrlConfig.records(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }

    /**
     * is_like is forwarded as whatever int is passed; no range is checked here, so values other
     * than 0 or 1 reach the server unchanged.
     */
    public static void like(final String target_uid,final int is_like,final String objectName, final String methodName){
        Logger.i("like :"+target_uid+","+is_like);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("target_uid",target_uid);
                    jsonObject.put("is_like",is_like);
                }
                catch(Exception e){

                }
                String resultString = JoymHttp.postL(PeakUrlConfig.like(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }

    /**
     * Final-round counterpart of trialUpload: empty body, final upload URL.
     */
    public static void finalUpload(final String objectName, final String methodName){
        Logger.i("finalUpload :");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                String resultString = JoymHttp.postL(PeakUrlConfig.finalUpload(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }

    /**
     * Final-round counterpart of trialUpload2, with lineups sent as one string.
     */
    public static void finalUpload2(final String lineups,final String objectName, final String methodName){
        Logger.i("finalUpload :");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("lineups",lineups);
                }
                catch(Exception e){

                }
                String resultString = JoymHttp.postL(PeakUrlConfig.finalUpload2(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }

    /**
     * Final-round counterpart of trialRank; group_id is sent as a number.
     */
    public static void finalRank(final int group_id,final String objectName, final String methodName){
        Logger.i("like :"+group_id);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("group_id",group_id);
                }
                catch(Exception e){

                }
                String resultString = JoymHttp.postL(PeakUrlConfig.finalRank(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }

    /**
     * Final-round counterpart of trialMatch, with an empty body.
     */
    public static void finalMatch(final String objectName, final String methodName){
        Logger.i("finalMatch :");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                String resultString = JoymHttp.postL(PeakUrlConfig.finalMatch(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }

    /**
     * Final-round counterpart of trialMatch2, with lineups sent as one string.
     */
    public static void finalMatch2(final String lineups,final String objectName, final String methodName){
        Logger.i("finalMatch :");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("lineups",lineups);
                }
                catch(Exception e){

                }
                String resultString = JoymHttp.postL(PeakUrlConfig.finalMatch2(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }


    /**
     * Same fields as trialGuess plus guess_ranking as a number; the log line shows guess_uid and
     * is_multi but not guess_ranking.
     */
    public static void finalGuess(final String guess_uid,final int is_multi,final int guess_ranking,final String objectName, final String methodName){
        Logger.i("finalGuess :"+guess_uid+","+is_multi);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("guess_uid",guess_uid);
                    jsonObject.put("is_multi",is_multi);
                    jsonObject.put("guess_ranking",guess_ranking);
                }
                catch(Exception e){

                }
                String resultString = JoymHttp.postL(PeakUrlConfig.finalGuess(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }

    /**
     * Empty body; the reply goes to the named object and method like every other call here.
     */
    public static void buyLikeTimes(final String objectName, final String methodName){
        Logger.i("buyLikeTimes :");
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                String resultString = JoymHttp.postL(PeakUrlConfig.buyLikeTimes(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    }


}
