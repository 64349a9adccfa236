/*
 * Defines a binder interface that checks support, reads an OAID, reads a limited flag and shuts
 * the service down, under com.bun.lib.MsaIdInterface. Proxy marshals each call with its interface
 * token, and onTransact unpacks it with the same layout. Codes 1 isSupported, 2 getOaid, 3
 * isLimited and 4 shutDown must match on both sides. shutDown sends no arguments and reads back
 * only the exception header.
 */
package com.netease.htprotect.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MsaIdInterface extends IInterface {

    /**
     * isSupported
     */
    boolean isSupported() throws RemoteException;

    /**
     * getOaid
     */
    String getOaid() throws RemoteException;

    /**
     * shutDown
     */
    void shutDown() throws RemoteException;

    /**
     * isLimited
     */
    boolean isLimited() throws RemoteException;

    abstract class Stub extends Binder implements MsaIdInterface {

        static final class Proxy implements MsaIdInterface {
            /**
             * Static fallback for every proxy, consulted only when a transact call returns false.
             */
            public static MsaIdInterface sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final boolean isSupported() throws RemoteException {
                // Defaults to true; a reply int of 0 is the only value that makes it false.
                boolean supported = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    boolean transact = this.mRemote.transact(1, data, reply, 0);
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

            @Override
            public final String getOaid() throws RemoteException {
                String oaid;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // Code 2 maps to getOaid in onTransact; the reply holds an exception header
                    // followed by the string.
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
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
            public final void shutDown() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // For this void call, the reply is read whenever delegation does not happen,
                    // so a remote exception is still rethrown.
                    if (!this.mRemote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().shutDown();
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts true like the support flag; only a reply int of 0 clears it, for example
                // reply 5 gives true.
                boolean limited = true;
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    boolean transact = this.mRemote.transact(3, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        limited = Stub.getDefaultImpl().isLimited();
                        return limited;
                    }
                    reply.readException();
                    if (reply.readInt() == 0) {
                        limited = false;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return limited;
            }
        }

        public static MsaIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
            // A local MsaIdInterface is returned as is; other binders are wrapped in a Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof MsaIdInterface)) ? new MsaIdInterface.Stub.Proxy(iBinder) : (MsaIdInterface) queryLocalInterface;
        }

        public static MsaIdInterface getDefaultImpl() {
            return MsaIdInterface.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Declared before the branch because both the switch and the descriptor answer use it.
            String descriptor = "com.bun.lib.MsaIdInterface";
            boolean replyFlag = true;
            String oaid;
            // INTERFACE_TRANSACTION is answered in the else branch with the descriptor.
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    case 1:
                        data.enforceInterface(descriptor);
                        boolean isSupported = isSupported();
                        reply.writeNoException();
                        if (!isSupported) {
                            replyFlag = false;
                        }
                        // Writes 1 or 0 so that the proxy's readInt() == 0 check decodes the
                        // boolean.
                        reply.writeInt(replyFlag ? 1 : 0);
                        break;
                    case 2:
                        data.enforceInterface(descriptor);
                        oaid = getOaid();
                        reply.writeNoException();
                        reply.writeString(oaid);
                        break;
                    case 3:
                        data.enforceInterface(descriptor);
                        boolean isLimited = isLimited();
                        reply.writeNoException();
                        // replyFlag starts true for each call, so it is false only when isLimited
                        // returned false.
                        if (!isLimited) {
                            replyFlag = false;
                        }
                        reply.writeInt(replyFlag ? 1 : 0);
                        break;
                    case 4:
                        data.enforceInterface(descriptor);
                        // Only the no-exception header is written, matching the proxy, which reads
                        // nothing after readException.
                        shutDown();
                        reply.writeNoException();
                        break;
                    default:
                        // Unknown codes are passed to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(descriptor);
            }
            return true;
        }
    }
}
