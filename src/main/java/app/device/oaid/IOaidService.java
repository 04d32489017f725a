/*
 * Defines a binder interface that reads OAID, VAID and AAID strings from a service and lets a
 * client register an IOpenDeviceIdCallback. Clients call Stub.asInterface on a binder. In the same
 * process it returns the local Stub; otherwise it returns a Proxy2 that writes each call into a
 * Parcel and transacts it. On the service side, Stub.onTransact reads the same Parcel layout and
 * dispatches to the abstract methods that a subclass implements.
 */
package app.device.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract under the descriptor org.velreren.video.util.oaid.IOaidService. The codes are 1
 * getOaid, 2 getVaid, 3 getAaid, 4 registerCallback and 5 unregisterCallback. Proxy and stub must
 * keep these numbers in step.
 */
public interface IOaidService extends IInterface {

    public static abstract class Stub extends Binder implements IOaidService {

        /**
         * Client-side proxy. Each method writes the interface token first, because the stub's
         * enforceInterface rejects a parcel without it.
         */
        public static class Proxy2 implements IOaidService {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // app.device.oaid.IOaidService
            public String getAaid() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.util.oaid.IOaidService");
                    this.remote.transact(3, data, reply, 0);
                    // readException rethrows any exception the service side wrote into the reply;
                    // on success the ID string follows the no-exception header.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.device.oaid.IOaidService
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.util.oaid.IOaidService");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.device.oaid.IOaidService
            public String getVaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.util.oaid.IOaidService");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // app.device.oaid.IOaidService
            public void registerCallback(IOpenDeviceIdCallback iOpenDeviceIdCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.util.oaid.IOaidService");
                    IBinder iBinder = null;
                    if (iOpenDeviceIdCallback != null) {
                        iBinder = iOpenDeviceIdCallback.asBinder();
                    }
                    // A null callback is sent as a null binder, which the stub turns back into a
                    // null interface through asInterface.
                    data.writeStrongBinder(iBinder);
                    // Flag 1 makes the call one-way: no reply parcel is passed, transact returns
                    // without waiting, and errors on the service side do not reach the caller.
                    this.remote.transact(4, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override // app.device.oaid.IOaidService
            public void unregisterCallback(IOpenDeviceIdCallback iOpenDeviceIdCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.util.oaid.IOaidService");
                    IBinder iBinder = null;
                    if (iOpenDeviceIdCallback != null) {
                        iBinder = iOpenDeviceIdCallback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(5, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }

        /**
         * Registering the descriptor here is what lets asInterface hand back this object, with no
         * proxy, inside the same process.
         */
        public Stub() {
            attachInterface(this, "org.velreren.video.util.oaid.IOaidService");
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // The nested checks dispatch codes 1 to 5. Any other code falls through to
            // Binder.onTransact, except the one that answers with the descriptor string.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                if (code != 1598968902) {
                                    return super.onTransact(code, parcel, reply, flags);
                                }
                                reply.writeString("org.velreren.video.util.oaid.IOaidService");
                                return true;
                            }
                            // The callback codes write nothing to the reply, which matches the
                            // one-way calls the proxy makes.
                            parcel.enforceInterface("org.velreren.video.util.oaid.IOaidService");
                            unregisterCallback(IOpenDeviceIdCallback.Stub.asInterface(parcel.readStrongBinder()));
                            return true;
                        }
                        parcel.enforceInterface("org.velreren.video.util.oaid.IOaidService");
                        registerCallback(IOpenDeviceIdCallback.Stub.asInterface(parcel.readStrongBinder()));
                        return true;
                    }
                    parcel.enforceInterface("org.velreren.video.util.oaid.IOaidService");
                    String aaid = getAaid();
                    // writeNoException must come before the string, because the proxy's
                    // readException consumes that header before readString.
                    reply.writeNoException();
                    reply.writeString(aaid);
                    return true;
                }
                parcel.enforceInterface("org.velreren.video.util.oaid.IOaidService");
                String vaid = getVaid();
                reply.writeNoException();
                reply.writeString(vaid);
                return true;
            }
            parcel.enforceInterface("org.velreren.video.util.oaid.IOaidService");
            String oaid = getOaid();
            reply.writeNoException();
            reply.writeString(oaid);
            return true;
        }

        public static IOaidService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface gives the Stub itself when the binder lives in this process, so
            // calls skip parceling; otherwise a Proxy2 wraps the remote binder. A null binder
            // gives null.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("org.velreren.video.util.oaid.IOaidService");
            if (queryLocalInterface != null && (queryLocalInterface instanceof IOaidService)) {
                return (IOaidService) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }
    }

    String getAaid() throws RemoteException;

    String getOaid() throws RemoteException;

    String getVaid() throws RemoteException;

    void registerCallback(IOpenDeviceIdCallback iOpenDeviceIdCallback) throws RemoteException;

    void unregisterCallback(IOpenDeviceIdCallback iOpenDeviceIdCallback) throws RemoteException;
}
