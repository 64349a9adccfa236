package com.netease.htprotect.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for a vendor identifier service with three calls. The codes are 1 isSupported,
 * 2 getOaid and 3 getVaid, and Stub and Proxy must use the same numbers.
 */
public interface AsusDidService extends IInterface {
  String getOaid()
      throws RemoteException;

  String getVaid()
      throws RemoteException;

  boolean isSupported()
      throws RemoteException;

  /**
   * Same wrapping rule as the other identifier stubs: null gives null, a local binder is returned
   * as is, and a remote binder is wrapped in a Proxy.
   */
  abstract class Stub extends Binder implements AsusDidService {
    public static AsusDidService asInterface(IBinder obj) {
      if (obj == null) return null;
      IInterface iInterface = obj.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
      return (iInterface != null && iInterface instanceof AsusDidService) ? (AsusDidService) iInterface : new AsusDidService.Stub.Proxy(obj);
    }

    public static AsusDidService getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * Cases 2 and 3 only pick the string and then break, so the shared tail writes the
     * no-exception header and then the string. Case 1 writes an int instead and returns early.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      String str;
      switch (code) {
        case 1:
          data.enforceInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
          boolean isSupported = isSupported();
          reply.writeNoException();
          // A boolean travels as an int, 1 or 0. Proxy.isSupported treats any non-zero value as
          // true.
          reply.writeInt(isSupported ? 1 : 0);
          return true;
        case 2:
          data.enforceInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
          str = getOaid();
          break;
        case 3:
          data.enforceInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
          str = getVaid();
          break;
        case INTERFACE_TRANSACTION:
          reply.writeString("com.asus.msa.SupplementaryDID.IDidAidlInterface");
          return true;
        default:
          return super.onTransact(code, data, reply, flags);
      }
      reply.writeNoException();
      reply.writeString(str);
      return true;
    }

    static final class Proxy implements AsusDidService {
      public static AsusDidService sDefaultImpl;
      private IBinder remote;

      Proxy(IBinder in) {
        this.remote = in;
      }

      public final IBinder asBinder() {
        return this.remote;
      }

      /**
       * Sends code 2. Swapping codes with getVaid would silently return the other identifier.
       */
      public final String getOaid()
          throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
          // When transact reports the call as unhandled, the call goes to sDefaultImpl if it is
          // set. Otherwise the reply is read anyway.
          if (!this.remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
            return Stub.getDefaultImpl().getOaid();
          }
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public final String getVaid()
          throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
          if (!this.remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
            return Stub.getDefaultImpl().getVaid();
          }
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Uses code 1, matching the first case in onTransact. Reply layout is the exception header,
       * then an int.
       */
      public final boolean isSupported()
          throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
          if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
            return Stub.getDefaultImpl().isSupported();
          }
          reply.readException();
          return reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
