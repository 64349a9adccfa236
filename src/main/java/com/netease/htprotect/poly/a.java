package com.netease.htprotect.poly;

/**
 * The reporter under the name SensorCollector looks up: z takes an accelerometer session's JSON.
 */
public final class a extends PolyReporter {
    public static void z(String json) {
        send("sensor", json);
    }
}
