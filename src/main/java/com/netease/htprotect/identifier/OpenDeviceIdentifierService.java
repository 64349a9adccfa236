/*
 * Defines a two-method binder interface, OAID lookup with code 1 and support check with code 2,
 * under com.uodis.opendevice.aidl.OpenDeviceIdentifierService. Proxy marshals calls to a remote
 * service and Stub.onTransact unpacks them with the same token-first layout. asInterface returns
 * the local object when the binder is in-process and a Proxy otherwise.
 */
package com.netease.htprotect.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenDeviceIdentifierService extends IInterface {
    /**
     * getOaid
     */
    String getOaid() throws RemoteException;

    /**
     * isSupported
     */
    boolean isSupported() throws RemoteException;

    abstract class Stub extends Binder implements OpenDeviceIdentifierService {

        static final class Proxy implements OpenDeviceIdentifierService {
            /**
             * Shared static fallback, used only when transact reports the code was not handled.
             */
            public static OpenDeviceIdentifierService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final String getOaid() throws RemoteException {
                String oaid;
                // The pooled parcels are released in finally on every path, including exceptions.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // Delegates only when the remote side did not handle code 1 and a default is
                    // set; otherwise the reply is read.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        oaid = Stub.getDefaultImpl().getOaid();
                        return oaid;
                    }
                    reply.readException();
                    oaid = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return oaid;
            }

            @Override
            public final boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // True unless the remote reply int is 0.
                boolean supported = true;
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    boolean transact = this.mRemote.transact(2, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        supported = Stub.getDefaultImpl().isSupported();
                        return supported;
                    }
                    reply.readException();
                    if (reply.readInt() == 0) {
                        supported = false;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return supported;
            }
        }

        public static OpenDeviceIdentifierService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // A null binder returns null earlier; a binder without a local
            // OpenDeviceIdentifierService gets a Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof OpenDeviceIdentifierService)) ? new Proxy(iBinder) : (OpenDeviceIdentifierService) queryLocalInterface;
        }

        public static OpenDeviceIdentifierService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String replyString;
            boolean replyFlag = true;
            // INTERFACE_TRANSACTION is answered in the else branch with the descriptor so callers
            // can check which interface the binder implements.
            if (code != INTERFACE_TRANSACTION) {
                String descriptor = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
                switch (code) {
                    case 1:
                        // Checks the caller's interface token before running the method; on a
                        // mismatch this throws.
                        data.enforceInterface(descriptor);
                        replyString = getOaid();
                        reply.writeNoException();
                        reply.writeString(replyString);
                        break;
                    case 2:
                        data.enforceInterface(descriptor);
                        boolean isSupported = isSupported();
                        reply.writeNoException();
                        // The result is sent as 1 or 0, matching the proxy's readInt() == 0 test.
                        if (!isSupported) {
                            replyFlag = false;
                        }
                        reply.writeInt(replyFlag ? 1 : 0);
                        break;
                    default:
                        // Codes other than 1 and 2 go to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                replyString = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
                reply.writeString(replyString);
            }
            return true;
        }
    }
}
