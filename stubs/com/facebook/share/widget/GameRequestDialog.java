// Stand-in for the Facebook SDK share (not the vendor's code): a game request shown completes, sent to no one (the device's player has no friends here).
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.Collections;
import java.util.List;

public class GameRequestDialog {
    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {}

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) { this.callback = callback; }

    public void show(GameRequestContent content) {
        FacebookCallback<Result> cb = callback;
        if (cb != null) new Handler(Looper.getMainLooper()).post(() -> cb.onSuccess(new Result("request." + System.currentTimeMillis(), Collections.emptyList())));
    }

    public static final class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(String requestId, List<String> recipients) { this.requestId = requestId; this.recipients = recipients; }

        public String getRequestId() { return requestId; }
        public List<String> getRequestRecipients() { return recipients; }
    }
}
