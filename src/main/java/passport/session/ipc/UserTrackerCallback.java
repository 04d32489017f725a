/*
 * Binder interface that carries one event across processes: a change from a last user to a new
 * user. The proxy writes each user as a presence flag followed by the parcelled UserInfo. The stub
 * reads them back in the same order before calling onUserChanged. asInterface returns the local
 * object for an in-process binder and a proxy otherwise.
 */
package passport.session.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.passportsdk.model.UserInfo;

public interface UserTrackerCallback extends IInterface {
    void onUserChanged(UserInfo user, UserInfo lastUser) throws RemoteException;

    abstract class UserTrackerCallbackStub extends Binder implements  UserTrackerCallback {
        public UserTrackerCallbackStub() {
            this.attachInterface((IInterface) this, "com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb");
        }

        /**
         * Looks up the callback descriptor. A null binder gives null.
         */
        public static UserTrackerCallback asInterface(IBinder obj) {

            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface("com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb");
            if (localInterface != null && localInterface instanceof UserTrackerCallback) {
                return (UserTrackerCallback)localInterface;
            }
            return new UserTrackerCallbackProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

      switch(code) {
        case 1:
          data.enforceInterface("com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb");
          UserInfo u1;
          UserInfo u2;
          // Each user is preceded by an int flag: 0 means null, and any other value means a
          // parcelled UserInfo follows. The order, new user then last user, must match the proxy,
          // or fields would be read into the wrong object.
          if(data.readInt() != 0)
            u1 = UserInfo.CREATOR.createFromParcel(data);
          else
            u1 = null;

          if(data.readInt() != 0)
            u2 = UserInfo.CREATOR.createFromParcel(data);
          else
            u2 = null;

          this.onUserChanged(u1, u2);
          reply.writeNoException();

          return true;
        // Descriptor query, answered with the callback descriptor.
        case IBinder.INTERFACE_TRANSACTION:
          reply.writeString("com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb");

          return true;
      }

            // Other codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

    public static class UserTrackerCallbackProxy implements UserTrackerCallback{

        public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public UserTrackerCallbackProxy(IBinder remote) {

        this.remote = remote;
    }

    @Override
    public void onUserChanged(UserInfo user, UserInfo lastUser) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb");
            // Writes 1 and then the user, or 0 alone for null. For example, (u, null) produces 1,
            // u's fields, 0.
            if (user != null) {
                _data.writeInt(1);
                user.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }

            if (lastUser != null) {
                _data.writeInt(1);
                lastUser.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }

            // Blocking call under code 1. readException rethrows any exception the remote side
            // recorded.
            this.remote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            // The parcels return to the pool even when the transaction fails.
            _reply.recycle();
            _data.recycle();
        }

    }
}
    }
}
