package com.netease.htprotect.identifier;

import android.os.IBinder;

/**
 * Runnable that hands a binder to the holder's queue. The offer does not block, and any Throwable
 * is swallowed, so a full queue or an error drops the binder silently.
 */
final class BinderOfferTask implements Runnable {
    final BinderQueueHolder holder;
    final IBinder binder;

    BinderOfferTask(BinderQueueHolder holder, IBinder binder) {
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public final void run() {
        try {
            holder.binderQueue.offer(binder);
        } catch (Throwable ignored) {
        }
    }
}
