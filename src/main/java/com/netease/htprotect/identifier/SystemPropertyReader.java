package com.netease.htprotect.identifier;

final class SystemPropertyReader {
    /**
     * Reads a system property through the hidden SystemProperties class; def when it can't be read.
     */
    static String get(String key, String def) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
