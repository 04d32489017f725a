/*
 * Static entry points that turn download requests into FileDownloadExBean actions and dispatch
 * them to RemoteDownloadManager. Adding a task goes through runWhenBound, which binds the download
 * service if needed and runs the callback once binding succeeds; a fresh bind also starts the
 * periodic download. Start, stop, delete and refresh are fire-and-forget dispatches, with the task
 * ID stored under the "url" key. getDownloadStatus instead queries the core interface
 * synchronously and returns a sentinel when no answer comes back.
 */
package file.download.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import app.video.download.engine.file.agent.FileDownloadAgent;
import app.download.ipc.aidl.DownloadCoreAidl;
import app.download.listener.FileDownloadListener;
import app.download.remote.GroupTaskListener;
import app.video.download.engine.file.remote.RemoteDownloadManager;
import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

import java.util.ArrayList;

import log.core.DebugLog2;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import fingerprint.core.FingerPrintUtils;

/**
 * 文件下载接口
 */
public class FileDownloadApi {

    /**
     * Used by runWhenBound: onBound runs once the service is bound, or at once if it already was;
     * onBindFailed runs when binding reports an error.
     */
    public interface BindCallback {

        void onBound();

        void onBindFailed();
    }

    /**
     * Always returns null; addDownloadTask calls it and ignores the result.
     */
    public static synchronized DownloadServiceProxy getDownloaderService(){
        return null;
    }

    /**
     * 下载接口
     */
    public static void addDownloadTask(final Context context, final FileDownloadObject fileObject, final FileDownloadListener listener) {
        runWhenBound(context, new BindCallback() {
            @Override
            public void onBound() {
                app.download.agent.FileDownloadAgent.fixDownloadPath(context, fileObject);
                FileDownloadObject objectRef = fileObject;
                // A null object or one with an empty fileId is never dispatched; the listener, if
                // present, still gets onStart, and for the empty-id case errorInfo is set first so
                // the caller can see why.
                if (objectRef == null) {
                    DebugLog2.errorArgs(FileDownloadAgent.TAG, "add file download task failed,file download object is null");
                    if (listener != null) listener.onStart(objectRef);
                } else {
                    if (TextUtils.isEmpty(objectRef.fileId)) {
                        DebugLog2.errorArgs(FileDownloadAgent.TAG, "add file download task failed,file id is null");
                        if (listener != null) {
                            objectRef.errorInfo = "file id is null";
                            listener.onStart(objectRef);
                        }
                    } else {
                        DebugLog2.debugArgs(FileDownloadAgent.TAG, objectRef.getFileName(), ",业务类型:" , objectRef.getBizType());
                        getDownloaderService();
                        DebugLog2.infoObject(FileDownloadAgent.TAG, "开关接口实现为空");

                        DebugLog2.errorArgs(FileDownloadAgent.TAG, "add file download task,use universal downloader to download");
                        long start = System.currentTimeMillis();

                        // Action 1001 carries the file object, and the listener rides along as the
                        // bean's attached object.
                        FileDownloadExBean exBean = new FileDownloadExBean(1001);
                        exBean.setFileObject(objectRef);
                        exBean.setObject(listener);
                        RemoteDownloadManager.getInstance().dispatch(exBean);

                        // The elapsed time logged covers only the dispatch call, measured from
                        // start.
                        DebugLog2.debugArgs(FileDownloadAgent.TAG, "add file download task：",
                                        app.download.agent.FileDownloadAgent.wrapWithBrackets(objectRef.getFileName()),
                                        app.download.agent.FileDownloadAgent.getTimeDiff(start),
                                        "[Tid-" + Thread.currentThread().getName() + "]");
                    }
                }
            }

            @Override
            public void onBindFailed() {
                DebugLog2.errorArgs(FileDownloadAgent.TAG, "add file download task failed,for bind failed");
            }

        });
    }


    /**
     * 开始下载: starts the task again after stopDownload, or lets its queue run it.
     *
     * @param taskID 任务ID
     */
    public static void startDownload(String taskID) {
        FileDownloadExBean exBean = new FileDownloadExBean();
        exBean.setActionId(1006);
        Bundle data = new Bundle();
        // The task ID travels under the key url; stopDownload, deleteDownload and
        // getDownloadStatus use the same key.
        data.putString("url", taskID);
        exBean.setBundle(data);
        RemoteDownloadManager.getInstance().dispatch(exBean);
    }

