// Stand-in for the protection service's reporting (not its code): each report is printed as "HTProtect <kind> <payload>"
// and goes to the SDK's log, tag "HTProtect".
package com.netease.htprotect.poly;

import com.games.gp.sdks.utils.Logger;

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
        System.out.println("HTProtect " + kind + " " + payload);
        Logger.i("HTProtect", kind + " " + payload);
    }
}
