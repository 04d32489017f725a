/*
 * Binder interface through which one process registers or unregisters a UserTrackerCallback with
 * another. The stub turns incoming transactions 1 and 2 into registerCallback and
 * unregisterCallback. The proxy packs the same two calls into parcels for a remote binder.
 * asInterface chooses between the two: a binder from the same process yields the local object, and
 * any other binder is wrapped in a proxy.
 */
package passport.session.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUserTracker extends IInterface {

    void registerCallback(UserTrackerCallback callback) throws RemoteException;

    void unregisterCallback(UserTrackerCallback callback) throws RemoteException;

    abstract class UserTrackerStub extends Binder
            implements IUserTracker {

        public UserTrackerStub() {
            this.attachInterface((IInterface)this, "com.iqiyi.passportsdk.internal.ipc.IUserTracker");
        }

        /**
         * Null in gives null out. The local lookup skips parcel marshalling when caller and
         * service share a process.
         */
        public static IUserTracker asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface("com.iqiyi.passportsdk.internal.ipc.IUserTracker");
            if (localInterface != null && localInterface instanceof IUserTracker) {
                return (IUserTracker)localInterface;
            }
            return new UserTrackerProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

      // Each call code first checks the interface token, so a parcel written for another interface
      // throws SecurityException before any method runs. The callback binder is turned back into a
      // callback by its own asInterface, so a null binder arrives as a null callback.
      switch(code) {
    // Answers the descriptor query Binder uses to identify the interface.
    case INTERFACE_TRANSACTION:
        reply.writeString("com.iqiyi.passportsdk.internal.ipc.IUserTracker");
      return true;
        case 1:
            data.enforceInterface("com.iqiyi.passportsdk.internal.ipc.IUserTracker");
            this.registerCallback(UserTrackerCallback.UserTrackerCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        case 2:
            data.enforceInterface("com.iqiyi.passportsdk.internal.ipc.IUserTracker");
            this.unregisterCallback(UserTrackerCallback.UserTrackerCallbackStub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }

        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
      }

    public static class UserTrackerProxy implements IUserTracker {
        public IBinder remote;

        public UserTrackerProxy(IBinder remote) {

  this.remote = remote;
}

@Override
public IBinder asBinder() {
    return this.remote;
}

@Override
public void registerCallback(UserTrackerCallback callback) throws RemoteException {

    // Both parcels come from the pool and are recycled in finally, even when transact or
    // readException throws.
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();

    try {
        _data.writeInterfaceToken("com.iqiyi.passportsdk.internal.ipc.IUserTracker");
        // A null callback is sent as a null binder, which the stub turns back into null.
        _data.writeStrongBinder(callback != null ? callback.asBinder() : (IBinder)null);
        // Flags 0 make this a blocking two-way call. readException rethrows any exception the
        // service wrote into the reply.
        this.remote.transact(1, _data, _reply, 0);
        _reply.readException();
    } finally {
        _reply.recycle();
        _data.recycle();
    }
}

@Override
public void unregisterCallback(UserTrackerCallback callback) throws RemoteException {

    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();

        try {
            _data.writeInterfaceToken("com.iqiyi.passportsdk.internal.ipc.IUserTracker");
            _data.writeStrongBinder(callback != null ? callback.asBinder() : (IBinder)null);
            // Same layout as registerCallback, sent under code 2.
            this.remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }

    }
    }
    }
}
