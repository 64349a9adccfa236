/*
 * Reads the "oaid" key from Settings.Secure, returning null when the key is absent or the read
 * throws.
 */
package com.netease.htprotect.identifier;

import android.content.Context;
import android.provider.Settings;

public final class SecureSettingsOaid {
    public static String getOaid(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), "oaid");
        } catch (Exception e) {
            return null;
        }
    }
}
