package com.netease.htprotect.activity;

import android.content.Context;
import android.hardware.SensorManager;

import com.netease.htprotect.config.ProtectSwitch;
import com.netease.htprotect.poly.PolyReporter;

/**
 * Readies the accelerometer sessions (SensorCollector's own defaults) and sends touch reports to
 * the reporter while the switch is on.
 */
final class ProtectCore {
    private static final ProtectCore instance = new ProtectCore();

    static ProtectCore getInstance() {
        return instance;
    }

    static boolean isOn() {
        return ProtectSwitch.isEnabled();
    }

    void init(Context context) {
        SensorCollector collector = SensorCollector.getInstance();
        collector.init(context.getApplicationContext());
        collector.configure(true, 30, 100, 100, 30, SensorManager.SENSOR_DELAY_NORMAL);
    }

    // Nothing in the tree sets the features apart: both follow the switch alone.
    boolean isTextEnabled() {
        return true;
    }

    boolean isTouchEnabled() {
        return true;
    }

    void report(String touch) {
        PolyReporter.send("touch", touch);
    }
}
