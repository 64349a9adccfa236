package com.games.gp.sdks.pay;

import android.text.TextUtils;

import com.games.gp.sdks.inf.Action2;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.configs.LogUrlConfig;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the game's server whether a purchase or a subscription is valid. Checks that got no answer
 * are kept and sent to the pay log later.
 */
public class PayChecker {
    private static final String FAILED_CHECKS = "pay_check_failed_logs";

    public static void doCheck(JSONObject ext, String plat, Action2<Boolean, String> callback) {
        try {
            ext.put("plat", plat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(GlobalHelper.getUserImpl().getPayCheckUrl(), ext, callback);
    }

    public static void doCheckMonthStats(JSONObject info, Action2<Boolean, String> callback) {
        // Payment sends a non-empty refusal text to the game as OnSuccess, so a refusal answers "".
        post(GlobalHelper.getUserImpl().getCheckMonthStatsUrl(), info, (ok, msg) -> callback.onResult(ok, ok ? msg : ""));
    }

    public static void updateMonthStats(JSONObject info, Action2<Boolean, String> callback) {
        post(GlobalHelper.getUserImpl().getCheckMonthStatsUrl(), info, callback);
    }

    private static void post(String url, JSONObject params, Action2<Boolean, String> callback) {
        String ret = "";
        boolean ok = false;
        String msg = "";
        try {
            ret = GPHttp.postString(url, "", params);
            Logger.e("PayChecker " + url + " ret=>" + ret);
            if (TextUtils.isEmpty(ret)) {
                msg = "network error";
                keepFailed(url, params);
            } else {
                JSONObject json = new JSONObject(ret);
                ok = json.optInt("status", 0) == 1;
                msg = json.optString("msg", "");
            }
        } catch (Exception e) {
            msg = "check error";
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onResult(ok, msg);
        }
    }

    private static synchronized void keepFailed(String url, JSONObject params) {
        try {
            JSONArray logs = new JSONArray(DataCenter.GetStringFromSp(FAILED_CHECKS, "[]"));
            logs.put(new JSONObject().put("url", url).put("params", params).put("time", System.currentTimeMillis()));
            DataCenter.SetStringToSp(FAILED_CHECKS, logs.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the kept checks to the pay log on a pool thread; they are dropped once the server took
     * them. Without force, nothing is sent while fewer than five are kept.
     */
    public static void flushLogs(boolean force) {
        ThreadPool.getThreadPool().execute(() -> {
            synchronized (PayChecker.class) {
                try {
                    JSONArray logs = new JSONArray(DataCenter.GetStringFromSp(FAILED_CHECKS, "[]"));
                    if (logs.length() == 0 || (!force && logs.length() < 5)) return;
                    JSONObject params = new JSONObject();
                    params.put("type", "pay_check");
                    params.put("logs", logs);
                    String ret = GPHttp.postLog(LogUrlConfig.URL_SDK_PAY_LOG, params);
                    if (!TextUtils.isEmpty(ret) && new JSONObject(ret).optInt("status", 0) == 1) {
                        DataCenter.SetStringToSp(FAILED_CHECKS, "[]");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
