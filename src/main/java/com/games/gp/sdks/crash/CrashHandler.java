package com.games.gp.sdks.crash;

import android.util.Log;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.configs.LogUrlConfig;
import com.games.gp.sdks.utils.BasicParams;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * Sends an uncaught exception to the error-log server, then hands it on to the handler that was
 * there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter trace = new StringWriter();
            ex.printStackTrace(new PrintWriter(trace));
            JSONObject params = BasicParams.getBasicParams();
            params.put("thread", thread.getName());
            params.put("error", trace.toString());
            GPHttp.postLog(LogUrlConfig.URL_SEND_CRASH_LOG, params);
        } catch (Throwable e) {
            Log.e("CrashHandler", "send crash log failed", e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
