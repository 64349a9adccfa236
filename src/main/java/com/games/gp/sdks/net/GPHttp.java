/*
 * Sends the SDK's JSON POST requests and decides which text each caller gets back. postString and
 * postFile accept a keyWord. When it is set, the last path segment of the URL doubles as a
 * RemoteConfig parameter name, and the remote value may be returned before the request or in place
 * of an unusable server response. That RemoteConfig path can block on a one-shot latch until
 * setRemoteConfigComplete is called. postString and postL time each request through
 * postWithNetCheck, which reports a latency bucket and path, and an empty reply from either raises
 * a NetError event. Every URL except postJava's first passes through isSandboxModel.
 */
package com.games.gp.sdks.net;

import android.os.SystemClock;
import android.text.TextUtils;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.Support;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Api 工具函数
 */


public class GPHttp {
    /**
     * One-shot gate for callers that need RemoteConfig. setRemoteConfigComplete counts it down,
     * and from then on await returns at once for every caller. A CountDownLatch cannot be reset,
     * so completion holds for the life of the process.
     */
    private static final CountDownLatch mLock = new CountDownLatch(1);
    /**
     * Holds the result passed to setRemoteConfigComplete. Only when it is true do postString and
     * postFile try RemoteConfig before the network.
     */
    private static boolean isRemoteConfigGetter = false;
    /**
     * Becomes true once setRemoteConfigComplete has run, whatever the result. While it is false,
     * the RemoteConfig fallback may wait on mLock.
     */
    private static boolean isIsRemoteConfigComplete = false;
    private static Support mSupport = new Support();

    /**
     * Lets postWithNetCheck time different Support calls through one code path.
     */
    private interface NetPostAction {
        String post() throws Exception;
    }

