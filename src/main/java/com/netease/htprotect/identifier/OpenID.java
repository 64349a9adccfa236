/*
 * Binder interface for the Heytap OpenID service, laid out as the usual AIDL pair.
 * Stub.asInterface wraps a remote binder in Proxy, whose getOpenId writes the interface token and
 * three strings and sends transaction 1. On the serving side, Stub.onTransact reads the same token
 * and strings in the same order. Both sides must keep the descriptor "com.heytap.openid.IOpenID"
 * and the argument order identical, or calls fail or receive swapped values.
 */
package com.netease.htprotect.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenID extends IInterface {
    String getOpenId(String packageName, String appKey, String usage) throws RemoteException;

    abstract class Stub extends Binder implements OpenID {
        public static OpenID getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static OpenID asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // An object in the same process registered under this descriptor is used directly;
            // otherwise calls go through Proxy.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof OpenID))
                    ? new Proxy(binder)
                    : (OpenID) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Throws SecurityException when the caller's token names another interface.
                    data.enforceInterface("com.heytap.openid.IOpenID");
                    String openId = getOpenId(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeString(openId);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.heytap.openid.IOpenID");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static final class Proxy implements OpenID {
            public static OpenID sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final String getOpenId(String packageName, String appKey, String usage) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(packageName);
                    data.writeString(appKey);
                    data.writeString(usage);
                    // When the remote side does not handle the transaction and a default
                    // implementation has been set, the call is delegated to that implementation.
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOpenId(packageName, appKey, usage);
                    }
                    // Rethrows any exception the service wrote into the reply, before the string
                    // is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
