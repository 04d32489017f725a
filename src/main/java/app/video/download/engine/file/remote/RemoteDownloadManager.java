package app.video.download.engine.file.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.download.ipc.aidl.DownloadCoreAidl;
import app.download.remote.GroupTaskListener;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import log.core.DebugLog2;

/**
 * The app side of the file download core: binds QiyiDownloadCoreService and hands each request
 * bean to its binder. While the core is not bound, a request is dropped with a log line; callers
 * bind first (FileDownloadApi.runWhenBound).
 */
public final class RemoteDownloadManager {
    private static final String TAG = "RemoteDownloadManager";
    private static final RemoteDownloadManager INSTANCE = new RemoteDownloadManager();

    /** The bound core; null until the service connects and after it goes away. */
    public volatile DownloadCoreAidl downloadCore;

    private RemoteDownloadManager() {
    }

    public static RemoteDownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean isBound() {
        return downloadCore != null;
    }

    /** Binds the download core; the listener hears onComplete once bound, or onError. */
    public void bind(Context context, final GroupTaskListener listener) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadCore = DownloadCoreAidl.DownloadCoreAidlStub.asInterface(service);
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                downloadCore = null;
            }
        };
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        boolean bound = app.bindService(new Intent(app, QiyiDownloadCoreService.class), connection, Context.BIND_AUTO_CREATE);
        if (!bound && listener != null) {
            listener.onError("bind download service failed");
        }
    }

    /** Sends the request to the core. */
    public void dispatch(FileDownloadExBean bean) {
        DownloadCoreAidl core = downloadCore;
        if (core == null) {
            DebugLog2.debugArgs(TAG, "download core not bound, request dropped: ", bean.getActionId());
            return;
        }
        try {
            core.submit(bean);
        } catch (RemoteException e) {
            DebugLog2.debugArgs(TAG, "dispatch failed: ", e);
        }
    }
}
