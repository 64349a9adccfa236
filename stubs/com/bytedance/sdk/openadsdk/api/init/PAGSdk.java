// Stand-in for the Pangle SDK (not the vendor's code): init completes on the main looper; banners are made with the init context.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import com.standin.ads.AdControl;

public class PAGSdk {
    public static Context context;
    public static PAGConfig config;

    public static void init(Context initContext, PAGConfig pagConfig, final PAGInitCallback callback) {
        context = initContext;
        config = pagConfig;
        AdControl.post(callback::success);
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
