/*
 * Runs the download core as an Android service. onCreate wires the shared DownloadManager,
 * obtained through getInstance(this), with settings, a task-status thread, three file downloaders
 * registered under keys 1 to 3, a FileDownloadController over them, the remote message processor,
 * a multi-link connector, optional cube download and a storage broadcast receiver. onBind gives
 * each client a DownloadCoreBinder on this service. onDestroy stops downloads and unregisters the
 * receivers. onStartCommand asks the system not to recreate the service after it is killed. All
 * state lives in the DownloadManager instance, so the steps in onCreate must run in the order
 * written.
 */
package com.iqiyi.video.download.filedownload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import app.jobs.JobManagerHolder;
import log.core.DebugLog2;

import java.util.Map;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import download.executor.TaskExecutors;
import app.lib.download.file.api.downloader.FileDownloader;
import app.download.DownloadCoreBinder;
import app.download.DownloadManager;
import app.download.ManagerRef;
import app.lib.download.file.core.SdcardScanTask;
import app.download.engine.DownloadSettings;
import file.download.strategy.ExclusiveFileDownloader;
import file.download.strategy.SerialFileDownloader;
import file.download.strategy.UniversalFileDownloader;
import app.lib.download.file.core.center.queue.TaskQueue;
import app.download.config.DownloadCounters;
import app.lib.download.file.core.controller.FileDownloadController;
import app.download.cube.CubeInitTask;
import app.download.cube.CubeManager;
import app.download.cube.CubeModel;
import app.download.remote.RemoteMessageProcessor;
import app.download.ipc.aidl.DownloadCoreCallback;
import file.download.manager.DownloadStorageReceiver;
import lib.core.utils.storage.StorageHelper;
import app.recom.db.task.DbTaskManager;
import multilink.core.TurboManager;
import multilink.core.turbo.TurboConnector;
import fingerprint.core.FingerPrintUtils;

public class QiyiDownloadCoreService extends Service {

