/*
 * Static helpers for networking, JSON and logging. They wrap a connection for Firebase Performance
 * when that class can be loaded, merge one JSONObject into another, pass post calls on to
 * com.support.utils.Support, and forward log calls to android.util.Log.
 */
package com.games.gp.sdks;

import android.util.Log;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Iterator;

import org.json.JSONObject;

public class Support {
    public static HttpURLConnection tryWrapWithFirebase(HttpURLConnection conn) {
        try {
            // Looked up by reflection so the class is needed only at runtime; if it is absent or
            // the call fails, the connection is returned unwrapped.
            final Class<?> clz = Class.forName("com.google.firebase.perf.network.FirebasePerfUrlConnection");
            final Method m = clz.getMethod("instrument", Object.class);
            return (HttpURLConnection) m.invoke(null, conn);
        } catch (Exception e) {}
        return conn;
    }

    //实现json对象的合并，注意，如果json1，jsons有相同字段，使用jsons覆盖掉json1
    public static void concatJson(JSONObject json1, JSONObject jsons) {
        // 遍历jsons的所有属性
        if(jsons == null) return;
        // Each value is copied as the string returned by getString, so the number 5 in jsons lands
        // in json1 as "5"; a key that fails is skipped and the loop goes on.
        Iterator<String> iterator = jsons.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                String value = jsons.getString(key);
                // 将属性添加到json1中
                json1.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These instance methods delegate to the static methods of the same name in
     * com.support.utils.Support.
     */
    public String postL(String url, JSONObject jsonParams) {
        return com.support.utils.Support.postL(url, jsonParams);
    }

    public String post3(String url, String file, JSONObject jsonParams) {
        return com.support.utils.Support.post3(url, file, jsonParams);
    }

    public String post2(String url, JSONObject jsonParams) {
        return com.support.utils.Support.post2(url, jsonParams);
    }

    public static void printI(String tag, String str) {
        Log.i(tag, str);
    }

    public static void printE(String tag, String str) {
        Log.e(tag, str);
    }
}