    /**
     * 停止下载
     *
     * @param taskID 任务ID
     */
    public static void stopDownload(String taskID) {
        FileDownloadExBean exBean = new FileDownloadExBean();
        exBean.setActionId(1007);
        Bundle data = new Bundle();
        data.putString("url", taskID);
        exBean.setBundle(data);
        RemoteDownloadManager.getInstance().dispatch(exBean);
    }

    /**
     * 删除下载
     *
     * @param taskID 任务ID
     */
    public static void deleteDownload(String taskID) {
        FileDownloadExBean exBean = new FileDownloadExBean();
        exBean.setActionId(1009);
        Bundle data = new Bundle();
        data.putString("url", taskID);
        exBean.setBundle(data);
        RemoteDownloadManager.getInstance().dispatch(exBean);
    }

    /**
     * 查询下载状态
     *
     * @param taskID 任务ID
     */
    public static int getDownloadStatus(String taskID) {
        FileDownloadExBean exBean = new FileDownloadExBean();
        exBean.setActionId(1008);
        Bundle data = new Bundle();
        data.putString("url", taskID);
        exBean.setBundle(data);

        // Unlike the other methods, this one calls query on the core directly instead of
        // dispatching, so it can return a result.
        DownloadCoreAidl downloader = RemoteDownloadManager.getInstance().downloadCore;
        FileDownloadExBean fileDownloadExBean = null;
        if (downloader != null) {
            try {
                // RemoteException and NullPointerException are logged and leave the bean null,
                // which leads to the -999 return.
                fileDownloadExBean = downloader.query(exBean);
            } catch (RemoteException e) {
                FingerPrintUtils.logThrowable(e);
            } catch (NullPointerException e) {
                FingerPrintUtils.logException(e);
            }
        } else {
            DebugLog2.debugArgs("FileDownloadManager", "get message when mUniversalDownloader is null");
        }
        if (fileDownloadExBean != null) {
            return fileDownloadExBean.getiValue1();
        } else {
            // -999 means no answer: no core interface, a failed query, or a null reply.
            return -999;
        }
    }

    /*
     * 刷新下载状态
     */
    public static void refreshDownloadState() {
        FileDownloadExBean exBean = new FileDownloadExBean();
        // Action 1013 is what the periodic handler's resume, foreground and background messages
        // end up sending through this method.
        exBean.setActionId(1013);
        RemoteDownloadManager.getInstance().dispatch(exBean);
    }


    public static void prefetchUrl(FileDownloadObject object) {
        // A null object is ignored; otherwise only its fileId is sent, as a one-element URL list
        // under action 1003.
        if (object == null) {
            return;
        }
        FileDownloadExBean exBean = new FileDownloadExBean();
        exBean.setActionId(1003);
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(object.fileId);
        exBean.setUrlList(urlList);
        RemoteDownloadManager.getInstance().dispatch(exBean);
    }

    /**
     * 用于文件下载服务绑定
     */
    public static void runWhenBound(final Context context, final BindCallback callback) {
        // Without a context nothing happens and neither callback runs.
        if (context == null) {
            return;
        }
        try {
            // If the service is already bound, onBound runs synchronously on the caller's thread;
            // otherwise it runs from the bind listener's onComplete.
            if (!RemoteDownloadManager.getInstance().isBound()) {
                DebugLog2.debugArgs(FileDownloadAgent.TAG, "file download service is not bind");

                RemoteDownloadManager.getInstance().bind(context, new GroupTaskListener() {
                    @Override
                    public void onError(String errorMsg) {
                        DebugLog2.debugArgs(FileDownloadAgent.TAG, "file download service bindFail");
                        if (callback != null) {
                            callback.onBindFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                        DebugLog2.debugArgs(FileDownloadAgent.TAG, "file download service bindSuccess");
                        if (callback != null) {
                            // The periodic download is started only after a fresh bind with a
                            // non-null callback, not when the service was already bound.
                            callback.onBound();
                            // 开启周期下载
                            FileDownloadAgent.startPeriodicDownload();
                        }
                    }
                });
            } else if (callback != null) {
                callback.onBound();
            }
        } catch (VerifyError e) {
            FingerPrintUtils.logThrowable(e);
        }

    }
}
