package com.netease.htprotect.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for a vendor device-ID service. The descriptor string must match the service
 * side exactly, or enforceInterface rejects the call.
 */
public interface DeviceIdService extends IInterface {
  String getDeviceId() throws RemoteException;

  abstract class Stub extends Binder implements DeviceIdService {
    /**
     * Returns null for a null binder. A same-process binder is used directly; any other binder is
     * wrapped in a Proxy that marshals calls through transact.
     */
    public static DeviceIdService asInterface(IBinder obj) {
      if (obj == null) return null;
      IInterface iInterface = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
      return (iInterface != null && iInterface instanceof DeviceIdService) ? (DeviceIdService) iInterface : new DeviceIdService.Stub.Proxy(obj);
    }

    public static DeviceIdService getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * Transaction code 1 is the only method. Any other code except INTERFACE_TRANSACTION goes to
     * Binder's default handling.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case 1:
          data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
          String deviceId = getDeviceId();
          // writeNoException must come before the result, because the Proxy reads the exception
          // header first and then the string.
          reply.writeNoException();
          reply.writeString(deviceId);
          return true;
        case INTERFACE_TRANSACTION:
          reply.writeString("com.samsung.android.deviceidservice.IDeviceIdService");
          return true;
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }

    static final class Proxy implements DeviceIdService {
      public static DeviceIdService sDefaultImpl;
      private IBinder remote;

      Proxy(IBinder in) {
        this.remote = in;
      }

      public final IBinder asBinder() {
        return this.remote;
      }

      /**
       * Both parcels are recycled in finally, so they go back to the pool even when transact or
       * readException throws.
       */
      public final String getDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
          // A false result from transact means the call was not handled. The static default
          // implementation is used only if one was set; otherwise the empty reply is read as
          // usual.
          if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
            return Stub.getDefaultImpl().getDeviceId();
          }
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
