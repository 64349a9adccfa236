/*
 * Reads the OAID from the MSA service in the com.android.creator package, reached by the action
 * "android.service.action.msa". A missing package, failed bind, timeout or remote error gives
 * null. After a successful call, the connection is unbound before the OAID is returned.
 */
package com.netease.htprotect.identifier;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

public final class MsaIdHelper {
    public static String getOaid(Context context) {
        BinderQueueHolder queueHolder;
        String oaid;
        try {
            context.getPackageManager().getPackageInfo("com.android.creator", 0);
            Intent intent = new Intent("android.service.action.msa");
            intent.setPackage("com.android.creator");
            queueHolder = new BinderQueueHolder();
            if (!context.bindService(intent, queueHolder, 1)) {
                return null;
            }
            try {
                // The holder is freshly created, so this guard only trips if a holder were reused.
                // Tripping it lands in the catch below, which unbinds and returns null.
                if (queueHolder.bound) {
                    throw new IllegalStateException();
                }
                queueHolder.bound = true;
                // Waits at most BIND_TIMEOUT_SECONDS for the connection callback to queue the binder.
                IBinder binder = (IBinder) queueHolder.binderQueue.poll(BinderQueueHolder.BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                IdsSupplier supplier = IdsSupplier.Stub.asInterface(binder);
                oaid = supplier.getOaid();
            } catch (Exception e) {
                context.unbindService(queueHolder);
                return null;
            } catch (Throwable th) {
                try {
                    context.unbindService(queueHolder);
                } catch (Exception e2) {
                }
                // Errors that are not Exceptions still unbind first, then propagate to the caller.
                throw th;
            }
        } catch (Exception e) {
            return null;
        }
        try {
            context.unbindService(queueHolder);
        } catch (Exception e3) {
        }
        return oaid;
    }
}
