/*
 * Obtains the OAID from the ZUI device-id service. After confirming the package exists, it binds
 * by class name, waits up to BIND_TIMEOUT_SECONDS for the binder through a BinderQueueHolder and
 * calls getOaid on the wrapped interface. A missing package, refused bind, timeout or remote
 * failure all give null. After a successful bind, the connection is released on each path.
 */
package com.netease.htprotect.identifier;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

public final class ZuiIdHelper {
    public static String getOaid(Context context) {
        BinderQueueHolder queueHolder;
        String asInterface;
        try {
            context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0);
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice",
                    "com.zui.deviceidservice.DeviceidService");
            queueHolder = new BinderQueueHolder();
            // Flag 1 is BIND_AUTO_CREATE, which starts the service if it is not already running.
            if (!context.bindService(intent, queueHolder, 1)) {
                return null;
            }
            try {
                if (queueHolder.bound) {
                    throw new IllegalStateException();
                }
                queueHolder.bound = true;
                // Waits at most BIND_TIMEOUT_SECONDS for the connection callback to supply the binder.
                IBinder binder = (IBinder) queueHolder.binderQueue.poll(BinderQueueHolder.BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                ZuiDeviceIdService idService = ZuiDeviceIdService.Stub.asInterface(binder);
                asInterface = idService.getOaid();
            } catch (Exception e) {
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
        // A failed unbind after a successful call is ignored, so the OAID is still returned.
        try {
            context.unbindService(queueHolder);
        } catch (Exception e3) {
        }
        return asInterface;
    }
}
