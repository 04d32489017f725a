/*
 * Bind callback that, once the download service is bound, runs each file object through
 * fixDownloadPath and then sends the whole list with the group listener as a single action-1010
 * request to RemoteDownloadManager. If binding fails it only logs, so the group listener is never
 * called.
 */
package file.download.manager;

import android.content.Context;

import app.video.download.engine.file.agent.FileDownloadAgent;
import app.download.listener.GroupListener;
import app.video.download.engine.file.remote.RemoteDownloadManager;
import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

import java.util.List;

import log.core.DebugLog2;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class BatchAddTask implements FileDownloadApi.BindCallback {
    public final Context context;
    public final List<FileDownloadObject> fileObjects;
    public final GroupListener callback;

    public BatchAddTask(Context ctx,
                        List<FileDownloadObject> fileObjects,
                        GroupListener callback) {
        this.context = ctx;
        this.fileObjects = fileObjects;
        this.callback = callback;
    }

    @Override
    public void onBound() {
        Context ctx = context;
        for (FileDownloadObject fileObject : fileObjects) {
            // Runs before the dispatch below, so every object has been through fixDownloadPath
            // before the list is sent.
            app.download.agent.FileDownloadAgent.fixDownloadPath(ctx, fileObject);
        }
        List<FileDownloadObject> fileObjects = this.fileObjects;
        GroupListener listener = callback;
        FileDownloadExBean exBean = new FileDownloadExBean();
        exBean.setActionId(1010);
        exBean.setFileObjectList(fileObjects);
        exBean.setObject(listener);
        RemoteDownloadManager.getInstance().dispatch(exBean);
    }

    @Override
    public void onBindFailed() {
        DebugLog2.errorArgs(FileDownloadAgent.TAG, "add file download task failed,for bind failed");
    }
}
