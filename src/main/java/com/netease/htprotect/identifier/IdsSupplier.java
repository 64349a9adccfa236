/*
 * Defines a binder interface that fetches OAID and VAID, each with or without a package name, plus
 * a support flag, under the descriptor com.android.creator.IdsSupplier. asInterface returns a
 * local implementation when the binder lives in this process and a Proxy otherwise. Proxy methods
 * marshal the token and an optional package name, transact with a fixed code and read an exception
 * header before the result. onTransact mirrors that layout. The codes must match on both sides: 1
 * getOaid(String), 2 getOaid(), 3 getVaid(String), 4 getVaid(), 5 isSupported.
 */
package com.netease.htprotect.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdsSupplier extends IInterface {
    /**
     * getOaid with packageName
     */
    String getOaid(String packageName) throws RemoteException;

    /**
     * getOaid
     */
    String getOaid() throws RemoteException;

    /**
     * getVaid with packageName
     */
    String getVaid(String packageName) throws RemoteException;

    /**
     * getVaid
     */
    String getVaid() throws RemoteException;
    /**
     * isSupported
     */
    boolean isSupported() throws RemoteException;

    abstract class Stub extends Binder implements IdsSupplier {

        static final class Proxy implements IdsSupplier {
            /**
             * Static fallback shared by all proxies, used only when transact returns false.
             */
            public static IdsSupplier sDefaultImpl;
            /**
             * The binder all calls go through; asBinder hands it back.
             */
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
                // Both pooled parcels are recycled in finally, on the normal path, the fallback
                // path and the exception path.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    // The call is delegated only if the remote side did not handle code 2 and a
                    // default implementation is set; otherwise the reply is parsed.
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        oaid = Stub.getDefaultImpl().getOaid();
                        return oaid;
                    }
                    // Rethrows the service's exception, if any, before the string is read.
                    reply.readException();
                    oaid = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return oaid;
            }

            @Override
            public final String getOaid(String packageName) throws RemoteException {
                String oaid;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    // The package name must follow the token, because onTransact reads it after
                    // enforceInterface.
                    data.writeString(packageName);
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        oaid = Stub.getDefaultImpl().getOaid(packageName);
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
            public final String getVaid() throws RemoteException {
                String vaid;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    if (!this.mRemote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        vaid = Stub.getDefaultImpl().getVaid();
                        return vaid;
                    }
                    reply.readException();
                    vaid = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return vaid;
            }

            @Override
            public final String getVaid(String packageName) throws RemoteException {
                String vaid;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    data.writeString(packageName);
                    if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        vaid = Stub.getDefaultImpl().getVaid(packageName);
                        return vaid;
                    }
                    reply.readException();
                    vaid = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return vaid;
            }

            @Override
            public final boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Defaults to true; on the remote path only a reply int of 0 turns it false.
                boolean supported = true;
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    boolean transact = this.mRemote.transact(5, data, reply, 0);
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

        /**
         * A null binder gives null, not a proxy.
         */
        public static IdsSupplier asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.android.creator.IdsSupplier");
            // An in-process IdsSupplier is used directly; any other binder gets a Proxy that
            // parcels each call.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IdsSupplier)) ? new IdsSupplier.Stub.Proxy(iBinder) : (IdsSupplier) queryLocalInterface;
        }

        public static IdsSupplier getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean replyFlag = true;
            String replyString;
            // INTERFACE_TRANSACTION is answered in the else branch with the descriptor string.
            if (code != INTERFACE_TRANSACTION) {
                String descriptor = "com.android.creator.IdsSupplier";
                switch (code) {
                    case 1:
                        // Checks the token before reading the package name, in the order the proxy
                        // wrote them.
                        data.enforceInterface(descriptor);
                        replyString = getOaid(data.readString());
                        // The no-exception header goes first so that the proxy's readException
                        // succeeds before readString.
                        reply.writeNoException();
                        reply.writeString(replyString);
                        break;
                    case 2:
                        data.enforceInterface(descriptor);
                        replyString = getOaid();
                        reply.writeNoException();
                        reply.writeString(replyString);
                        break;
                    case 3:
                        data.enforceInterface(descriptor);
                        replyString = getVaid(data.readString());
                        reply.writeNoException();
                        reply.writeString(replyString);
                        break;
                    case 4:
                        data.enforceInterface(descriptor);
                        replyString = getVaid();
                        reply.writeNoException();
                        reply.writeString(replyString);
                        break;
                    case 5:
                        data.enforceInterface(descriptor);
                        boolean isSupported = isSupported();
                        reply.writeNoException();
                        if (!isSupported) {
                            replyFlag = false;
                        }
                        // The flag is sent as 1 or 0 to match the proxy's readInt test.
                        reply.writeInt(replyFlag ? 1 : 0);
                        break;
                    default:
                        // Any other code goes to Binder's handler, which may report it unhandled.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                replyString = "com.android.creator.IdsSupplier";
                reply.writeString(replyString);
            }
            return true;
        }
    }
}
