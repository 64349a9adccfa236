package com.netease.htprotect.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.netease.htprotect.config.ProtectSwitch;
import com.netease.htprotect.screen.PreDrawMonitor;
import com.netease.htprotect.screen.ReportCallback;
import com.netease.htprotect.util.CallingPackageResolver;

/**
 * Wraps the window callback of each resumed activity and forwards events to the handler thread.
 */
public final class ActivityCallbacks implements android.app.Application.ActivityLifecycleCallbacks {
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    private final ReportCallback listener = new ReportCallbackImpl(this);

    final Handler handler;
    private volatile boolean wechatReported = false;

    public ActivityCallbacks(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Reports at most once for each instance of this class, and only while ProtectSwitch is
        // on.
        if (!ProtectSwitch.isEnabled() || wechatReported) {
            return;
        }

        try {
            if (activity.getClass().getName().endsWith(".wxapi.WXEntryActivity")) {
                String callPkg = CallingPackageResolver.resolve(activity);

                // Ignores an empty caller, the WeChat package itself, and calls coming from the
                // app's own package.
                if (!TextUtils.isEmpty(callPkg)
                        && !"com.tencent.mm".equals(callPkg)
                        && !activity.getPackageName().equals(callPkg)) {
                    wechatReported = true;
                    if (handler != null) {
                        handler.obtainMessage(EventMonitor.MSG_WECHAT, callPkg).sendToTarget();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        Window.Callback callback = window.getCallback();
        // The instanceof check stops the wrapper being nested again each time the activity
        // resumes.
        if (callback != null && !(callback instanceof WindowCallbackWrapper)) {
            window.setCallback(new WindowCallbackWrapper(callback, handler));
        }

        // Runs below API 28 always, and on APIs 28 to 34 only when the switch is on. It never runs
        // above 34.
        if (sdkVersion < 28 || (sdkVersion <= 34 && ProtectSwitch.isEnabled())) {
            try {
                // A new listener is added on every resume, so an activity resumed several times
                // gets several listeners.
                window.getDecorView().getViewTreeObserver().addOnPreDrawListener(
                        new PreDrawMonitor(window, activity.getClass().getSimpleName(), listener));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
