// Stand-in for the Facebook SDK app links (not the vendor's code): no deferred link unless a test sets one.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {
    // Test control: the deferred link's target, or null for none.
    public static volatile Uri deferredTarget;
    private final Uri targetUri;

    private AppLinkData(Uri targetUri) { this.targetUri = targetUri; }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        Uri target = deferredTarget;
        new Handler(Looper.getMainLooper()).post(() -> handler.onDeferredAppLinkDataFetched(target == null ? null : new AppLinkData(target)));
    }

    public Uri getTargetUri() { return targetUri; }
}
