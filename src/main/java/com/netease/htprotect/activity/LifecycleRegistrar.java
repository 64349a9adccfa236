package com.netease.htprotect.activity;

import android.app.Application;

/**
 * Main-thread task that installs a fresh ActivityCallbacks and then schedules the delayed task.
 */
final class LifecycleRegistrar implements Runnable {
    final EventMonitor.EventHandler handler;
    final Application application;

    LifecycleRegistrar(EventMonitor.EventHandler handler, Application application) {
        this.handler = handler;
        this.application = application;
    }

    @Override
    public final void run() {
        // The field is replaced before registering, so a previous callbacks instance, if there was
        // one, stays registered. The unregister below only affects this new instance.
        EventMonitor.lifecycleCallbacks = new ActivityCallbacks(handler);
        synchronized (EventMonitor.class) {
            // Unregister first so the callbacks are never registered twice
            application.unregisterActivityLifecycleCallbacks(
                    EventMonitor.lifecycleCallbacks);
            application.registerActivityLifecycleCallbacks(EventMonitor.lifecycleCallbacks);
        }

        EventMonitor.scheduleDelayed(handler);
    }
}
