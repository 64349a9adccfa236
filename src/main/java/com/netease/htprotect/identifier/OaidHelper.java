/*
 * Two lightweight checks for OAID sources. readOaidInfo reads a cached OAID and its limit flag
 * from global settings, and isHonorIdServiceAvailable tells whether the Honor ID package offers
 * the OAID service. Neither binds to a service.
 */
package com.netease.htprotect.identifier;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

public final class OaidHelper {
    /**
     * Read cached OAID info from system Settings.Global.
     */
    static OaidInfo readOaidInfo(Context ctx) {
        try {
            String oaid = Settings.Global.getString(ctx.getContentResolver(), "oaid");
            String limited = Settings.Global.getString(ctx.getContentResolver(), "oaid_limit_state");
            // Both keys must be non-empty. parseBoolean maps "true" in any letter case to true and
            // any other text to false.
            if (!TextUtils.isEmpty(oaid) && !TextUtils.isEmpty(limited)) {
                return new OaidInfo(oaid, Boolean.parseBoolean(limited));
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Check if the device has the Honor ID package (com.hihonor.id)
     * and that it exposes the OAID service.
     */
    public static boolean isHonorIdServiceAvailable(Context ctx) {
        boolean queryResult;
        try {
            PackageManager pm = ctx.getPackageManager();
            // Throws NameNotFoundException when the package is absent, and the catch turns that
            // into false.
            pm.getPackageInfo("com.hihonor.id", 0);

            Intent intent = new Intent("com.hihonor.id.HnOaIdService");
            intent.setPackage("com.hihonor.id");
            // Being installed is not enough: at least one service in that package must answer the
            // "com.hihonor.id.HnOaIdService" action.
            List<?> oaIdApkRec = pm.queryIntentServices(intent, 0);

            queryResult = oaIdApkRec.isEmpty() ? false : true;
        } catch (Exception e) {
            return false;
        }
        return queryResult;
    }

    /**
     * Holder for cached OAID info from Settings.Global.
     */
    static final class OaidInfo {
        final String oaid;
        private final boolean limited;

        public OaidInfo(String oaid, boolean limited) {
            this.oaid = oaid;
            this.limited = limited;
        }
    }
}
