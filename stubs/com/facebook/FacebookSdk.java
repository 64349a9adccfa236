// Stand-in for the Facebook SDK (not the vendor's code): initialisation.
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FacebookSdk {
    private static volatile boolean initialized;

    public interface InitializeCallback {
        void onInitialized();
    }

    public static boolean isInitialized() { return initialized; }

    public static void sdkInitialize(Context context) { initialized = true; }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onInitialized);
    }

    public static void sdkInitialize(Context context, int callbackRequestCodeOffset, InitializeCallback callback) { sdkInitialize(context, callback); }
}
