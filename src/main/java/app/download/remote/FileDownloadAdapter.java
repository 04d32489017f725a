/*
 * Hands each callback bean to UseUpDialogListener.process, but only while DownloadAgent has a
 * shared instance; otherwise the call throws a NullPointerException. The constructor keeps nothing
 * from its argument.
 */
package app.download.remote;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

import app.download.ipc.aidl.DownloadCoreCallback;

public class FileDownloadAdapter extends DownloadCoreCallback.DownloadCoreCallbackStub {
    public FileDownloadAdapter(PhoneVerifyCallback callback) {
    }

    @Override
    public void onNotify(FileDownloadExBean bean) {
        // Fails fast when the shared instance is unavailable
        if (DownloadAgent.getInstance() == null) {
            throw null;
        }
        UseUpDialogListener.process(bean);
    }

    @Override
    public FileDownloadExBean onQuery(FileDownloadExBean bean) {
        if (DownloadAgent.getInstance() == null) {
            throw null;
        }
        UseUpDialogListener.process(bean);
        // Whatever process did with the bean, a query is always answered with null.
        return null;
    }
}
