/*
 * Binder interface whose single call, onDownload, delivers an AdAppDownloadBean across processes,
 * together with the receiving-side stub. AdAppDownloadStub attaches itself under DESCRIPTOR. Its
 * onTransact answers descriptor queries, unpacks the bean for the one declared transaction and
 * hands it to onDownload. Any other code goes to Binder's default handling.
 */
package app.modules.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;

/**
 * app 下载回调，接收来自外部的 AdAppDownloadBean 数据
 */
public interface AdAppDownloadCallback extends IInterface {

    void onDownload(AdAppDownloadBean bean);


    abstract class AdAppDownloadStub extends Binder implements AdAppDownloadCallback {
        private static final String DESCRIPTOR = "org.velreren.video.module.adappdownload.AdAppDownloadCallback";
        /**
         * A sender must use this code together with the same descriptor for enforceInterface to
         * accept the call and for it to reach onDownload.
         */
        static final int TRANSACTION_onDownload = IBinder.FIRST_CALL_TRANSACTION + 0;

        public AdAppDownloadStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_onDownload) {
                data.enforceInterface(DESCRIPTOR);
                AdAppDownloadBean bean = null;
                // A leading int of 0 marks a null bean; any other value means a parcelled bean
                // follows, so onDownload can receive null.
                if (data.readInt() != 0) {
                    bean = AdAppDownloadBean.CREATOR.createFromParcel(data);
                }
                this.onDownload(bean);
                // Written only after onDownload returns, so a caller waiting on the reply sees
                // success once handling has finished.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

}
