package com.netease.htprotect.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the ZUI device-id service. Transaction 1 returns the OAID.
 */
public interface ZuiDeviceIdService extends IInterface {
  String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";

  String getOaid() throws RemoteException;

  abstract class Stub extends Binder implements ZuiDeviceIdService {
    public static ZuiDeviceIdService asInterface(IBinder obj) {
      if (obj == null) return null;
      IInterface local = obj.queryLocalInterface(DESCRIPTOR);
      return local instanceof ZuiDeviceIdService ? (ZuiDeviceIdService) local : new Proxy(obj);
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 1) return super.onTransact(code, data, reply, flags);
      data.enforceInterface(DESCRIPTOR);
      String oaid = getOaid();
      reply.writeNoException();
      reply.writeString(oaid);
      return true;
    }

    static final class Proxy implements ZuiDeviceIdService {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      public IBinder asBinder() {
        return remote;
      }

      public String getOaid() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(1, data, reply, 0);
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
