/*
 * Sends currency requests as JSON posts. Decrease and increase build the same body of ext,
 * currency_type and num but post it to different AccountUrlConfig URLs, while the lookup sends
 * only ext. Each method returns the text from GPHttp.postString, or prints the stack trace of any
 * exception and returns an empty string.
 */
package com.games.gp.sdks.commonlogin.archive;

import com.games.gp.sdks.commonlogin.account.AccountUrlConfig;
import com.games.gp.sdks.net.GPHttp;

import org.json.JSONObject;

public class CurrencyNet {

    public static String decCurrency(String ext, int currency_type ,int num) {
        JSONObject object = new JSONObject();
        try{
            object.put("ext" , ext);
            object.put("currency_type" , currency_type);
            // num is sent exactly as given: a decrease is expressed by the URL, not by a negative
            // num, so passing 5 here asks for a decrease of 5.
            object.put("num" , num);
            return GPHttp.postString(AccountUrlConfig.getUrl_decCurrency(), "",object);
        }catch (Exception e){e.printStackTrace();}
        return "";
    }

    public static String incCurrency(String ext, int currency_type ,int num) {
        JSONObject object = new JSONObject();
        try{
            object.put("ext" , ext);
            object.put("currency_type" , currency_type);
            object.put("num" , num);
            return GPHttp.postString(AccountUrlConfig.getUrl_incCurrency(), "",object);
        }catch (Exception e){e.printStackTrace();}
        return "";
    }

    public static String getAllCurrency(String ext) {
        JSONObject object = new JSONObject();
        try{
            object.put("ext" , ext);
            return GPHttp.postString(AccountUrlConfig.getUrl_getAllCurrency(), "",object);
        }catch (Exception e){e.printStackTrace();}
        return "";
    }
}
