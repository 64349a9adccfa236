package com.netease.htprotect.screen;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

/**
 * Before each frame, reads the visible texts of the window and, when they changed, reports them as
 * "Activity: text text ..." with the number of texts as the code.
 */
public final class PreDrawMonitor implements ViewTreeObserver.OnPreDrawListener {
    private final Window window;
    private final String activityName;
    private final ReportCallback callback;
    private String last;

    public PreDrawMonitor(Window window, String activityName, ReportCallback callback) {
        this.window = window;
        this.activityName = activityName;
        this.callback = callback;
    }

    @Override
    public boolean onPreDraw() {
        StringBuilder text = new StringBuilder(activityName).append(':');
        int count = collect(window.getDecorView(), text);
        if (count > 0 && !text.toString().equals(last)) {
            last = text.toString();
            callback.onReport(last, count);
        }
        return true;
    }

    private static int collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return 0;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (TextUtils.isEmpty(text)) return 0;
            out.append(' ').append(text);
            return 1;
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += collect(group.getChildAt(i), out);
            }
        }
        return count;
    }
}