    /**
     * Both flags are written before the count-down. A thread released from await therefore sees
     * the final values, because countDown happens-before the return from await. A later call
     * updates the flags, but the count stays at zero.
     */
    public static void setRemoteConfigComplete(boolean result){
        isIsRemoteConfigComplete = true;
        isRemoteConfigGetter = result;
        try {
            if (mLock.getCount() > 0) {
                mLock.countDown();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Recreates the Support instance only if the field has become null; otherwise the shared
     * instance is reused.
     */
    private static Support getSupport(){
       if(mSupport == null){
           mSupport = new Support();
       }

       return mSupport;
    }
    /**
     * Set to true once sandbox mode is detected. Here it is only written and logged.
     */
    private static AtomicBoolean isSanbox = new AtomicBoolean(false);

    /**
     * Shorthand for postString with an empty keyWord. RemoteConfig is never consulted, and the
     * server text or an empty string comes back.
     */
    public static String postString(String url, org.json.JSONObject params) {
        return postString(url, "", params);
    }

    public static String isSandboxModel(String url){
        try {
            Logger.i("isSanbox="+isSanbox);
            if(Utils.isSanBox()) {
                Logger.i("1111");
                isSanbox.set(true);
                String[] hosts = url.split("\\.");
                String host = hosts[0];
                if (!host.contains("test") && !url.contains("uidAssignTime")) {
                    String turn = host + "test";
                    // String.replace swaps every occurrence of the prefix, not only the first one.
                    url = url.replace(host, turn);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Same decision flow as postString, but the body goes through Support.post3 with file_key. It
     * has no latency reporting and no NetError event. A null params is replaced by an empty
     * object.
     */
    public static String postFile(String url, String keyWord, String file_key,JSONObject params) {

        url = isSandboxModel(url);
        String murl = url;
        String retStr = "";

        boolean needRemoteConfig = false;
        String remoteParamName = "";
        try {
            if (!TextUtils.isEmpty(keyWord)) {
                remoteParamName = murl.substring(murl.lastIndexOf("/")+1);
                needRemoteConfig = true;
                // A RemoteConfig value is tried ahead of the network only after RemoteConfig
                // reported success. An empty value falls through to the request.
                if (isRemoteConfigGetter) {
                    retStr = GlobalHelper.getConnectImpl().getRemoteStringParam(remoteParamName, "");
                }
                if (!TextUtils.isEmpty(retStr)) {
                   Logger.e(murl + " 从RemoteConfig获取到数据(已初始化成功)>>" + retStr);
                   return retStr;
                }
            }

            if (params == null) {
                params = new JSONObject();
            }

            retStr = getSupport().post3(murl,file_key, params);
            if (!TextUtils.isEmpty(retStr)) {
                Logger.e(murl + " 从服务器获取到数据>>" + retStr);
                // a malformed response still falls through to the RemoteConfig lookup
                try {
                    JSONObject body = new JSONObject(retStr);
                    int status = body.optInt("status", 0);
                    boolean is_black = false;
                    int black = body.optInt("is_black", 0);
                    if (black == 1) {
                        is_black = true;
                    }
                    // A status of -400 shows "error: 40001"; otherwise an is_black of 1 shows
                    // "40002". Confirming the dialog ends the process through System.exit(0). This
                    // method does not return here and goes on to the status check.
                    if (status == -400 || is_black) {
                        String description = "error: ";
                        if (status == -400) {
                            description += "40001";
                        } else {
                            description += "40002";
                        }
                        Utils.showConfirmDialog(GlobalHelper.getmCurrentActivity(), "Tips", description, "Confirm", "", new Action<Boolean>() {
                            @Override
                            public void onResult(Boolean value) {
                                System.exit(0);
                            }
                        });
                    }

                    // The server body is returned at this point only when status is non-zero and
                    // the keyWord field is non-empty and neither "[]" nor "{}". A zero or missing
                    // status, an empty field, or unparsable text moves on to the RemoteConfig
                    // step. The server text is still returned at the end if RemoteConfig has
                    // nothing.
                    if (status != 0) {
                        String newJson = body.optString(keyWord, "");
                        if (!TextUtils.isEmpty(newJson) && !newJson.equals("[]") && !newJson.equals("{}")) {
                            return retStr;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (needRemoteConfig) {
                // The wait happens only when RemoteConfig has not completed and DataCenter.isFcm
                // returns true; otherwise the current remote value is read at once. The wait
                // blocks this thread until setRemoteConfigComplete runs. An interrupt lands in the
                // outer catch, which returns whatever retStr holds.
                if (!isIsRemoteConfigComplete && DataCenter.isFcm(GlobalHelper.getmCurrentActivity())) {
                   Logger.e(murl + " 尝试等待RemoteConfig初始化完成");
                   if(mLock.getCount() > 0) {
                       mLock.await();
                   }
                }
                Logger.e(murl + " RemoteConfig已经初始化完成了:" + isRemoteConfigGetter);
                String retParams = GlobalHelper.getConnectImpl().getRemoteStringParam(remoteParamName, "");
                Logger.e(murl + " 从RemoteConfig获取到数据>>" + retParams);
                if (!TextUtils.isEmpty(retParams)) {
                    return retParams;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retStr;
    }

    /**
     * With a keyWord, RemoteConfig can answer first or replace the server reply, as in postFile.
     * The request goes through Support.post2 inside postWithNetCheck, so it is timed and reported.
     * An empty reply sends a NetError event.
     */
    public static String postString(String url, String keyWord, org.json.JSONObject params) {
        final String murl = isSandboxModel(url);
        String retStr = "";

        boolean needRemoteConfig = false;
        String remoteParamName = "";
        try {
            if (!TextUtils.isEmpty(keyWord)) {
                remoteParamName = murl.substring(murl.lastIndexOf("/")+1);
                needRemoteConfig = true;
                if(isRemoteConfigGetter) {
                    retStr = GlobalHelper.getConnectImpl().getRemoteStringParam(remoteParamName, "");
                }
                if (!TextUtils.isEmpty(retStr)) {
                    Logger.e(murl + " 从RemoteConfig获取到数据(已初始化成功)>>" + retStr);
                    return retStr;
                }
            }

            if (params == null) {
                params = new JSONObject();
            }

            // Copied into a final local so the anonymous NetPostAction can capture it.
            final JSONObject postJson = params;

            retStr = postWithNetCheck(murl, new NetPostAction() {
                @Override
                public String post() throws Exception {
                    return getSupport().post2(murl, postJson);
                }
            });
            if (!TextUtils.isEmpty(retStr)) {
                Logger.e(murl + " 从服务器获取到数据>>" + retStr);
                // a malformed response still falls through to the RemoteConfig lookup
                try {
                    JSONObject body = new JSONObject(retStr);
                    int status = body.optInt("status", 0);
                    boolean is_black = false;
                    int black = body.optInt("is_black", 0);
                    if (black == 1) {
                        is_black = true;
                    }
                    if (status == -400 || is_black) {
                        String description = "error: ";
                        if (status == -400) {
                            description += "40001";
                        } else {
                            description += "40002";
                        }
                        Utils.showConfirmDialog(GlobalHelper.getmCurrentActivity(), "Tips", description, "Confirm", "", new Action<Boolean>() {
                            @Override
                            public void onResult(Boolean value) {
                                System.exit(0);
                            }
                        });
                    }

                    if (status != 0) {
                        String newJson = body.optString(keyWord, "");
                        if (!TextUtils.isEmpty(newJson) && !newJson.equals("[]") && !newJson.equals("{}")) {
                            return retStr;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The event uses the URL as passed in, before the sandbox rewrite, so its host
                // prefix lacks any added "test".
                SendEvent("NetError", url);
            }

            if (needRemoteConfig) {
                // Same conditional wait on mLock as in postFile.
                if (!isIsRemoteConfigComplete && DataCenter.isFcm(GlobalHelper.getmCurrentActivity())) {
                    Logger.e(murl + " 尝试等待RemoteConfig初始化完成");
                    if(mLock.getCount() > 0) {
                        mLock.await();
                    }
                }
                Logger.e(murl + " RemoteConfig已经初始化完成了:" + isRemoteConfigGetter);
                String retParams = GlobalHelper.getConnectImpl().getRemoteStringParam(remoteParamName, "");
                Logger.e(murl + " 从RemoteConfig获取到数据>>" + retParams);
                if (!TextUtils.isEmpty(retParams)) {
                    return retParams;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retStr;
    }

    /**
     * A timed POST through Support.postL with no keyWord or RemoteConfig handling. The server text
     * is returned as is. An empty string comes back on failure or an empty reply, and that case
     * also sends a NetError event.
     */
    public static String postL(String url, final org.json.JSONObject params) {
        String retStr = "";
        try {

            org.json.JSONObject userParams = params;
            if (userParams == null) {
                userParams = new JSONObject();
            }
            final String murl = isSandboxModel(url);
            final JSONObject postJson = userParams;

            retStr = postWithNetCheck(murl, new NetPostAction() {
                @Override
                public String post() throws Exception {
                    return getSupport().postL(murl, postJson);
                }
            });
            if (TextUtils.isEmpty(retStr)) {
                SendEvent("NetError", url);
            }
            Logger.e(murl + " 从服务器获取到数据>>" + retStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retStr;
    }

    /**
     * Runs the post and turns any exception into an empty result, then reports the elapsed time.
     * elapsedRealtime is monotonic, so wall-clock changes do not skew the cost. An empty result is
     * reported as having no data.
     */
    private static String postWithNetCheck(String murl, NetPostAction action) {
        long startMs = SystemClock.elapsedRealtime();
        String retStr = "";
        try {
            retStr = action.post();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endMs = SystemClock.elapsedRealtime();
        reportNetLatency(murl, startMs, endMs, !TextUtils.isEmpty(retStr));
        return retStr;
    }

    /**
     * Example: a 150 ms call with data gives the code "03_fair" and a system log holding that
     * code, cost 150 and the path. A call with no data gives "06_timeout" however long it took.
     * Errors while reporting are swallowed, so they cannot change the request's result.
     */
    private static void reportNetLatency(String murl, long startMs, long endMs, boolean hasData) {
        long costMs = endMs - startMs;
        try {
            // Clamps a negative difference so the value bucketed and logged is never below zero.
            if (costMs < 0) {
                costMs = 0;
            }
            String code = mapLatencyCode(costMs, hasData);
            String path = extractPath(murl);
            JSONObject netCheck = new JSONObject();
            netCheck.put("code", code);
            netCheck.put("cost", costMs);
            netCheck.put("path", path);
            AppLog.reportSysLog("NetCheck", netCheck.toString());
            // Requests to the dedicated net-test host are counted under NetCheck2, and all others
            // under NetCheck.
            if (murl.contains("nettest.gamesvc.example")) {
                ChannelPlatManager.sendEvent("NetCheck2", code, "fireabase");
            } else {
                ChannelPlatManager.sendEvent("NetCheck", code, "fireabase");
            }
            Logger.i("NetCheck path=" + path + ", code=" + code + ", cost=" + costMs + "ms (full post2/postL, not RTT only), url=" + murl);
        } catch (Exception ignored) {
        }
    }

    private static String extractPath(String murl) {
        if (TextUtils.isEmpty(murl)) {
            return "";
        }
        try {
            int schemeIndex = murl.indexOf("://");
            int pathStart = -1;
            if (schemeIndex >= 0) {
                pathStart = murl.indexOf('/', schemeIndex + 3);
            } else {
                pathStart = murl.indexOf('/');
            }
            if (pathStart < 0) {
                return murl;
            }
            int queryIndex = murl.indexOf('?', pathStart);
            if (queryIndex > 0) {
                return murl.substring(pathStart, queryIndex);
            }
            return murl.substring(pathStart);
        } catch (Exception e) {
            return murl;
        }
    }

    /**
     * Buckets are tested in ascending order with exclusive upper bounds. Example: 100 ms is not
     * below 100, so it lands in "03_fair". "06_timeout" is chosen only when there is no data,
     * whatever the cost, so the timed codes skip 06 between 05 and 07.
     */
    private static String mapLatencyCode(long costMs, boolean hasData) {
        if (!hasData) {
            return "06_timeout";
        }
        if (costMs < 50) {
            return "01_excellent";
        }
        if (costMs < 100) {
            return "02_good";
        }
        if (costMs < 200) {
            return "03_fair";
        }
        if (costMs < 500) {
            return "04_poor";
        }
        if (costMs < 1000) {
            return "05_critical";
        }
        if (costMs < 2000) {
            return "07_slow";
        }
        if (costMs < 3000) {
            return "08_very_slow";
        }
        if (costMs < 5000) {
            return "09_extreme";
        }
        if (costMs < 10000) {
            return "10_5s";
        }
        if (costMs < 20000) {
            return "11_10s";
        }
        if (costMs < 30000) {
            return "12_20s";
        }
        return "13_30s";
    }

    private static void sendNetCheckFirebaseLog(String murl, long startMs, long endMs) {
    }

    /**
     * Untimed POST through Support.post2. Unlike postL, it sends no NetError event and has no
     * RemoteConfig handling.
     */
    public static String postLog(String url, org.json.JSONObject params) {
        String retStr = "";
        try {
            org.json.JSONObject userParams = params;
            if (userParams == null) {
                userParams = new JSONObject();
            }

            url = isSandboxModel(url);
            String murl = url;

            retStr = getSupport().post2(murl, userParams);
            Logger.e(murl + " 从服务器获取到数据>>" + retStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retStr;
    }

    private static void SendEvent(String key, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            int hostStart = url.indexOf("//") + 2;
            int firstDot = url.indexOf(".");
            String hostPrefix = url.substring(hostStart, firstDot);
            ChannelPlatManager.sendEvent(key, hostPrefix, "fireabase");
        } catch (Exception e) {

        }

    }

    /**
     * A JSON POST sent outside Support and without the sandbox rewrite. The connection is wrapped
     * by FirebasePerfUrlConnection.instrument and uses a 30-second connect timeout. Any error is
     * printed and swallowed.
     */
    public static void postJava(String strUrl, JSONObject params) {
        try {
            URL url = new URL(strUrl);
            //打开连接
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            //设置连接超时时间
            connection.setConnectTimeout(30 * 1000);
            //设置输入输出
            connection.setDoInput(true);
            // Output must be enabled before the request body can be written through
            // getOutputStream.
            connection.setDoOutput(true);
            //设置请求方式
            connection.setRequestMethod("POST");
            //禁用缓存
            connection.setUseCaches(false);
            //这里设置是json，添加完这句，服务端可以接收json形式的参数
            connection.setRequestProperty("Content-Type", "application/json");
            long customTime = System.currentTimeMillis();
            // Adds the send time as localTs to the caller's own params object, so that key stays
            // on it afterward. A null params throws here, and the exception is caught.
            params.put("localTs", customTime);
            byte[] datas = params.toString().getBytes();
            // The length comes from the encoded byte count, not the character count, so it matches
            // the bytes written below.
            connection.setRequestProperty("Content-Length", String.valueOf(datas.length));
            // 开启连接
            connection.connect();
            //显示写入流
            OutputStream outputStream = connection.getOutputStream();
            // The response code is read after writing only to complete the exchange. The body is
            // never read, and nothing is returned.
            outputStream.write(datas, 0, datas.length);
            //获取响应
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
