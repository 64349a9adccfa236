// Stand-in for the protection service's reporting (not its code): the reporter under the name SensorCollector looks
// up; z takes an accelerometer session's JSON.
package com.netease.htprotect.poly;

public final class a extends PolyReporter {
    public static void z(String json) {
        send("sensor", json);
    }
}
