// Stand-in for the Play Install Referrer library (not the vendor's code): answers a referrer with utm fields built from the package name.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClient {
    public interface InstallReferrerResponse { int OK = 0; }

    private final Context context;
    private final long time = System.currentTimeMillis() / 1000;

    private InstallReferrerClient(Context context) { this.context = context; }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    public static class Builder {
        private final Context context;
        Builder(Context context) { this.context = context; }
        public InstallReferrerClient build() { return new InstallReferrerClient(context); }
    }

    public void startConnection(InstallReferrerStateListener l) {
        new Handler(Looper.getMainLooper()).post(() -> l.onInstallReferrerSetupFinished(InstallReferrerResponse.OK));
    }

    public void endConnection() {}

    public ReferrerDetails getInstallReferrer() {
        String pkg = context.getPackageName();
        return new ReferrerDetails("utm_source=google-play&utm_medium=organic&utm_campaign=" + pkg + "&utm_content=" + pkg, time, time);
    }
}
