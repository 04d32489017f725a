/*
 * Defines the reverse Binder channel through which the download service reports to a client:
 * onNotify pushes a bean one-way, while onQuery blocks until the client hands a bean back. It uses
 * the same scheme as the core interface. The client's callback object travels as a binder through
 * registerCallback, and the receiving side turns it back into a callback with asInterface. Each
 * proxy call writes the token and a nullable bean under a fixed code, and the stub's onTransact in
 * the client's process decodes it and calls the client's implementation.
 */
package app.download.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

public interface DownloadCoreCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class DownloadCoreCallbackStub extends Binder implements DownloadCoreCallback
  {
    /**
     * Must equal the token used by the proxy in the other process, or enforceInterface rejects
     * every incoming call.
     */
    private static final String DESCRIPTOR = "com.iqiyi.video.download.filedownload.ipc.aidl.IDownloadCoreCallback";
    /** Construct the stub at attach it to the interface. */
    public DownloadCoreCallbackStub()
    {
      // Attaching makes asInterface return this object itself, not a proxy, when the service runs
      // in the client's process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an app.download.ipc.aidl.DownloadCoreCallback interface,
     * generating a proxy if needed.
     */
    public static DownloadCoreCallback asInterface(IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // The instanceof check guards against a different interface registered under the same token.
      if (((iin!=null)&&(iin instanceof DownloadCoreCallback))) {
        return ((DownloadCoreCallback)iin);
      }
      return new DownloadCoreCallbackProxy(obj);
    }
    @Override public IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onNotify:
        {
          data.enforceInterface(descriptor);
          FileDownloadExBean _arg0;
          // A 0 marker means the sender passed null; 1 means a bean body follows.
          if ((0!=data.readInt())) {
            _arg0 = FileDownloadExBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          // No reply is written because onNotify arrives as a one-way call whose caller never
          // reads one.
          this.onNotify(_arg0);
          return true;
        }
        case TRANSACTION_onQuery:
        {
          data.enforceInterface(descriptor);
          FileDownloadExBean _arg0;
          if ((0!=data.readInt())) {
            _arg0 = FileDownloadExBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          FileDownloadExBean _result = this.onQuery(_arg0);
          // The exception header goes first so the proxy's readException finds it before the
          // marker.
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            // Result is written as marker 1 plus body, or a lone 0 for null, mirroring how
            // arguments are sent.
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    public static class DownloadCoreCallbackProxy implements DownloadCoreCallback
    {
      /**
       * Binder of the client's callback stub, held by whoever received it through
       * registerCallback.
       */
      public IBinder mRemote;
      public DownloadCoreCallbackProxy(IBinder remote)
      {
        mRemote = remote;
      }
      @Override public IBinder asBinder()
      {
        return mRemote;
      }
      @Override public void onNotify(FileDownloadExBean bean) throws RemoteException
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
          // FLAG_ONEWAY lets the service push notifications without waiting on a slow client;
          // client-side exceptions are not reported back.
          mRemote.transact(DownloadCoreCallbackStub.TRANSACTION_onNotify, _data, null, FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      @Override public FileDownloadExBean onQuery(FileDownloadExBean bean) throws RemoteException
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
          // Waits for the client's onQuery to finish, so the calling service thread is held for
          // that whole time.
          mRemote.transact(DownloadCoreCallbackStub.TRANSACTION_onQuery, _data, _reply, 0);
          // Surfaces an exception the client side wrote in place of a result before the marker is
          // read.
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
    }
    /**
     * Numbering is independent of the core interface's codes because each stub dispatches only its
     * own transactions.
     */
    static final int TRANSACTION_onNotify = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onQuery = (IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void onNotify(FileDownloadExBean bean) throws RemoteException;
  public FileDownloadExBean onQuery(FileDownloadExBean bean) throws RemoteException;
}
