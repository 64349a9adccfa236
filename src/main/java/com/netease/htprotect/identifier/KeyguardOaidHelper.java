package com.netease.htprotect.identifier;

import android.app.KeyguardManager;
import android.content.Context;

import java.lang.reflect.Method;

public final class KeyguardOaidHelper {
    /**
     * Get OAID through the hidden obtainOaid method of KeyguardManager.
     *
     * @param context The application context
     * @return OAID string, or null if failed
     */
    public static String getOaid(Context context) {
        // Any failure yields null: no service, no hidden method, access denied, or the method
        // throwing.
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
            if (keyguardManager == null) {
                return null;
            }
            // getDeclaredMethod only sees methods declared on the runtime class itself, not
            // inherited ones.
            Method obtainOaidMethod = keyguardManager.getClass().getDeclaredMethod("obtainOaid");
            obtainOaidMethod.setAccessible(true);
            return (String) obtainOaidMethod.invoke(keyguardManager);
        } catch (Exception e) {
            return null;
        }
    }
}
