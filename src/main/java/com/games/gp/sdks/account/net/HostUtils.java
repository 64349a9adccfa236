/*
 * Chooses the API, net and H5 host roots the SDK talks to, and installs them through the user
 * implementation's setHost. switchHost fills the candidate list and a per-host config map. It then
 * either reuses a host persisted in shared preferences or runs check, which probes every candidate
 * at the same time for a node list and reports the first successful answer, with the first
 * candidate as the fallback. activeUrl persists the first chosen config and later calls reuse it,
 * so the earliest result sticks. The static list and map are shared state, rebuilt on every
 * switchHost call, and check and getDefault rely on that having happened first.
 */
package com.games.gp.sdks.account.net;

import android.text.TextUtils;

import com.games.gp.sdks.Action;
import com.games.gp.sdks.DataCenter;
import com.games.gp.sdks.GPHttp;
import com.games.gp.sdks.GlobalHelper;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ThreadPool;
import com.games.gp.sdks.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class HostUtils {
    /**
     * Candidate API roots in the caller's order; index 0 is the default host.
     */
    private static final ArrayList<String> urlList = new ArrayList<>();
    /**
     * Maps each candidate API root to its config; h5 is left unset in these entries.
     */
    private static final HashMap<String,HostConfig> _hostMap = new HashMap<>();

    /**
     * Returns the config of the first candidate, or null when switchHost has not yet filled the
     * list and the map.
     */
    private static final HostConfig getDefault(){
        if(_hostMap.size()==0)
            return null;
        if(urlList.size() == 0)
            return null;

        if(!_hostMap.containsKey(urlList.get(0))){
            return null;
        }

        return _hostMap.get(urlList.get(0));
    }

    /** 切换 Host 前的测试网络
     *
     * @param urls domain 列表
     */
    public static void switchHost(Action<Boolean> callback, ArrayList<String> urls) {
        urlList.clear();
        urlList.addAll(urls);
        _hostMap.clear();

        for(String s : urls) {
            String netHost = s.replace("boxapi","boxnetapi");
            HostConfig hostConfig = new HostConfig();
            hostConfig.api = s;
            hostConfig.net = netHost;
            _hostMap.put(s,hostConfig);
        }
        HostConfig preUrl = getHistoryActive();
        // A host persisted by an earlier run wins without any probing; isCheck is false because
        // that host is already stored.
        if(!TextUtils.isEmpty(preUrl.api)){
            activeUrl(preUrl, false);
            callback.onResult(true);
            return;
        }
        // check can report more than once (the first success, then the fallback when the last
        // probe ends), so this flag lets the caller's callback fire only once.
        AtomicBoolean IsSendCallback = new AtomicBoolean(false);
        try {
            check(new CheckResult() {
                @Override
                public void onResult(HostConfig host) {
                    activeUrl(host,true);
                    if(!IsSendCallback.get()){
                        if(callback != null){
                            callback.onResult(true);
                        }
                        IsSendCallback.set(true);
                    }
                }
            });
        } catch (Exception e) {
            // If check itself throws, the first candidate is applied as the fallback.
            activeUrl(getDefault(),true);
            if(!IsSendCallback.get()){
                if(callback != null){
                    callback.onResult(true);
                }
                IsSendCallback.set(true);
            }
        }
    }

    /**
     * Rebuilds the last chosen hosts from shared preferences. Any API value not starting with
     * "https", including the empty default, clears both api and net, so callers can read an empty
     * api as "nothing stored"; h5 is kept as read.
     */
    public static HostConfig getHistoryActive(){
        HostConfig hc = new HostConfig();
        String preUrl = DataCenter.GetStringFromSp("real_host_api","");
        String netUrl = DataCenter.GetStringFromSp("real_host_net","");
        String h5Url = DataCenter.GetStringFromSp("real_host_h5","");

        if (!preUrl.startsWith("https")){
            preUrl = "";
            netUrl = "";
        }

        hc.api = preUrl;
        hc.net = netUrl;
        hc.h5 = h5Url;
        return hc;
    }

    private static void activeUrl(HostConfig config,boolean isCheck){
        // With isCheck set, a host that is already stored takes precedence over the one passed in;
        // otherwise this config is stored. Because the first call stores it, every later report
        // from check reuses that first choice instead of overwriting it.
        if (isCheck) {
            HostConfig preUrl = getHistoryActive();
            if (!TextUtils.isEmpty(preUrl.api)) {
                config = preUrl;
            } else {
                DataCenter.SetStringToSp("real_host_api", config.api);
                DataCenter.SetStringToSp("real_host_net", config.net);
                DataCenter.SetStringToSp("real_host_h5", config.h5);
            }
        }

        boolean isTestMode = isTestMode();
        Logger.i("isTestMode: " + isTestMode);
        String finalAPIHost = config.api;
        String finalNetHost = config.net;
        String finalH5Host = config.h5;

        if(isTestMode){
            // The length guard keeps roots of 7 characters or fewer, such as empty ones, out of
            // the substring call.
            if(finalAPIHost.length() > 7){
                String mubText = finalAPIHost.substring(7, finalAPIHost.indexOf("."));
                finalAPIHost = finalAPIHost.replace(mubText,mubText + "_test").replace("https","http");
            }
            if(finalNetHost.length() > 7){
                String mubText = finalNetHost.substring(7, finalNetHost.indexOf("."));
                finalNetHost = finalNetHost.replace(mubText,mubText +"_test").replace("https","http");
            }
            if(finalH5Host.length() > 7){
                String mubText = finalH5Host.substring(7, finalH5Host.indexOf("."));
                finalH5Host = finalH5Host.replace(mubText,mubText + "_test").replace("https","http");
            }
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("api", finalAPIHost);
            obj.put("net",finalNetHost);
            obj.put("h5",finalH5Host);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Final hand-off: setHost writes the roots into URLConfig and normalises the trailing
        // slashes.
        GlobalHelper.getUserImpl().setHost(obj.toString());
        // The toast showing the hosts appears only when a specific package is installed on the
        // device; the log lines below are written every time.
        if(Utils.isInstall(GlobalHelper.getmCurrentActivity(),"com.obtalor.log.test")){
            GlobalHelper.showToast("当前host为：" + finalAPIHost+", "+ finalNetHost);
        }
        Logger.i("当前api host为：" + finalAPIHost);
        Logger.i("当前net host为：" + finalNetHost);
    }

    /**
     * Receives the host config chosen by check.
     */
    private interface CheckResult{
        public void onResult(HostConfig host);
    }

    private static void check(final CheckResult callback) throws InterruptedException {

        final String guid = GlobalHelper.getUserImpl().getUserId();
        HostConfig historyHost = getHistoryActive();
        // A device that has a user id but no stored host skips probing and takes the first
        // candidate directly.
        if (!TextUtils.isEmpty(guid) && TextUtils.isEmpty(historyHost.api)){
            callback.onResult(getDefault());
            Logger.i("老用户直接使用usapi");
            return;
        }

        // Each candidate gets its own pool task, which submits the request to this executor and
        // waits on the future, so one slow host does not hold up the others.
        final ExecutorService executor = Executors.newCachedThreadPool();
        final AtomicBoolean isGetSuccess = new AtomicBoolean(false);
        // Counts outstanding probes; each task decrements it whether it succeeded or failed.
        final AtomicInteger counter = new AtomicInteger(urlList.size());
        for (final String host : urlList) {
            final HostConfig config = _hostMap.containsKey(host) ? _hostMap.get(host): getDefault();
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    Future<JSONObject> r = submitToPool(executor, host);
                    try {
                        // Each probe waits at most 3 seconds; a timeout, a missing status or a
                        // reply that is not JSON lands in the catch and counts as a failure.
                        JSONObject jsonObject = r.get(3, TimeUnit.SECONDS);
                        int statusCode = jsonObject.getInt("status");
                        final boolean success = statusCode == 1;
                        // Only the first response with status 1 is used; later successes are
                        // ignored.
                        if (success && !isGetSuccess.get()) {
                            isGetSuccess.set(true);
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data == null){
                                callback.onResult(config);
                                return;
                            }
                            String api = data.getString("api");
                            String net = data.getString("net");
                            String h5 = data.getString("h5");

                            if (!api.isEmpty() && !api.startsWith("https"))
                                api = "https://"+api;
                            if (!net.startsWith("https"))
                                net = "https://"+net;
                            if (!h5.startsWith("https"))
                                h5 = "https://"+h5;

                            // An empty api in the answer falls back to the candidate's own config.
                            if(api==null || "".equals(api)){
                                callback.onResult(config);
                            }else{
                                HostConfig _cnf = new HostConfig();
                                _cnf.api = api;
                                _cnf.net = net;
                                _cnf.h5 = h5;
                                callback.onResult(_cnf);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        r.cancel(true);
                    }
                    // When the last probe finishes the default is reported as well, even after a
                    // success; switchHost's flag and the host stored by activeUrl keep this from
                    // changing the chosen host.
                    if(counter.decrementAndGet() == 0){
                        callback.onResult(getDefault());
                    }
                }
            });
        }
    }

    /**
     * Posts to the host's "/node.lst" path and parses the reply as JSON; any failure yields an
     * empty object, which the caller's getInt("status") then rejects.
     */
    private static Future<JSONObject> submitToPool(ExecutorService executor, final String host) {
        return executor.submit(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {
                String s = host+"/node.lst";
                try {
                    String ret = GPHttp.postString(s, "", null);
                    Logger.i("check return :"+ret);
                    JSONObject object = new JSONObject(ret);
                    return object;
                } catch (Exception e){
                }
                return new JSONObject();
            }
        });
    }

    /**
     * One set of host roots: API, net and H5.
     */
    private static class HostConfig {
        public String api;
        public String net;
        public String h5;
    }

    /**
     * Reads the sandbox config array from Logger and returns the state of the entry with the
     * matching name; no config, no match or any parse error gives false.
     */
    private static boolean isTestMode() {
        try {
            JSONArray arr = Logger.getSenBoxConfig();
            if(arr==null)
                return false;
            Logger.i("config:"+arr.toString());
            for(int i = 0; i < arr.length(); i++){
                JSONObject obj = arr.getJSONObject(i);
                if(obj.getString("name").equals("测试日志上传")){
                    return obj.getBoolean("state");
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

}
