/*
 * Queries the vaid for this app from the Coolpad device-id service over a bound connection. The
 * package lookup throws when the service package is absent, and the outer catch turns that into
 * null. Otherwise the method binds with a BinderQueueHolder, waits for its binder, calls getVaid
 * with this app's package name, and unbinds on each exit path after a successful bind.
 */
package com.netease.htprotect.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

public final class CoolpadIdHelper {
    public static String getVaid(Context context) {
        BinderQueueHolder queueHolder;
        String vaid;
        try {
            context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.coolpad.deviceidsupport",
                    "com.coolpad.deviceidsupport.DeviceIdService"));
            queueHolder = new BinderQueueHolder();
            // Flag 1 is BIND_AUTO_CREATE. A false return means no connection will arrive, so no
            // unbind is attempted.
            if (!context.bindService(intent, queueHolder, 1)) {
                return null;
            }
            try {
                if (queueHolder.bound) {
                    throw new IllegalStateException();
                }
                queueHolder.bound = true;
                // Waits at most BIND_TIMEOUT_SECONDS for onServiceConnected to hand over the
                // binder. If the service never connects, the query gives null.
                IBinder binder = (IBinder) queueHolder.binderQueue.poll(BinderQueueHolder.BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                DeviceIdManager deviceIdManager = DeviceIdManager.Stub.asInterface(binder);
                String packageName = context.getPackageName();
                vaid = deviceIdManager.getVaid(packageName);
            } catch (Exception e) {
                // If this unbind throws, the outer catch still returns null.
                context.unbindService(queueHolder);
                return null;
            } catch (Throwable th) {
                try {
                    context.unbindService(queueHolder);
                } catch (Exception e2) {
                }
                throw th;
            }
        } catch (Exception e) {
            return null;
        }
        try {
            context.unbindService(queueHolder);
        } catch (Exception e3) {
        }
        return vaid;
    }
}
