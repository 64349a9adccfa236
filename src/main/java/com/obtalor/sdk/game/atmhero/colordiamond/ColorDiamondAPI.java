/*
 * Posts to the four ColorDiamondUrlConfig endpoints: balance, two spend variants, and the
 * prop-to-game-item map. Each method runs its request on a ThreadPool thread and builds a fresh
 * JSON body from its arguments, which is empty for the two lookups. The unparsed reply goes to
 * UnityHelper.UnitySendMessage for the named object and method. Only expend2 uses JoymHttp.postL
 * and adds ext; the others use postString.
 */
package com.obtalor.sdk.game.atmhero.colordiamond;

import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.BaseApi;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

public class ColorDiamondAPI extends BaseApi{

    /**
     * Sends an empty JSON body, since the method takes no request arguments of its own.
     */
    public static void getBalance(final String gameObjectName, final String gameMethodName){
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // A new JSONObject is built per call, so overlapping requests never share a body.
                JSONObject jsonObject=new JSONObject();
                String resultString = JoymHttp.postString(ColorDiamondUrlConfig.getBalance(),jsonObject);
                UnityHelper.UnitySendMessage(gameObjectName,gameMethodName,resultString);
            }
        });
    }

    /**
     * prop_id and mail_type go in as strings exactly as passed; with org.json, putting a null
     * value removes the key instead of adding it.
     */
    public static void expend(final String prop_id, final String mail_type, final String gameObjectName, final String gameMethodName){
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("prop_id",prop_id);
                    jsonObject.put("mail_type",mail_type);
                }
                catch(Exception e){
                }
                String resultString = JoymHttp.postString(ColorDiamondUrlConfig.expend(),jsonObject);
                UnityHelper.UnitySendMessage(gameObjectName,gameMethodName,resultString);
            }
        });
    }

    /**
     * Same body as expend plus ext, but sent through postL to the expend2 URL.
     */
    public static void expend2(final String prop_id, final String mail_type, final String ext, final String gameObjectName, final String gameMethodName){
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("prop_id",prop_id);
                    jsonObject.put("mail_type",mail_type);
                    jsonObject.put("ext",ext);
                }
                catch(Exception e){
                }
                String resultString = JoymHttp.postL(ColorDiamondUrlConfig.expend2(),jsonObject);
                UnityHelper.UnitySendMessage(gameObjectName,gameMethodName,resultString);
            }
        });
    }

    /**
     * Empty body, like getBalance.
     */
    public static void getProp2GameItemMaps(final String gameObjectName, final String gameMethodName){
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                String resultString = JoymHttp.postString(ColorDiamondUrlConfig.getProp2GameItemMaps(),jsonObject);
                UnityHelper.UnitySendMessage(gameObjectName,gameMethodName,resultString);
            }
        });
    }
}
