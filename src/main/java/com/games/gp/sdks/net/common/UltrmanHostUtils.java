/*
 * Chooses between the "sg" and "us" box API hosts. switchHost reuses the node encoded in a stored
 * API URL when one exists. Otherwise check posts to "/node.lst" on both hosts in parallel, waits
 * up to 3 seconds for each, and reports the "node" field of the first response with status 1. If
 * every probe fails or times out, "sg" is reported, and the wrapper in switchHost passes on only
 * the first report. activeType does nothing here.
 */
package com.games.gp.sdks.net.common;

import android.text.TextUtils;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class UltrmanHostUtils implements IHostSwitch {

    /**
     * Probe base URLs, rebuilt on each switchHost call; check starts one waiter per entry, in list
     * order.
     */
    private final ArrayList<String> urlList = new ArrayList<>();

    /**
     * Hosts read back from preferences by getHistoryActive; only api is used within this class.
     */
    private class HostConfig {
        public String api;
        public String net;
        public String h5;
    }

    //从地址的域名中截取节点类型(sg/us)
    private String getTypeFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.length() < 16) {
            return "";
        }
        String s = url.substring(14, 16);
        if (!"sg".equalsIgnoreCase(s) && !"us".equalsIgnoreCase(s)) {
            return "";
        }
        return s;
    }

    @Override
    public void switchHost(Action<String> callback) {
        urlList.clear();
        urlList.add("https://boxapisg.gamehost.example/");
        urlList.add("https://boxapius.gamehost.example/");
        HostConfig history = getHistoryActive();
        // Any stored api URL skips the probe, even one whose node can't be read from it; the
        // caller then receives "".
        if (!TextUtils.isEmpty(history.api)) {
            String node = getTypeFromUrl(history.api);
            callback.onResult(node);
            return;
        }


        // Keeps only the first value from check; later reports, such as a second success, are
        // dropped.
        AtomicBoolean IsSendCallback = new AtomicBoolean(false);
        try {
            check(new Action<String>() {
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
            // Reached only if creating the executor or scheduling the waiters throws. The fallback
            // here is "sg", not the "us" used by CommonHostUtils.
            if (IsSendCallback.get()) {
                return;
            }
            if (callback != null) {
                callback.onResult("sg");
            }
            IsSendCallback.set(true);
        }
    }

    public HostConfig getHistoryActive() {
        HostConfig config = new HostConfig();
        String api = DataCenter.GetStringFromSp("real_host_api", "");
        String net = DataCenter.GetStringFromSp("real_host_net", "");
        String h5 = DataCenter.GetStringFromSp("real_host_h5", "");
        // A stored api that doesn't start with "https" blanks both api and net, but h5 is returned
        // as stored.
        if (!api.startsWith("https")) {
            api = "";
            net = "";
        }

        config.api = api;
        config.net = net;
        config.h5 = h5;
        return config;
    }

    /**
     * Does nothing, so choosing a node with this class changes no URLs.
     */
    @Override
    public void activeType(String type) {

    }

    /**
     * Returns right after scheduling; results arrive on ThreadPool threads.
     */
    private void check(Action<String> callback) throws InterruptedException {
        final ExecutorService executor = Executors.newCachedThreadPool();
        final AtomicBoolean isGetSuccess = new AtomicBoolean(false);
        final AtomicInteger counter = new AtomicInteger(urlList.size());
        for (final String host : urlList) {
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    Future<JSONObject> r = submitToPool(executor, host);
                    try {
                        // Timeouts, failed requests (which come back as an empty object) and
                        // bodies without "status" all go to the catch, which cancels the request.
                        JSONObject jsonObject = r.get(3, TimeUnit.SECONDS);
                        int status = jsonObject.getInt("status");
                        boolean success = status == 1;
                        if (success) {
                            if (!isGetSuccess.get()) {
                                // The success flag is set only after "node" is read. A success
                                // response lacking data or node therefore doesn't stop another
                                // host from answering.
                                final JSONObject data = jsonObject.getJSONObject("data");
                                String node = data.getString("node");
                                isGetSuccess.set(true);
                                callback.onResult(node);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        r.cancel(true);
                    }

                    // Unlike CommonHostUtils, the last waiter sends the "sg" fallback only when no
                    // host succeeded.
                    if (counter.decrementAndGet() == 0) {
                        if (!isGetSuccess.get()) {
                            callback.onResult("sg");
                        }
                    }
                }
            });
        }
    }

    private Future<JSONObject> submitToPool(ExecutorService executor, final String host) {
        return executor.submit(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                try {
                    // Any request or parse error yields an empty JSONObject, which the waiter
                    // treats as a failure.
                    String s = JoymHttp.postString(host + "/node.lst", "", null);
                    Logger.i("check return :" + s);
                    return new JSONObject(s);
                } catch (Exception e) {
                    return new JSONObject();
                }
            }
        });
    }


}
