/*
 * Defines a Binder interface for passing download beans to a download service and subscribing to
 * its callbacks. The stub side unpacks incoming transactions and the proxy side packs outgoing
 * calls. A client gets an instance through asInterface, which returns the service object directly
 * in the same process and otherwise wraps the remote binder in a proxy. Each proxy method writes
 * the interface token, then its arguments, and sends a fixed transaction code. onTransact matches
 * that code, checks the token and reads the arguments back in the same order before calling the
 * concrete implementation, so both sides must agree on token, codes and field order.
 */
package app.download.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

public interface DownloadCoreAidl extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class DownloadCoreAidlStub extends Binder implements DownloadCoreAidl
  {
    /**
     * Interface token written first by every proxy call and checked by enforceInterface here;
     * queryLocalInterface also looks it up, so changing it on one side only breaks every call.
     */
    private static final String DESCRIPTOR = "com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreAidl";
    /** Construct the stub at attach it to the interface. */
    public DownloadCoreAidlStub()
    {
      // Registers this object under the token so that queryLocalInterface on this binder returns
      // it, which lets asInterface skip the proxy when caller and service share a process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an app.download.ipc.aidl.DownloadCoreAidl interface,
     * generating a proxy if needed.
     */
    public static DownloadCoreAidl asInterface(IBinder obj)
    {
      // A null binder yields a null interface rather than a proxy around nothing.
      if ((obj==null)) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof DownloadCoreAidl))) {
        return ((DownloadCoreAidl)iin);
      }
      // The binder lives in another process, so calls must be marshalled through a proxy.
      return new DownloadCoreAidlProxy(obj);
    }
    @Override public IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Unknown codes fall through to the default branch, so the code values below must match the
      // proxy's constants exactly.
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_submit:
        {
          data.enforceInterface(descriptor);
          FileDownloadExBean _arg0;
          // A nullable bean is sent as an int marker followed by its body: null arrives as a
          // single 0, a real bean as 1 and then its fields.
          if ((0!=data.readInt())) {
            _arg0 = FileDownloadExBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          // No writeNoException here: the proxy sends submit with FLAG_ONEWAY and no reply parcel,
          // so nothing written to reply would reach the caller.
          this.submit(_arg0);
          return true;
        }
        case TRANSACTION_query:
        {
          data.enforceInterface(descriptor);
          FileDownloadExBean _arg0;
          if ((0!=data.readInt())) {
            _arg0 = FileDownloadExBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          FileDownloadExBean _result = this.query(_arg0);
          // The reply must follow the order the proxy reads it: exception header, then the null
          // marker, then the bean.
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            // PARCELABLE_WRITE_RETURN_VALUE marks this write as a method result, as the Parcelable
            // contract defines.
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_unregisterCallback:
        {
          data.enforceInterface(descriptor);
          DownloadCoreCallback _arg0;
          // In a cross-process call this yields a proxy over the caller's callback binder; a null
          // binder gives a null callback.
          _arg0 = DownloadCoreCallback.DownloadCoreCallbackStub.asInterface(data.readStrongBinder());
          this.unregisterCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_registerCallback:
        {
          data.enforceInterface(descriptor);
          DownloadCoreCallback _arg0;
          _arg0 = DownloadCoreCallback.DownloadCoreCallbackStub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Lets Binder answer the platform's own codes and return false for anything else.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    public static class DownloadCoreAidlProxy implements DownloadCoreAidl
    {
      /**
       * Binder of the service side; every call on this proxy is sent through it.
       */
      public IBinder mRemote;
      public DownloadCoreAidlProxy(IBinder remote)
      {
        mRemote = remote;
      }
      @Override public IBinder asBinder()
      {
        return mRemote;
      }
      @Override public void submit(FileDownloadExBean bean) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((bean!=null)) {
            _data.writeInt(1);
            bean.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // One-way transact returns without waiting for the service, so submit gives no result
          // and does not see exceptions thrown on the service side.
          mRemote.transact(DownloadCoreAidlStub.TRANSACTION_submit, _data, null, FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      @Override public FileDownloadExBean query(FileDownloadExBean bean) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        FileDownloadExBean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((bean!=null)) {
            _data.writeInt(1);
            bean.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // Blocks until the service's query returns.
          mRemote.transact(DownloadCoreAidlStub.TRANSACTION_query, _data, _reply, 0);
          // Rethrows an exception the service side reported instead of a result, so it has to be
          // read before the marker int.
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = FileDownloadExBean.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void registerCallback(DownloadCoreCallback callback)
      {
        try {
          Parcel _data = Parcel.obtain();
          Parcel _reply = Parcel.obtain();
          try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Sends the callback's binder, which for a local stub is the stub itself, so the
            // service can call back into this process.
            _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
            mRemote.transact(DownloadCoreAidlStub.TRANSACTION_registerCallback, _data, _reply, 0);
            _reply.readException();
          }
          finally {
            _reply.recycle();
            _data.recycle();
          }
        }
        catch (RemoteException e) {
          // registerCallback does not declare RemoteException, so the failure is rethrown
          // unchecked instead of being wrapped.
          throw sneakyThrow(e);
        }
      }
      @Override public void unregisterCallback(DownloadCoreCallback callback) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(DownloadCoreAidlStub.TRANSACTION_unregisterCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      // Rethrows a checked exception without declaring it.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
      {
        // The cast to T is erased, so the original exception is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
        // sees the branch end.
        throw (T) thrown;
      }
    }
    /**
     * Codes count up from FIRST_CALL_TRANSACTION; a peer that numbers them differently would
     * dispatch to the wrong method.
     */
    static final int TRANSACTION_submit = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_query = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 3);
  }
  /**
   * Sent one-way: returns as soon as the bean is queued.
   */
  public void submit(FileDownloadExBean bean) throws RemoteException;
  /**
   * Synchronous round trip; a null bean goes through as the 0 marker and a null result comes back
   * the same way.
   */
  public FileDownloadExBean query(FileDownloadExBean bean) throws RemoteException;
  public void registerCallback(DownloadCoreCallback callback);
  public void unregisterCallback(DownloadCoreCallback callback) throws RemoteException;
}
