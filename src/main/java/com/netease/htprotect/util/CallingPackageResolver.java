package com.netease.htprotect.util;

import android.app.Activity;
import android.net.Uri;

public final class CallingPackageResolver {
    /**
     * The package that started the activity for a result, else the package of its referrer; null
     * when neither is known.
     */
    public static String resolve(Activity activity) {
        String callingPackage = activity.getCallingPackage();
        if (callingPackage != null) return callingPackage;
        Uri referrer = activity.getReferrer();
        return referrer != null && "android-app".equals(referrer.getScheme()) ? referrer.getHost() : null;
    }
}
