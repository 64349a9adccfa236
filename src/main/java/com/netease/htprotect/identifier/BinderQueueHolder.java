package com.netease.htprotect.identifier;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BinderQueueHolder implements ServiceConnection {
    /**
     * No idle core threads, at most 3 workers, and idle workers end after 60 s. When 2048 tasks
     * are already queued, new tasks are silently dropped, and that binder is then never offered.
     */
    private static final ThreadPoolExecutor executor;
    /** How long a helper waits for the connection callback to queue the binder. */
    static final long BIND_TIMEOUT_SECONDS = 5;
    boolean bound;
    final LinkedBlockingQueue binderQueue;

    static {
        executor = new ThreadPoolExecutor(
                0,
                3,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(2048),
                new ThreadPoolExecutor.DiscardPolicy()
        );
    }

    public BinderQueueHolder() {
        bound = false;
        // Capacity 1: a waiting caller receives exactly one binder per holder.
        binderQueue = new LinkedBlockingQueue<>(1);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder is handed to the queue off the main thread
        executor.execute(new BinderOfferTask(this, iBinder));
    }
}
