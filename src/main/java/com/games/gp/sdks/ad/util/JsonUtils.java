/*
 * Reads typed values from an org.json JSONObject with a default chosen by the caller, so lookups
 * do not throw to the caller. Each getter returns the default when the object is null, the key is
 * absent or conversion fails, logging the key that failed. Values are converted through their text
 * form, so numbers stored as strings convert as well.
 */
package com.games.gp.sdks.ad.util;

import com.games.gp.sdks.Logger;

import org.json.JSONObject;

public class JsonUtils
{
    public static String GetString(JSONObject map, String key, String defaultVal)
    {
        if(map != null && map.has(key))
        {
            try
            {
                // get returns whatever type the JSON holds; toString makes a number 5 into "5".
                Object value = map.get(key);
                if (value == null)
                    return defaultVal;
                else
                    return value.toString();
            }
            catch (Exception e)
            {
                Logger.e("JsonUtils GetString Exception >> " + key);
                e.printStackTrace();
            }
        }
        return defaultVal;
    }
    public static int GetInt(JSONObject map, String key, int defaultVal)
    {
        if(map != null && map.has(key))
        {
            try
            {
                Object value = map.get(key);
                if (value == null)
                    return defaultVal;
                else
                    return Integer.parseInt(value.toString());
            }
            catch (Exception e)
            {
                Logger.e("JsonUtils GetInt Exception >> " + key);
                e.printStackTrace();
            }
        }
        return defaultVal;
    }
    public static float GetFloat(JSONObject map, String key, float defaultVal)
    {
        if(map != null && map.has(key))
        {
            try
            {
                Object value = map.get(key);
                if (value == null)
                    return defaultVal;
                else
                    return Float.parseFloat(value.toString());
            }
            catch (Exception e)
            {
                Logger.e("JsonUtils GetFloat Exception >> " + key);
                e.printStackTrace();
            }
        }
        return defaultVal;
    }
}
