/*
 * Fetches a VAID string from a vendor identifier service through a bound Android service, and
 * returns null when the package is absent, binding fails or the remote call throws. The holder
 * passed to bindService also carries the binder back. getAsusDeviceId marks the holder bound,
 * takes the binder from its queue, calls getVaid and then unbinds on both the success and failure
 * paths.
 */
package com.netease.htprotect.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

public final class AsusDeviceIdHelper {

    public static String getAsusDeviceId(Context context) {
        BinderQueueHolder binderQueueHolder;
        String vaid;

        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // the outer catch turns that into null before any bind is attempted.
            context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0);
            Intent intent = new Intent();
            intent.setAction("com.asus.msa.action.ACCESS_DID");
            intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
            binderQueueHolder = new BinderQueueHolder();
            // A false result means nothing was bound, so there is nothing to unbind here.
            if (!context.bindService(intent, binderQueueHolder, Context.BIND_AUTO_CREATE)) {
                return null;
            }

            try {
                // A holder whose bound flag is already set is rejected; the IllegalStateException
                // reaches the catch below, which unbinds and returns null.
                if (binderQueueHolder.bound) {
                    throw new IllegalStateException();
                } else {
                    binderQueueHolder.bound = true;
                    // Waits at most BIND_TIMEOUT_SECONDS for the holder's binderQueue to give the
                    // binder, before making the remote call; none gives null.
                    AsusDidService asusDidService = AsusDidService.Stub.asInterface(((IBinder)binderQueueHolder.binderQueue.poll(BinderQueueHolder.BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS)));
                    vaid = asusDidService.getVaid();
                }
            } catch (Exception e) {
                context.unbindService(binderQueueHolder);
                return null;
            } catch (Throwable e) {
                try {
                    context.unbindService(binderQueueHolder);
                } catch (Exception ignore) {
                }
                throw e;
            }
        } catch (Exception e) {
            return null;
        }

        // Unbind errors on the success path are ignored so that the fetched value is still
        // returned.
        try {
            context.unbindService(binderQueueHolder);
        } catch (Exception e) {
        }
        return vaid;
    }
}
