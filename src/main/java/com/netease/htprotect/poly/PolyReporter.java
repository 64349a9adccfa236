package com.netease.htprotect.poly;

import com.games.gp.sdks.utils.Logger;

/**
 * The protection's reporter: each report goes to the SDK's log, tag "HTProtect", as "kind payload".
 */
public class PolyReporter {
    /** Screen texts, "text|code" entries joined by commas. */
    public static void acd(String texts) {
        send("texts", texts);
    }

    /** The package that called WXEntryActivity. */
    public static void wli(String callPkg) {
        send("caller", callPkg);
    }

    public static void send(String kind, String payload) {
        Logger.i("HTProtect", kind + " " + payload);
    }
}
