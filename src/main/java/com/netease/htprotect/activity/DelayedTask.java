package com.netease.htprotect.activity;

import android.os.Handler;

/**
 * Runs a minute after the callbacks are registered, and every minute after: starts an
 * accelerometer session when one is due (SensorCollector keeps them reportIntervalMinutes apart).
 */
final class DelayedTask implements Runnable {
    final Handler handler;

    DelayedTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        if (ProtectCore.isOn()) {
            SensorCollector.getInstance().startIfConfigured();
        }
        EventMonitor.scheduleDelayed(handler);
    }
}
