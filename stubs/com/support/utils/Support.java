// Stand-in for the native transport library support_hw (not its code): it posts the JSON body over plain HTTP
// and returns the reply body. The system property gpsdk.server (e.g. http://127.0.0.1:8080) sends every request
// to that base instead, keeping the path and giving the original host in the header X-Original-Host; the header
// X-Game-Id names the game (cha.chg's gameId), as the game's servers serve many games.
package com.support.utils;

import android.app.Activity;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Support {

    public static String post2(String url, JSONObject json) {
        return post(url, json);
    }

    public static String postL(String url, JSONObject json) {
        return post(url, json);
    }

    public static String post3(String url, String file, JSONObject json) {
        try {
            json.put("file", file);
        } catch (Exception ignored) {
        }
        return post(url, json);
    }

    /** Encodes or decodes nothing: the text comes back unchanged. */
    public static String parse(String text, int mode) {
        return text;
    }

    private static String post(String url, JSONObject json) {
        HttpURLConnection conn = null;
        try {
            URL target = new URL(url);
            String base = System.getProperty("gpsdk.server");
            if (base != null && !base.isEmpty()) {
                String file = target.getFile().replaceAll("^/+", "/");
                target = new URL(base.replaceAll("/+$", "") + (file.isEmpty() ? "/" : file));
            }
            conn = (HttpURLConnection) target.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("X-Original-Host", new URL(url).getHost());
            Activity activity = GlobalHelper.getmCurrentActivity();
            if (activity != null) conn.setRequestProperty("X-Game-Id", String.valueOf(Utils.getAppId(activity)));
            try (OutputStream out = conn.getOutputStream()) {
                out.write((json == null ? "{}" : json.toString()).getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
