/*
 * Runnable that calls IdentifierManager.access$17700 with the context given at construction and
 * discards any Exception it throws.
 */
package com.netease.htprotect.identifier;

import android.content.Context;

final class PrefetchTask implements Runnable {
    final Context context;

    PrefetchTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final void run() {
        try {
            IdentifierManager.access$17700(context);
        } catch (Exception e) {
            // Failures are ignored
        }
    }
}
