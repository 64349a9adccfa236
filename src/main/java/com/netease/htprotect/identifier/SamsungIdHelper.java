/*
 * Asks the Samsung device-id service for its device ID. The service package must be installed. The
 * method then binds by explicit class name with a BinderQueueHolder, waits for the binder, calls
 * getDeviceId and unbinds. Any Exception along the way yields null.
 */
package com.netease.htprotect.identifier;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

public final class SamsungIdHelper {
    public static String getDeviceId(Context context) {
        BinderQueueHolder queueHolder;
        String deviceId;
        try {
            context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
            Intent intent = new Intent();
            intent.setClassName("com.samsung.android.deviceidservice",
                    "com.samsung.android.deviceidservice.DeviceIdService");
            queueHolder = new BinderQueueHolder();
            // A refused bind returns early without unbinding, since nothing was bound.
            if (!context.bindService(intent, queueHolder, 1)) {
                return null;
            }
            try {
                if (queueHolder.bound) {
                    throw new IllegalStateException();
                }
                queueHolder.bound = true;
                // Waits at most BIND_TIMEOUT_SECONDS for the service to connect and queue its binder.
                IBinder binder = (IBinder) queueHolder.binderQueue.poll(BinderQueueHolder.BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                DeviceIdService idService = DeviceIdService.Stub.asInterface(binder);
                deviceId = idService.getDeviceId();
            } catch (Exception e) {
                // Unlike the final unbind, this one is not guarded. If it throws, the outer catch
                // still returns null.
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
        // Reached only after getDeviceId returned, and an unbind failure here does not discard the
        // result.
        try {
            context.unbindService(queueHolder);
        } catch (Exception e3) {
        }
        return deviceId;
    }
}
