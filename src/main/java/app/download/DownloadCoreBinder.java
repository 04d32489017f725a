/*
 * Binder stub that serves remote download calls through the process-wide DownloadManager built
 * from the service's context. Registering and unregistering callbacks go to the manager's
 * RemoteCallbackList. submit and query pass the request bean through ExBeanConverter to the
 * download manager of the current RemoteMessageProcessor session. When no session exists, submit
 * does nothing and query returns null.
 */
package app.download;

import app.download.remote.ExBeanConverter;
import app.download.remote.RemoteMessageProcessor;
import app.download.ipc.aidl.DownloadCoreAidl;
import app.download.ipc.aidl.DownloadCoreCallback;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;
import log.core.DebugLog2;

public class DownloadCoreBinder extends DownloadCoreAidl.DownloadCoreAidlStub {

    public final QiyiDownloadCoreService service;

    public DownloadCoreBinder(QiyiDownloadCoreService service) {
        this.service = service;
    }

    /**
     * 注册本地回调
     *
     * @param callback 注册下载器回调
     */
    @Override
    public void registerCallback(DownloadCoreCallback callback) {
        DownloadManager manager = DownloadManager.getInstance(service.context);
        // Precondition: callback is non-null, because toString() is called on it for the log
        // before it is registered.
        DebugLog2.debugArgs("DownloadCoreManager", "registerCallback = ", callback.toString());
        manager.callbacks.register(callback);
    }

    /**
     * 将请求交给下载会话处理
     *
     * @param task 描述下载任务的请求对象
     */
    @Override
    public void submit(FileDownloadExBean task) {
        // The session is looked up on every call, and the null check turns the request into a
        // no-op when no session is set.
        RemoteMessageProcessor session = DownloadManager.getInstance(service.context).session;
        if (session != null) {
            ExBeanConverter.convert(task, session.downloadManager);
        }
    }

    /**
     * 取消注册监听器
     *
     * @param callback 下载器回调对象.
     */
    @Override
    public void unregisterCallback(DownloadCoreCallback callback) {
        DownloadManager manager = DownloadManager.getInstance(service.context);
        // Same precondition as registerCallback: a null callback fails here at toString().
        DebugLog2.debugArgs("DownloadCoreManager", "unregisterCallback = ", callback.toString());
        manager.callbacks.unregister(callback);
    }

    /**
     * 将请求交给下载会话处理并返回结果.
     *
     * @param mission 对应的描述下载任务的描述类.
     * @return 处理结果, 下载会话不存在时为 null.
     */
    @Override
    public FileDownloadExBean query(FileDownloadExBean mission) {
        RemoteMessageProcessor session = DownloadManager.getInstance(service.context).session;
        return session != null ? ExBeanConverter.convert(mission, session.downloadManager) : null;
    }
}
