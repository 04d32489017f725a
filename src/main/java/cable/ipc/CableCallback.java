/*
 * Delivers one result object, an IPCCallbackResult, back across a process boundary through a
 * Binder interface with a single call, onResult. CallbackProxy writes a presence flag and then the
 * result's fields, and sends transaction code 1 as a blocking call. CallbackStub receives that
 * code, rebuilds the result with IPCCallbackResult.CREATOR and passes it to the subclass's
 * onResult. asInterface decides whether a caller gets the stub itself or a proxy. Both sides must
 * agree on the descriptor string, the transaction code and the field layout.
 */
package cable.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.cable.IPCCallbackResult;

public interface CableCallback extends IInterface {

    void onResult(IPCCallbackResult callbackResult) throws RemoteException;

    abstract class CallbackStub extends Binder implements CableCallback {
        public CallbackStub() {
            // attachInterface registers this object under the descriptor, so queryLocalInterface
            // in the same process hands back this object instead of a proxy.
            this.attachInterface(this, "com.iqiyi.cable.IPCCallback");
        }

        public static CableCallback asInterface(IBinder obj) {
            if((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.iqiyi.cable.IPCCallback");
            // A caller in the same process gets the stub itself and skips parceling. A binder from
            // another process, or a local object of another type, is wrapped in a new
            // CallbackProxy.
            return (((iin == null) || !(iin instanceof CableCallback))) ? new CallbackProxy(obj) : (CableCallback)iin;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // interface descriptor query
                case 1598968902: {
                    reply.writeString("com.iqiyi.cable.IPCCallback");
                    return true;
                }
                case 1: {
                    // The caller's interface token is checked against the descriptor before any
                    // payload is read, and a mismatch throws SecurityException.
                    data.enforceInterface("com.iqiyi.cable.IPCCallback");
                    IPCCallbackResult _arg0 = null;
                    // The leading int is a presence flag: 0 means the caller passed null, so
                    // onResult receives null and nothing more is read.
                    if(data.readInt() != 0) {
                        _arg0 = IPCCallbackResult.CREATOR.createFromParcel(data);
                    }
                    this.onResult(_arg0);
                    // This marks success in the reply, which is what lets the proxy's
                    // readException return normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class CallbackProxy implements CableCallback {
            public IBinder remote;

            public CallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onResult(IPCCallbackResult callbackResult) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iqiyi.cable.IPCCallback");
                    if(callbackResult != null) {
                        _data.writeInt(1);
                        // The order result, callback id, method tag must match what IPCCallbackResult.CREATOR
                        // reads on the receiving side.
                        callbackResult.writeValue(_data, callbackResult.mResult);
                        _data.writeInt(callbackResult.mCallbackId);
                        _data.writeString(callbackResult.mMethodTag);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a blocking two-way call, so it returns only after the
                    // remote onResult has finished.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    // Parcels taken from obtain() go back to the pool here, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
