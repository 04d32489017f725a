/*
 * Binder callback through which a service pushes an OaidInfo back to a client. It is built the
 * same way as IOaidService, with a local Stub and a parceling Proxy2 under its own descriptor. Its
 * one method, code 1, is a two-way call: the proxy waits for the reply and rethrows any exception
 * the stub reports.
 */
package app.device.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.util.oaid.OaidInfo;

public interface IOpenDeviceIdCallback extends IInterface {

    public static abstract class Stub extends Binder implements IOpenDeviceIdCallback {

        public static class Proxy2 implements IOpenDeviceIdCallback {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // app.device.oaid.IOpenDeviceIdCallback
            public void onOaidInfo(OaidInfo oaidInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.util.oaid.IOpenDeviceIdCallback");
                    // A leading int marks presence: 1 followed by the parceled OaidInfo, or 0 for
                    // null. onTransact reads the int first and only then calls OaidInfo.CREATOR,
                    // so both sides must keep this order.
                    if (oaidInfo != null) {
                        data.writeInt(1);
                        oaidInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Registering the descriptor lets asInterface return this object directly when caller and
         * callback share a process.
         */
        public Stub() {
            attachInterface(this, "org.velreren.video.util.oaid.IOpenDeviceIdCallback");
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, parcel, reply, flags);
                }
                reply.writeString("org.velreren.video.util.oaid.IOpenDeviceIdCallback");
                return true;
            }
            // enforceInterface checks the token the proxy wrote and throws on a mismatch before
            // any data is read.
            parcel.enforceInterface("org.velreren.video.util.oaid.IOpenDeviceIdCallback");
            onOaidInfo(parcel.readInt() != 0 ? OaidInfo.CREATOR.createFromParcel(parcel) : null);
            reply.writeNoException();
            return true;
        }

        public static IOpenDeviceIdCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("org.velreren.video.util.oaid.IOpenDeviceIdCallback");
            if (queryLocalInterface != null && (queryLocalInterface instanceof IOpenDeviceIdCallback)) {
                return (IOpenDeviceIdCallback) queryLocalInterface;
            }
            return new Proxy2(iBinder);
        }
    }

    void onOaidInfo(OaidInfo oaidInfo) throws RemoteException;
}
