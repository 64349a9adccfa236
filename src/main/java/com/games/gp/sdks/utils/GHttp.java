/*
 * Sends HTTP requests through HttpURLConnection wrapped by Firebase Performance instrumentation.
 * The public request merges caller fields over the SDK's basic parameters and URL-encodes them
 * into a form string. It then hands that string to the private overload, which appends it to the
 * URL for GET or writes it as the body otherwise. That overload reads the body only on status 200.
 * Failures come back as negative codes in ResponseData rather than as exceptions, along with the
 * elapsed whole seconds.
 */
package com.games.gp.sdks.utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class GHttp {
    private static String charset = "UTF-8";
    /**
     * Both limits are 30,000 ms and are applied separately to connecting and to reading.
     */
    private static final int connectTimeout = 1000 * 30;// 超时时间，30秒
    private static final int readTimeout = 1000 * 30;// 超时时间，30秒

    /**
     * SDK 基础提交参数
     *
     * @param url  terget url
     * @param json http params
     */
    public static GHttp.ResponseData request(String url, JSONObject json, String method) throws IOException {

        try {
            JSONObject basic = BasicParams.getBasicParams();
            if (json != null) {
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = json.getString(key);
                    // A caller value replaces a basic parameter with the same key; getString turns
                    // numbers into their string form.
                    basic.put(key, value);
                }
            }
            // Returns null only when building the parameters throws; the private overload itself
            // always returns a ResponseData.
            return request(url, praseJson(basic), method);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送请求
     */
    private static GHttp.ResponseData request(String url, String params, String method) {
        GHttp.ResponseData responseData = new GHttp.ResponseData();

        HttpURLConnection conn = null;
        OutputStreamWriter out = null;
        InputStreamReader in = null;
        long start = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        int code = 200;

        // Null is treated as no parameters, so a GET gets no query string and nothing is written.
        if (params == null) params = "";

        try {
            method = method.toUpperCase(Locale.getDefault());
            if ("GET".equals(method) && !"".equals(params)) {
                url += "?" + params;
                // Clearing params here makes the body-writing step below skip GET requests.
                params = "";
            }
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument((new URL(url)).openConnection());
            conn.setRequestMethod(method);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            if ("POST".equals(method)) {
                conn.setDoOutput(true);
            }
            conn.setDoInput(true);
            conn.connect();

            if (!"".equals(params)) {
                out = new OutputStreamWriter(conn.getOutputStream(), charset);
                out.write(params);
                out.flush();
                out.close();
            }

            //  处理响应流
            code = conn.getResponseCode();
            // Any other status leaves data empty while code keeps that status; for example, a 404
            // returns code 404 and data "".
            if (code == 200) {
                in = new InputStreamReader(conn.getInputStream(), charset);
                int len;
                char buf[] = new char[1024];
                while ((len = in.read(buf)) != -1) {
                    sb.append(buf, 0, len);
                }
            }
        } catch (UnknownHostException e) {
            // Negative codes separate local failures from HTTP statuses: -101 is an unknown host,
            // -102 a timeout and -100 anything else.
            code = -101;
        } catch (SocketTimeoutException e) {
            code = -102;
        } catch (Exception e) {
            code = -100;

        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        responseData.data = sb.toString();
        long end = System.currentTimeMillis();
        // Truncated to whole seconds, so 1,800 ms gives 1.
        int timeUseInSencods = (int) ((end - start) / 1000D);

        responseData.code = code;
        responseData.timeUseInSencods = timeUseInSencods;
        return responseData;
    }

    private static String praseJson(JSONObject data) {

        StringBuffer sb = new StringBuffer();
        try {
            if (null != data) {
                Iterator<String> it = data.keys();
                String key = null;
                String value = null;
                while (it.hasNext()) {
                    key = it.next();
                    value = data.getString(key);
                    // Values are URL-encoded and keys are not; the leading '&' is cut below, so
                    // {a:"x y", b:"1"} gives "a=x+y&b=1".
                    sb.append("&").append(key).append("=").append(URLEncoder.encode(value, charset));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String tmp = sb.toString();
        // An empty or null object yields "", which the request method treats as no parameters.
        if (!tmp.equals("")) {
            tmp = tmp.substring(1);
        }

        return tmp;
    }

    public static class ResponseData {
        public int code;
        public String data;
        public int timeUseInSencods;
    }
}
