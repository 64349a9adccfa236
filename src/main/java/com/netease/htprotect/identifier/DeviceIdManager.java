/*
 * Defines a binder interface that queries device identifiers (device ID, UDID, OAID, VAID, AAID)
 * and a support flag, with a client Proxy and server-side dispatch in the usual AIDL shape.
 * Stub.asInterface wraps a binder in a Proxy unless the binder holds a local implementation. Each
 * Proxy method writes the interface token and any package name into a parcel, transacts with a
 * fixed code, then reads an exception header and the result. onTransact reads and writes that same
 * layout. Both sides must agree on the codes: 1 getDeviceId(String), 2 getDeviceId(), 3 getUdid, 4
 * getVaid, 5 getOaid, 6 getAaid, 7 isSupported.
 */
package com.netease.htprotect.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdManager extends IInterface {
    /**
     * getDeviceId
     */
    String getDeviceId() throws RemoteException;

    /**
     * getDeviceId
     */
    String getDeviceId(String packageName) throws RemoteException;

    /**
     * getUdid
     */
    String getUdid(String packageName) throws RemoteException;

    /**
     * getOaid
     */
    String getOaid(String packageName) throws RemoteException;

    /**
     * getVaid
     */
    String getVaid(String packageName) throws RemoteException;

    /**
     * getAaid
     */
    String getAaid(String packageName) throws RemoteException;

    /**
     * isSupported
     */
    boolean isSupported() throws RemoteException;

    abstract class Stub extends Binder implements DeviceIdManager {

        static final class Proxy implements DeviceIdManager {
            /**
             * Static, so every proxy shares it; it is read through Stub.getDefaultImpl and used
             * only when transact reports that the remote side did not handle a code.
             */
            public static DeviceIdManager sDefaultImpl;
            /**
             * The binder every call transacts with; asBinder also returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final String getDeviceId() throws RemoteException {
                String deviceId;
                // Parcels come from a pool and must be recycled; the finally block does this even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a default implementation is set, the call is delegated to
                    // it; otherwise the reply is parsed as usual.
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        deviceId = Stub.getDefaultImpl().getDeviceId();
                        return deviceId;
                    }
                    // The reply begins with the exception header, so readException must run before
                    // readString; it rethrows any exception the service wrote.
                    reply.readException();
                    deviceId = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return deviceId;
            }

            @Override
            public final String getDeviceId(String packageName) throws RemoteException {
                String deviceId;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                    // The package name goes after the token, which is the order onTransact reads
                    // them: enforceInterface first, then readString.
                    data.writeString(packageName);
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        deviceId = Stub.getDefaultImpl().getDeviceId(packageName);
                        return deviceId;
                    }
                    reply.readException();
                    deviceId = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return deviceId;
            }

            @Override
            public final String getUdid(String packageName) throws RemoteException {
                String udid;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                    data.writeString(packageName);
                    // Code 3 reaches case 3 in onTransact, which calls getUdid with the same
                    // single string argument.
                    if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        udid = Stub.getDefaultImpl().getUdid(packageName);
                        return udid;
                    }
                    reply.readException();
                    udid = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return udid;
            }

            @Override
            public final boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts as true, so on the remote path the result is false only when the reply
                // int is 0.
                boolean supported = true;
                try {
                    data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                    boolean transact = this.mRemote.transact(7, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        supported = Stub.getDefaultImpl().isSupported();
                        return supported;
                    }
                    reply.readException();
                    // Any nonzero int counts as supported; for example, a reply of 1 gives true
                    // and a reply of 0 gives false.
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
            public final String getOaid(String packageName) throws RemoteException {
                String oaid;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                    data.writeString(packageName);
                    if (!this.mRemote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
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
            public final String getVaid(String packageName) throws RemoteException {
                String vaid;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                    data.writeString(packageName);
                    if (!this.mRemote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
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
            public final String getAaid(String packageName) throws RemoteException {
                String aaid;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
                    data.writeString(packageName);
                    if (!this.mRemote.transact(6, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        aaid = Stub.getDefaultImpl().getAaid(packageName);
                        return aaid;
                    }
                    reply.readException();
                    aaid = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return aaid;
            }
        }

        /**
         * A null binder gives null, so callers must check the result before calling through it.
         */
        public static DeviceIdManager asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
            // A same-process object that implements DeviceIdManager is returned directly and skips
            // parceling; any other binder is wrapped in a new Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof DeviceIdManager)) ? new DeviceIdManager.Stub.Proxy(iBinder) : (DeviceIdManager) queryLocalInterface;
        }

        /**
         * Returns the fallback shared by all proxies; it stays null until something assigns
         * Proxy.sDefaultImpl.
         */
        public static DeviceIdManager getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String replyString;
            boolean replyFlag = true;
            // INTERFACE_TRANSACTION is answered in the else branch with the descriptor.
            if (code != INTERFACE_TRANSACTION) {
                String descriptor = "com.coolpad.deviceidsupport.IDeviceIdManager";
                switch (code) {
                    case 1:
                        // enforceInterface checks the token that the proxy wrote first and throws
                        // SecurityException on a mismatch, before any argument is read.
                        data.enforceInterface(descriptor);
                        replyString = getDeviceId(data.readString());
                        // writeNoException must precede the result so that the proxy's
                        // readException finds the header in front of the string.
                        reply.writeNoException();
                        reply.writeString(replyString);
                        break;
                    case 2:
                        data.enforceInterface(descriptor);
                        replyString = getDeviceId();
                        reply.writeNoException();
                        reply.writeString(replyString);
                        break;
                    case 3:
                        data.enforceInterface(descriptor);
                        replyString = getUdid(data.readString());
                        reply.writeNoException();
                        reply.writeString(replyString);
                        break;
                    case 4:
                        data.enforceInterface(descriptor);
                        replyString = getVaid(data.readString());
                        reply.writeNoException();
                        reply.writeString(replyString);
                        break;
                    case 5:
                        data.enforceInterface(descriptor);
                        replyString = getOaid(data.readString());
                        reply.writeNoException();
                        reply.writeString(replyString);
                        break;
                    case 6:
                        data.enforceInterface(descriptor);
                        replyString = getAaid(data.readString());
                        reply.writeNoException();
                        reply.writeString(replyString);
                        break;
                    case 7:
                        data.enforceInterface(descriptor);
                        boolean isSupported = isSupported();
                        reply.writeNoException();
                        // The boolean travels as an int, 1 for true and 0 for false, which matches
                        // the proxy's readInt() == 0 test.
                        if (!isSupported) {
                            replyFlag = false;
                        }
                        reply.writeInt(replyFlag ? 1 : 0);
                        break;
                    default:
                        // Codes not listed here go to Binder's own handling, which may return
                        // false; the proxy then falls back to its default implementation.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                replyString = "com.coolpad.deviceidsupport.IDeviceIdManager";
                reply.writeString(replyString);
            }
            // Returning true tells the binder layer that the code was handled and the reply is
            // filled.
            return true;
        }

    }
}
