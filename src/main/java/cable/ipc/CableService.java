/*
 * Carries an IPCInvocation to another process through a Binder interface with three calls. invoke2
 * and query wait for an IPCInvokeResult, and send is fire-and-forget. The proxy and the stub share
 * one code mapping: 1 is invoke2, 2 is query and 3 is send. Each argument crosses as a presence
 * int followed by IPCInvocation.writeToParcel, and the stub reads it back with
 * IPCInvocation.CREATOR. Each result crosses as a presence int followed by writeValue of mResult,
 * and the proxy reads it with IPCInvokeResult.PARCEL_CREATOR. Changing a code, the descriptor or
 * the write order on one side requires the same change on the other.
 */
package cable.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.cable.IPCInvocation;
import com.iqiyi.cable.IPCInvokeResult;

public interface CableService extends IInterface {
    void send(IPCInvocation dataPkg) throws RemoteException;

    IPCInvokeResult query(IPCInvocation dataPkg) throws RemoteException;

    IPCInvokeResult invoke2(IPCInvocation dataPkg) throws RemoteException;

    abstract class ServiceStub extends Binder implements CableService {
        public ServiceStub() {
            this.attachInterface(this, "com.iqiyi.cable.IPCable");
        }

        public static CableService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.iqiyi.cable.IPCable");
            // A same-process caller gets the stub itself, with no parceling. Any other binder is
            // wrapped in a ServiceProxy, and a null binder yields null.
            return (((iin == null) || !(iin instanceof CableService))) ? new ServiceProxy(obj) : (CableService) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // interface descriptor query
                case 1598968902: {
                    reply.writeString("com.iqiyi.cable.IPCable");
                    return true;
                }
                case 1: {
                    // The token check runs before the payload is read, and a caller using another
                    // descriptor gets a SecurityException.
                    data.enforceInterface("com.iqiyi.cable.IPCable");
                    IPCInvocation _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = IPCInvocation.CREATOR.createFromParcel(data);
                    }
                    // writeNoException must come before the payload, because the proxy reads the
                    // exception header first, then the presence flag, then the result.
                    IPCInvokeResult _result = this.invoke2(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // Only mResult is written, through writeValue. Whatever PARCEL_CREATOR
                        // reads on the proxy side must match this layout.
                        _result.writeValue(reply, _result.mResult);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.iqiyi.cable.IPCable");
                    IPCInvocation _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = IPCInvocation.CREATOR.createFromParcel(data);
                    }
                    // This case has the same wire shape as code 1 and differs only in which method
                    // handles it.
                    IPCInvokeResult _result = this.query(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeValue(reply, _result.mResult);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.iqiyi.cable.IPCable");
                    IPCInvocation _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = IPCInvocation.CREATOR.createFromParcel(data);
                    }
                    // The proxy sends code 3 one-way and reads no reply, so nothing is written to
                    // reply.
                    this.send(_arg0);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class ServiceProxy implements CableService {
            public IBinder remote;

            public ServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void send(IPCInvocation dataPkg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iqiyi.cable.IPCable");
                    // A flag of 1 precedes the serialized invocation. A null argument is sent as a
                    // lone 0, which the stub turns back into null.
                    if (dataPkg != null) {
                        _data.writeInt(1);
                        dataPkg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // one-way call, no reply
                    this.remote.transact(3, _data, null, 1);
                } finally {
                    // Only a data parcel is obtained here, since a one-way call has no reply to
                    // read.
                    _data.recycle();
                }
            }

            @Override
            public IPCInvokeResult query(IPCInvocation dataPkg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IPCInvokeResult _result;
                try {
                    _data.writeInterfaceToken("com.iqiyi.cable.IPCable");
                    if (dataPkg != null) {
                        _data.writeInt(1);
                        dataPkg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // This call blocks until the stub has run query. readException then rethrows
                    // any exception the stub recorded, before the result is read.
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag means the service returned null, so null is returned here as well.
                    if (_reply.readInt() != 0) {
                        _result = IPCInvokeResult.PARCEL_CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is set on every path that reaches this line. If transact or unparceling
                // throws, the exception leaves after the finally block has recycled both parcels.
                return _result;
            }

            @Override
            public IPCInvokeResult invoke2(IPCInvocation dataPkg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IPCInvokeResult _result;
                try {
                    _data.writeInterfaceToken("com.iqiyi.cable.IPCable");
                    if (dataPkg != null) {
                        _data.writeInt(1);
                        dataPkg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // This is the same sequence as query, except that code 1 routes the call to
                    // invoke2 on the stub.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                         _result = IPCInvokeResult.PARCEL_CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
