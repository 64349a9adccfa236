package com.games.gp.sdks.pay;

import android.content.Context;
import android.text.TextUtils;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.configs.LogUrlConfig;
import com.games.gp.sdks.utils.BasicParams;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.ThreadPool;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The log of each payment session, from the buy call to the game's answer. Ended sessions are
 * kept until the pay log server took them; a session still open when the game stops is sent with
 * the next forced flush.
 */
public class PayLogManager {
    public enum PayResultCode {SUCCESS, OTHERS}

    private static final String ENDED = "pay_log_sessions";
    private static final String OPEN = "pay_log_open_session";

    public static long gameStartTime = 0;
    private static JSONObject session;

    public static synchronized void startSession(Context ctx, int chargeIndex, String chargeName, String desc, String payType) {
        try {
            session = new JSONObject();
            session.put("chargeIndex", chargeIndex);
            session.put("chargeName", chargeName);
            session.put("desc", desc);
            session.put("payType", payType);
            session.put("startTime", System.currentTimeMillis());
            session.put("gameTime", System.currentTimeMillis() - gameStartTime);
            session.put("errors", new JSONArray());
            save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void startCheck() {
        put("checkStart", System.currentTimeMillis());
    }

    public static synchronized void endCheck(boolean result, String msg) {
        if (session == null) return;
        put("checkCost", System.currentTimeMillis() - session.optLong("checkStart", System.currentTimeMillis()));
        put("checkResult", result ? 1 : 0);
        put("checkMsg", msg);
    }

    public static synchronized void addRetStatus(PayResultCode code, String msg) {
        put("retCode", code.name());
        put("retMsg", msg);
    }

    public static synchronized void addError(String error) {
        if (session == null) return;
        session.optJSONArray("errors").put(error);
        save();
    }

    public static synchronized void endSession() {
        if (session == null) return;
        put("endTime", System.currentTimeMillis());
        try {
            JSONArray ended = new JSONArray(DataCenter.GetStringFromSp(ENDED, "[]"));
            ended.put(session);
            DataCenter.SetStringToSp(ENDED, ended.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        session = null;
        DataCenter.SetStringToSp(OPEN, "");
        ThreadPool.getThreadPool().execute(() -> flush(false));
    }

    /**
     * Sends the ended sessions; with force, also the open session that an earlier run left.
     */
    public static void flush(boolean force) {
        JSONArray logs;
        synchronized (PayLogManager.class) {
            try {
                logs = new JSONArray(DataCenter.GetStringFromSp(ENDED, "[]"));
                String open = DataCenter.GetStringFromSp(OPEN, "");
                if (force && session == null && !TextUtils.isEmpty(open)) {
                    logs.put(new JSONObject(open));
                    DataCenter.SetStringToSp(OPEN, "");
                }
                DataCenter.SetStringToSp(ENDED, "[]");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (logs.length() == 0) return;
        try {
            JSONObject params = BasicParams.getBasicParams();
            params.put("logs", logs);
            String ret = GPHttp.postLog(LogUrlConfig.URL_SDK_PAY_LOG, params);
            if (!TextUtils.isEmpty(ret) && new JSONObject(ret).optInt("status", 0) == 1) return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        synchronized (PayLogManager.class) {
            try {
                JSONArray ended = new JSONArray(DataCenter.GetStringFromSp(ENDED, "[]"));
                for (int i = 0; i < ended.length(); i++) logs.put(ended.get(i));
                DataCenter.SetStringToSp(ENDED, logs.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void put(String key, Object value) {
        if (session == null) return;
        try {
            session.put(key, value);
            save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void save() {
        DataCenter.SetStringToSp(OPEN, session.toString());
    }
}
