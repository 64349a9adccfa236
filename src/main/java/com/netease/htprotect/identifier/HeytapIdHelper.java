/*
 * Fetches the OUID open identifier from the Heytap OpenID service. getOuid refuses to run on the
 * main thread or when the service package is missing. Otherwise it binds with a BinderQueueHolder,
 * waits for the binder and passes the wrapped interface to queryOuid. queryOuid sends this app's
 * package name, the SHA-1 of its first signing certificate and the usage "OUID". The class lock
 * serialises callers, so only one binding from this class is open at a time, and any failure ends
 * as null.
 */
package com.netease.htprotect.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

public final class HeytapIdHelper {
    public static synchronized String getOuid(Context context) {
        String queryOuid;
        // Waiting for the binder here would block the thread that must run the connection
        // callback, so calls on the main thread get null at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        if (!isOpenIdInstalled(context)) {
            return null;
        }
        queryOuid = null;
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
            intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
            BinderQueueHolder binderQueueHolder = new BinderQueueHolder();
            if (context.bindService(intent, binderQueueHolder, Context.BIND_AUTO_CREATE)) {
                try {
                    if (binderQueueHolder.bound) {
                        throw new IllegalStateException();
                    } else {
                        binderQueueHolder.bound = true;
                        // Waits at most BIND_TIMEOUT_SECONDS for the connection callback to supply
                        // the binder. No binder, or errors inside the query, leave queryOuid null.
                        queryOuid = queryOuid(
                                OpenID.Stub.asInterface(
                                        (IBinder) binderQueueHolder.binderQueue.poll(BinderQueueHolder.BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS)),
                                context
                        );
                    }
                } catch (Exception e) {
                } finally {
                    // Unbinding runs whether or not the query succeeded, and its own failure is
                    // ignored so the result is still returned.
                    try {
                        context.unbindService(binderQueueHolder);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        return queryOuid;
    }

    private static String signatureSha1(Signature sign) {
        String sb;
        byte[] byteArray = sign.toByteArray();
        try {
            byte[] publicKey = MessageDigest.getInstance("SHA1").digest(byteArray);
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : publicKey) {
                // (b & 255) | 256 keeps the value in 256..511, so its hex has three digits and
                // substring(1, 3) yields two with a leading zero. For example, byte 0x0A gives
                // "10a" then "0a", and byte -1 gives "1ff" then "ff".
                stringBuilder.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
            }
            sb = stringBuilder.toString();
        } catch (Exception e) {
            sb = null;
        }
        return sb;
    }

    private static String queryOuid(OpenID id, Context context) {
        if (id == null) {
            return null;
        }
        String str = null;
        try {
            String packageName = context.getPackageName();
            Signature[] signatures = getSignatures(context, packageName);
            if (signatures != null && signatures.length > 0) {
                // Only the first signature is hashed. With no signatures, str stays null and is
                // sent as the appKey.
                str = signatureSha1(signatures[0]);
            }
            str = id.getOpenId(packageName, str, "OUID");
        } catch (Exception ex) {
            str = null;
        }
        // An empty identifier from the service is reported the same way as a failure.
        return TextUtils.isEmpty(str) ? null : str;
    }

    private static Signature[] getSignatures(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            packageInfo = null;
        }
        return packageInfo == null ? null : packageInfo.signatures;
    }

    private static boolean isOpenIdInstalled(Context context) {
        boolean installed = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.heytap.openid", 0);
            // Android P added the long version code, and older releases read versionCode. A
            // missing package throws NameNotFoundException and yields false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (packageInfo != null && packageInfo.getLongVersionCode() >= 1) {
                    installed = true;
                }
                return installed;
            } else {
                if (packageInfo != null && packageInfo.versionCode > 0) {
                    installed = true;
                }
                return installed;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
