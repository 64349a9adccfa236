package com.netease.htprotect.identifier;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the helpers that fit the device's maker on a worker thread (the bind helpers wait for the
 * main thread's connection callback) and keeps their answers as "oaid", "vaid" and "ouid".
 */
public final class IdentifierManager {
    private static final Map<String, String> ids = new ConcurrentHashMap<>();

    public static void prefetch(Context context) {
        new Thread(new PrefetchTask(context.getApplicationContext()), "IdPrefetch").start();
    }

    public static String get(String kind) {
        return ids.get(kind);
    }

    static void access$17700(Context context) {
        switch (Build.MANUFACTURER.toLowerCase(Locale.ROOT)) {
            case "samsung": keep("oaid", SamsungIdHelper.getDeviceId(context)); break;
            case "asus": keep("vaid", AsusDeviceIdHelper.getAsusDeviceId(context)); break;
            case "coolpad": keep("vaid", CoolpadIdHelper.getVaid(context)); break;
            case "lenovo": case "motorola": keep("oaid", ZuiIdHelper.getOaid(context)); break;
            case "oppo": case "oneplus": case "realme": keep("ouid", HeytapIdHelper.getOuid(context)); break;
            case "vivo": keep("oaid", VivoIdHelper.getOaid(context)); break;
            case "xiaomi": case "redmi": case "blackshark": keep("oaid", ReflectiveOaidHelper.getOaid(context)); break;
            case "coosea": keep("oaid", KeyguardOaidHelper.getOaid(context)); break;
            case "honor":
                OaidHelper.OaidInfo info = OaidHelper.isHonorIdServiceAvailable(context) ? OaidHelper.readOaidInfo(context) : null;
                keep("oaid", info == null ? null : info.oaid);
                break;
            default: keep("oaid", MsaIdHelper.getOaid(context));
        }
        if (!ids.containsKey("oaid")) keep("oaid", SecureSettingsOaid.getOaid(context));
    }

    private static void keep(String kind, String value) {
        if (!TextUtils.isEmpty(value)) ids.put(kind, value);
    }
}
