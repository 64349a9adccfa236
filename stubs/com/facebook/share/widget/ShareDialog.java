// Stand-in for the Facebook SDK share (not the vendor's code): a share shown prints what it holds and reports success;
// one that holds nothing (no link, no readable image) reports an error.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {}

    public static boolean canShow(Class<? extends ShareContent> contentType) { return true; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback, int requestCode) { this.callback = callback; }

    public void show(ShareContent content) {
        String shared = content.shared();
        System.out.println("Facebook share " + (shared == null ? "nothing" : shared));
        FacebookCallback<Sharer.Result> cb = callback;
        if (cb == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shared == null) cb.onError(new FacebookException("nothing to share"));
            else cb.onSuccess(new Sharer.Result());
        });
    }
}
