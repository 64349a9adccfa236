/*
 * Sends archive data to, and fetches it from, the URLs given by AccountUrlConfig.uploadArc and
 * downArc. Each method builds a small JSON body on a ThreadPool thread and posts it with
 * JoymHttp.postString. It then hands the raw reply to UnityHelper.UnitySendMessage with the
 * caller's object and method names, which is the only way a result reaches the caller.
 */
package com.obtalor.sdk.game.atmhero.account;

import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

public class ArchiveAPI {
    /**
     * The parameters are final so that the anonymous Runnable can capture them.
     */
    public static void upload(final String  data, final String ext, final String objectName, final String methodName){
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("data",data);
                    jsonObject.put("ext",ext);
                }
                catch(Exception e){

                }
                String resultString = JoymHttp.postString(AccountUrlConfig.uploadArc(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    };

    public static void get(final String archive_type, final String objectName, final String methodName){
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    // archive_type is sent under the key types as a single string, exactly as
                    // given.
                    jsonObject.put("types",archive_type);
                }
                catch(Exception e){

                }
                String resultString = JoymHttp.postString(AccountUrlConfig.downArc(),jsonObject);
                UnityHelper.UnitySendMessage(objectName,methodName,resultString);
            }
        });
    };
}