    /**
     * Set to the service itself in onCreate; null before that.
     */
    public Context context;

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog2.infoObject("QiyiDownloadCoreService", "QiyiDownloadCoreService onBind");
        // A new binder is created for each bind call.
        return new DownloadCoreBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        DownloadManager downloadManager = DownloadManager.getInstance(this);
        JobManagerHolder.post(new SdcardScanTask(downloadManager), "scan-sdcard");
        downloadManager.settings = new DownloadSettings(downloadManager.context);
        // The assignment inside the expression creates the DbTaskManager, stores it as taskStatus
        // and starts its queue thread if it has one. It must come before the downloaders below,
        // which are given taskStatus.
        Thread statusThread = (downloadManager.taskStatus = new DbTaskManager()).queueThread;
        if (statusThread != null) {
            statusThread.start();
        }
        // Only SecurityException and IllegalArgumentException from loading storage are logged and
        // ignored; any other exception ends onCreate.
        try {
            downloadManager.settings.loadStorage();
        } catch (SecurityException e) {
            FingerPrintUtils.logThrowable(e);
        } catch (IllegalArgumentException e) {
            FingerPrintUtils.logThrowable(e);
        }
        DownloadCounters counters = new DownloadCounters();
        // Both counts scale with CPU cores but have floors. For example, 2 cores give pending 4
        // and running 8, while 8 cores give pending 8 and running 16. finishedCount stays at 3.
        counters.pendingCount = Math.max(4, DownloadManager.CPU_COUNT);
        counters.runningCount = Math.max(8, DownloadManager.CPU_COUNT * 2);
        counters.finishedCount = 3;
        downloadManager.pendingQueue =
                new UniversalFileDownloader(downloadManager.context, counters, downloadManager.taskStatus);
        // Settings stores the downloaders under keys 1, 2 and 3; the controller later uses its own
        // keys 0, 1 and 2.
        downloadManager.settings.register(1, downloadManager.pendingQueue);
        downloadManager.activeQueue = new ExclusiveFileDownloader(downloadManager.context, downloadManager.taskStatus);
        downloadManager.settings.register(2, downloadManager.activeQueue);
        downloadManager.completedQueue = new SerialFileDownloader(downloadManager.context, downloadManager.taskStatus);
        downloadManager.settings.register(3, downloadManager.completedQueue);
        DownloadSettings settings = downloadManager.settings;
        // The inited flag makes each registered downloader's init run only once for this settings
        // object. The loop covers every registered downloader, so it must follow the three
        // register calls.
        if (settings.inited) {
            DebugLog2.debug("FileDownloadCenter", "QiyiDownloadCenter is already inited");
        } else {
            settings.inited = true;
            for (FileDownloader downloader : settings.downloaders.values()) {
                downloader.init();
            }
        }
        downloadManager.storage = new FileDownloadController(downloadManager.pendingQueue,
                downloadManager.activeQueue, downloadManager.completedQueue, downloadManager.context);
        RemoteMessageProcessor processor = RemoteMessageProcessor.getInstance();
        downloadManager.session = processor;
        // A null callback list is only logged; the processor receives it as it is.
        RemoteCallbackList<DownloadCoreCallback> callbacks = downloadManager.callbacks;
        if (callbacks == null) {
            DebugLog2.debug("RemoteMessageProcesser", "setRemoteCallbackList is empty");
        } else {
            DebugLog2.debug("RemoteMessageProcesser", "setRemoteCallbackList");
        }
        processor.downloadCallbacks = callbacks;
        processor.downloadManager = downloadManager;
        RemoteMessageProcessor session = downloadManager.session;
        FileDownloadController controller = downloadManager.storage;
        session.controller = controller;
        // This one-time wiring creates three listeners and stores them with the queues under keys
        // 0 to 2.
        if (!controller.initialized) {
            controller.initialized = true;
            controller.universalListener = controller.new QueueListener();
            controller.exclusiveListener = controller.new QueueListener();
            controller.serialListener = controller.new QueueListener();
            controller.queues.put(0, controller.universalQueue);
            controller.queues.put(1, controller.exclusiveQueue);
            controller.queues.put(2, controller.serialQueue);
            controller.listeners.put(0, controller.universalListener);
            controller.listeners.put(1, controller.exclusiveListener);
            controller.listeners.put(2, controller.serialListener);
            // attach each queue to the listener stored under the same key
            for (Map.Entry<Integer, TaskQueue<FileDownloadObject>> entry : controller.queues.entrySet()) {
                if (entry.getValue() != null && controller.listeners.get(entry.getKey()) != null) {
                    entry.getValue().setListener(controller.listeners.get(entry.getKey()));
                    // Auto-run is switched off for every queue that gets a listener; queues or
                    // listeners that are null are skipped.
                    entry.getValue().setAutoRun(false);
                    DebugLog2.debug("FileDownloadController", entry.getValue().getName(), " register listener");
                }
            }
        }
        TurboManager turboManager = TurboManager.getInstance();
        Context turboContext = downloadManager.context;
        (turboManager.connector = new TurboConnector(turboContext, 4)).init();
        Handler turboHandler = turboManager.handler;
        if (turboHandler != null && turboManager.enabled) {
            turboHandler.sendEmptyMessageDelayed(1, turboManager.timeoutMs);
        }
        CubeManager cubeManager = CubeManager.getInstance();
        Context cubeContext = downloadManager.context;
        ManagerRef managerRef = new ManagerRef(downloadManager);
        cubeManager.context = cubeContext.getApplicationContext();
        if (!CubeModel.initialized) {
            CubeModel.initialized = true;
        }
        StorageHelper.init();
        CubeModel.switchConfig = "";
        DebugLog2.debug("CubeModel", "online config for switch_cube_download:", CubeModel.switchConfig);
        // Cube download is enabled only when the switch value is neither empty nor "off";
        // otherwise setEnabled(false) is called.
        if (!"".equals(CubeModel.switchConfig) && !"off".equals(CubeModel.switchConfig)) {
            CubeModel.setEnabled(true);
        } else {
            CubeModel.setEnabled(false);
        }
        if (CubeModel.isEnabled()) {
            // The callback is bound to managerRef, wrapped in a CubeInitTask and run on the shared
            // executor.
            CubeManager.CubeInitTask callback = cubeManager.new CubeInitTask(managerRef);
            CubeInitTask task = new CubeInitTask(cubeManager, callback);
            TaskExecutors.executor.execute(task);
            DebugLog2.infoObject("CubeManager", "online config enable cube download");
        } else {
            DebugLog2.infoObject("CubeManager", "online config not allow cube download");
        }
        // The receiver listens for the two storage-full actions. A failed registration is ignored,
        // and onDestroy wraps the matching unregister in try so that an unregistered receiver does
        // not throw there.
        if (downloadManager.context != null) {
            downloadManager.appSettings = new DownloadStorageReceiver();
            IntentFilter intent = new IntentFilter();
            intent.addAction("com.velreren.download.data.sdnotfull");
            intent.addAction("com.velreren.download.data.sdfull");
            try {
                downloadManager.context.registerReceiver(downloadManager.appSettings, intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog2.infoObject("QiyiDownloadCoreService", "QiyiDownloadCoreService onDestroy");
        DownloadManager downloadManager = DownloadManager.getInstance(this);
        // Downloads are stopped before their receivers and queue are torn down.
        downloadManager.settings.stopAll();
        DownloadSettings settings = downloadManager.settings;
        DownloadSettings.SdcardReceiver sdcardReceiver = settings.sdcardReceiver;
        if (sdcardReceiver != null) {
            settings.context.unregisterReceiver(sdcardReceiver);
            // Cleared after unregistering so that a later teardown does not unregister it again.
            settings.sdcardReceiver = null;
        }
        // Only pendingQueue is released here; activeQueue and completedQueue are not.
        downloadManager.pendingQueue.release();
        if (downloadManager.context != null && downloadManager.appSettings != null) {
            try {
                downloadManager.context.unregisterReceiver(downloadManager.appSettings);
            } catch (Exception localException) {
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog2.debug("QiyiDownloadCoreService", "QiyiDownloadCoreService onStartCommand,flags:",
                flags, ",startId:", startId);
        // START_NOT_STICKY tells Android not to recreate the service after it is killed unless it
        // is started again.
        return START_NOT_STICKY;
    }
}
