package app.download.remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.download.DownloadManager;
import app.download.listener.FileDownloadListener;
import app.download.listener.GroupListener;
import app.lib.download.file.core.controller.FileDownloadController;
import log.core.DebugLog2;

/**
 * Carries out a request bean a client sends the download core (FileDownloadApi's actions): 1001
 * add a file (the bean's object is its listener), 1010 add a list of files (run one after
 * another, on the serial queue), 1006 start (again), 1007 stop, 1009 delete and 1008 the status of
 * the task whose id the bundle holds under "url", 1013 start the waiting tasks. Returns the reply bean of a query,
 * else null.
 */
public final class ExBeanConverter {
    private ExBeanConverter() {
    }

    public static FileDownloadExBean convert(FileDownloadExBean bean, DownloadManager manager) {
        if (bean == null || manager == null || manager.storage == null) {
            return null;
        }
        FileDownloadController controller = manager.storage;
        Bundle bundle = bean.getBundle();
        String taskId = bundle == null ? null : bundle.getString("url");
        switch (bean.getActionId()) {
            case 1001: {
                FileDownloadObject object = bean.getFileObject();
                if (object != null) {
                    Object listener = bean.getObject();
                    controller.addTask(controller.universalQueue, object,
                            listener instanceof FileDownloadListener ? (FileDownloadListener) listener : null);
                }
                return null;
            }
            case 1010: {
                if (bean.getFileObjectList() != null) {
                    // The bean's object is the list's GroupListener (BatchAddTask): a
                    // GroupTaskDownloadManager sums the tasks' events (through GroupCallbackForwarder) into the group's.
                    Object listener = bean.getObject();
                    GroupTaskDownloadManager group = listener instanceof GroupListener
                            ? new GroupTaskDownloadManager(bean.getFileObjectList(), (GroupListener) listener, false) : null;
                    for (FileDownloadObject object : bean.getFileObjectList()) {
                        controller.addTask(controller.serialQueue, object, group == null ? null : new MainThreadListener(new GroupCallbackForwarder(group)));
                    }
                }
                return null;
            }
            case 1006:
                if (taskId != null) {
                    controller.startTask(taskId);
                }
                return null;
            case 1007:
                if (taskId != null) {
                    controller.stopTask(taskId);
                }
                return null;
            case 1009:
                if (taskId != null) {
                    controller.deleteTask(taskId);
                }
                return null;
            case 1008: {
                FileDownloadExBean reply = new FileDownloadExBean(1008);
                reply.setiValue1(taskId == null ? FileDownloadObject.STATUS_DEFAULT : controller.getTaskStatus(taskId));
                return reply;
            }
            case 1013:
                controller.refresh();
                return null;
            default:
                DebugLog2.debugArgs("ExBeanConverter", "unhandled action:", bean.getActionId());
                return null;
        }
    }

    /** A task's events handed on to the target on the main thread, where the group's listeners set their screens' state. */
    static final class MainThreadListener implements FileDownloadListener {
        private static final Handler main = new Handler(Looper.getMainLooper());
        private final FileDownloadListener target;

        MainThreadListener(FileDownloadListener target) {
            this.target = target;
        }

        @Override
        public void onStart(FileDownloadObject bean) {
            main.post(() -> target.onStart(bean));
        }

        @Override
        public void onPause(FileDownloadObject obj) {
            main.post(() -> target.onPause(obj));
        }

        @Override
        public void onResume2(FileDownloadObject obj) {
            main.post(() -> target.onResume2(obj));
        }

        @Override
        public void onComplete(FileDownloadObject bean) {
            main.post(() -> target.onComplete(bean));
        }

        @Override
        public void onError(FileDownloadObject bean) {
            main.post(() -> target.onError(bean));
        }
    }
}
