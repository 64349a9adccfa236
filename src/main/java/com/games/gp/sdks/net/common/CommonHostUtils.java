/*
 * Picks a regional server node ("us" or "sg") and points other SDK modules at it. switchHost first
 * returns a node type remembered in shared preferences. Only when none is stored does checkType
 * probe every URL in nodeMap in parallel, each with a 3-second limit, and the first response with
 * status 1 decides the node. The probe threads share nodeMap, a success flag and a countdown of
 * outstanding hosts. When the countdown reaches zero "us" is reported, and the wrapper in
 * switchHost lets only the first report reach the caller. activeType writes a chosen node into
 * static URL fields of other classes through reflection.
 */
package com.games.gp.sdks.net.common;

import android.text.TextUtils;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class CommonHostUtils implements IHostSwitch {

    /**
     * Base URL of each probe target mapped to its node type. switchHost clears and refills it on
     * every call, and checkType iterates its keys in HashMap order, so the probe order is not
     * fixed.
     */
    private final HashMap<String, String> nodeMap = new HashMap<>();

    //从地址的域名前缀中截取节点类型(sg/us)
    private String getTypeFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.length() < 10) {
            return "";
        }
        String s = url.substring(8, 10);
        if (!"sg".equalsIgnoreCase(s) && !"us".equalsIgnoreCase(s)) {
            return "";
        }
        return s;
    }

    @Override
    public void switchHost(Action<String> callback) {
        Logger.i("switchHost");
        // Refilled on every call, so checkType probes exactly these two hosts.
        nodeMap.clear();
        nodeMap.put("https://usapi.gamehost.example/", "us");
        nodeMap.put("https://sgapi.gamehost.example/", "sg");
        String histroyType = getHistoryNodeType();
        Logger.i("switchHost histroyType: " + histroyType);
        // A remembered node type is returned at once and no probe runs; nothing in this class
        // writes that preference.
        if (!TextUtils.isEmpty(histroyType)) {
            callback.onResult(histroyType);
            return;
        }
        // Guards the caller's callback. checkType can report more than once (a winning host and
        // then the countdown's "us"), and only the first value is passed on.
        AtomicBoolean IsSendCallback = new AtomicBoolean(false);
        try {
            checkType(new Action<String>() {
                @Override
                public void onResult(String v) {
                    if (IsSendCallback.get()) {
                        return;
                    }
                    if (callback != null) {
                        callback.onResult(v);
                    }
                    IsSendCallback.set(true);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while checkType creates its executor and schedules the
            // waiters land here, because probe failures happen on other threads; the caller then
            // gets "us" unless a result was already delivered.
            e.printStackTrace();
            Logger.i("switchHost ex: " + e.getMessage());
            if (IsSendCallback.get()) {
                return;
            }
            if (callback != null) {
                callback.onResult("us");
            }
            IsSendCallback.set(true);
        }
    }

    public String getHistoryActive() {
        // Returns the stored active host URL, or "" when it is missing or doesn't start with
        // "https", so a malformed stored value counts as absent.
        String s = DataCenter.GetStringFromSp("real_host", "");
        if (!s.startsWith("https")) {
            s = "";
        }
        return s;
    }

    public String getNodeType() {
        // Unlike getHistoryNodeType, this never returns empty. With nothing stored it defaults to
        // "us" and does not look at the stored URL.
        String type = DataCenter.GetStringFromSp("real_host_node", "");
        if (TextUtils.isEmpty(type)) {
            type = "us";
        }
        return type;
    }

    private String getHistoryNodeType() {
        String histroyType = DataCenter.GetStringFromSp("real_host_node", "");
        Logger.i("histroyType> " + histroyType);
        if (TextUtils.isEmpty(histroyType)) {
            String history = getHistoryActive();
            Logger.i("history url> " + history);
            if (!TextUtils.isEmpty(history)) {
                histroyType = getTypeFromUrl(history);
                Logger.i("histroyType> " + histroyType);
            }
        }
        return histroyType;
    }

    @Override
    public void activeType(String type) {
        //更新网络库地址
        String baseUrl = "https://" + type + "api.gamehost.example/";
        try {
            Field server_root = Class.forName("com.obtalor.sdk.game.atmhero.base.BaseUrlConfig").getDeclaredField("baseUrlS");
            server_root.set(null, baseUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新超市地址
        try {
            Field server_root = Class.forName("com.obtalor.sdk.games.supermarket.BaseConfig").getDeclaredField("SERVER_ROOT");
            String supermarkeyHost = "https://supermarket" + type + ".gamehost.example/";
            server_root.set(null, supermarkeyHost);
        } catch (Exception e) {
        }
        Logger.i("当前节点为：" + type);
    }

    /**
     * Starts one waiter per host on ThreadPool.getThreadPool() and returns at once, so results
     * reach cb from those threads. Each waiter submits its request to a fresh cached executor and
     * waits for it.
     */
    private void checkType(final Action<String> cb) throws InterruptedException {
        final ExecutorService executor = Executors.newCachedThreadPool();
        final AtomicBoolean isGetSuccess = new AtomicBoolean(false);
        // Number of waiters still running; the last one to finish sends the fallback below.
        final AtomicInteger counter = new AtomicInteger(nodeMap.size());
        for (final String url : nodeMap.keySet()) {
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    Future<JSONObject> r = submitToPool(executor, url);
                    try {
                        // A timeout, an empty object from a failed request (getInt finds no
                        // "status") or any other parse error all end in the catch, which cancels
                        // the request with interruption.
                        JSONObject jsonObject = r.get(3, TimeUnit.SECONDS);
                        int status = jsonObject.getInt("status");
                        boolean success = status == 1;
                        if (success) {
                            if (!isGetSuccess.get()) {
                                // The flag is set before data is parsed. Once any host answers
                                // with status 1, later hosts are ignored even if parsing this
                                // answer throws.
                                isGetSuccess.set(true);
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data == null) {
                                    cb.onResult(nodeMap.get(url));
                                    return;
                                }
                                String api = data.optString("api");
                                String nodeType = data.optString("node");
                                if (TextUtils.isEmpty(nodeType)) {
                                    nodeType = getTypeFromUrl(api);
                                }
                                if (TextUtils.isEmpty(nodeType)) {
                                    nodeType = getTypeFromUrl(url);
                                }
                                cb.onResult(nodeType);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        r.cancel(true);
                    }
                    // Runs after success and failure alike, so the last waiter always sends "us";
                    // switchHost's wrapper drops it if a host already won.
                    if (counter.decrementAndGet() == 0) {
                        cb.onResult("us");
                    }
                }
            });
        }
    }


    private Future<JSONObject> submitToPool(ExecutorService executor, final String host) {
        return executor.submit(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                // Any network or parse error becomes an empty JSONObject, so the waiter sees the
                // failure as a missing "status" rather than an exception from the future.
                try {
                    String s = GPHttp.postString(host + "/game/nodeCheck", "", null);
                    Logger.i("check return :" + s);
                    return new JSONObject(s);
                } catch (Exception e) {
                    return new JSONObject();
                }
            }
        });
    }
}
