/*
 * Reads typed values from a JSONObject without throwing: a null object, a missing key or a value
 * that does not convert yields the caller's default, and each conversion goes through the value's
 * string form.
 */
package com.games.gp.sdks.utils;

import org.json.JSONObject;

/**
 * Json 安全获取帮助类
 */
public class JsonUtils {

    public static String GetString(JSONObject jsonObject, String key, String defValue){
        // A JSON null stored under the key comes back as the text "null", because org.json keeps
        // it as JSONObject.NULL, not Java null.
        if(jsonObject != null && jsonObject.has(key)){
            try {
                Object obj = jsonObject.get(key);
                return obj == null ? defValue : obj.toString();
            }catch (Exception e){
                Logger.e("JsonUtils GetString Exception >> " + key);
                e.printStackTrace();
                return defValue;
            }
        }else {
            return defValue;
        }
    }

    /**
     * Parsing the text means both "12" and 12 give 12, while 3.0 becomes "3.0", which parseInt
     * rejects, so defValue is returned.
     */
    public static  int GetInt(JSONObject jsonObject, String key, int defValue){
        if(jsonObject != null && jsonObject.has(key)){
            try {
                Object obj = jsonObject.get(key);
                return obj == null ? defValue : Integer.parseInt(obj.toString());
            }catch (Exception e){
                Logger.e("JsonUtils GetInt Exception >> " + key);
                e.printStackTrace();
                return defValue;
            }
        }else {
            return defValue;
        }
    }

    /**
     * Any numeric text works, for example "1.5" gives 1.5f; text that is not a number gives
     * defValue.
     */
    public static float GetFloat(JSONObject jsonObject, String key, float defValue){
        if(jsonObject != null && jsonObject.has(key)){
            try {
                Object obj = jsonObject.get(key);
                return obj == null ? defValue : Float.parseFloat(obj.toString());
            }catch (Exception e){
                Logger.e("JsonUtils GetFloat Exception >> " + key);
                e.printStackTrace();
                return defValue;
            }
        }else {
            return defValue;
        }
    }

}
