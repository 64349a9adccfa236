package com.netease.htprotect.activity;

import com.netease.htprotect.screen.ReportCallback;

/**
 * Sends screen text reports to the handler as MSG_TEXT, in the form "text|code".
 */
final class ReportCallbackImpl implements ReportCallback {
    final ActivityCallbacks owner;

    ReportCallbackImpl(ActivityCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public final void onReport(String text, int code) {
        // If no handler is set, the report is dropped.
        if (owner.handler != null) {
            owner.handler.obtainMessage(EventMonitor.MSG_TEXT, text + "|" + code).sendToTarget();
        }
    }
}
