/*
 * Runs a background upload loop for analytics. start sets up the shared network request manager,
 * creates a worker HandlerThread and posts two messages; WorkerHandler turns each message into an
 * upload of one group of queues, drained through QueueManager. Each upload, whether it succeeds,
 * fails or is skipped, posts its own message again ten seconds later while the service is running,
 * so the two loops run independently until stop. The running flag and the identity of
 * workerHandler are the shared state that lets callbacks from a stopped loop stop rescheduling.
 */
package com.iqiyi.iig.shai.logsystem;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iqiyi.iig.shai.logsystem.queue.QueueManager;
import com.iqiyi.iig.shai.util.LogUtil;

import app.net.request.NetworkClient;
import app.net.request.RequestInitializer;
import app.net2.HttpRequest;
import app.net.body.TextFormBody;
import app.net.error.HttpRequestException;
import net.evberex.ResponseCallback;
import multilink.request.Initializer;
import multilink.request.RequestManager;

public class AnalysisService {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile AnalysisService instance;

    public class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // 2 uploads the session queue, 3 the QoS queue; each upload reschedules its own message
            switch (msg.what) {
                case 2: {
                    upload(QueueManager.getInstance().getUploadMsg(QueueManager.QUEUE_TYPE.START), 2, "http://stats.example/b");
                    break;
                }
                case 3: {
                    upload(QueueManager.getInstance().getUploadMsg(QueueManager.QUEUE_TYPE.QOS), 3, "http://stats.example/qos");
                    break;
                }
            }
        }
    }

    public HandlerThread workerThread;
    public volatile Handler workerHandler;
    public volatile boolean running = false;

    /**
     * Does nothing if already running. The request manager set-up is skipped whenever the manager
     * already reports itself initialized, so a stop followed by another start does not redo it.
     */
    public void start(Context context) {
        if (running)
            return;
        if (!RequestManager.getInstance().initialized) {
            RequestInitializer.Config2 config2 = new RequestInitializer.Config2();
            config2.connectTimeout = 4;
            config2.readTimeout = 2;
            config2.writeTimeout = 4;
            config2.retryCount = 2;
            RequestManager manager = RequestManager.getInstance();
            manager.engine = new NetworkClient();
            Initializer initializer = new RequestInitializer(config2);
            manager.initializer = initializer;
            manager.initialized = true;
            if (initializer != null) {
                initializer.init(context);
            }
        }
        // Set before any message is posted, because the upload callbacks reschedule only while
        // this flag is true.
        running = true;
        workerThread = new HandlerThread("worker");
        workerThread.start();
        workerHandler = new WorkerHandler(workerThread.getLooper());
        // Both loops first fire 2 ms later on the worker thread.
        workerHandler.sendEmptyMessageDelayed(2, 2L);
        workerHandler.sendEmptyMessageDelayed(3, 2L);
    }

    public void upload(String msg, final int what, String url) {
        // The handler is captured now, and callbacks reschedule only if it is still the current
        // one; after stop and a new start, the old loop dies out instead of running beside the new
        // one.
        final Handler handler = workerHandler;
        // buildUploadMsg always adds the "msg=" prefix, so an empty drain gives "msg=[]" (6
        // chars), which is under the 20-char minimum; nothing is sent and the loop just waits
        // again.
        if (!TextUtils.isEmpty(msg) && msg.length() >= 20) {
            LogUtil.LogD("QYAR", "upload = " + msg);
            HttpRequest.Builder<String> builder = new HttpRequest.Builder<>();
            builder.method = HttpRequest.HttpMethod.POST;
            builder.paramsBody = new TextFormBody(msg);
            builder.url(url);
            builder.shouldCacheResponse = true;
            builder.retryController.retryCount = 3;
            builder.build(String.class).enqueue(new ResponseCallback<String>() {
                @Override
                public void onErrorResponse(HttpRequestException error) {

                    if (running && workerHandler == handler) {
                        handler.sendEmptyMessageDelayed(what, 10 * 1000);
                    }
                }

                @Override
                public void onResponse(String response) {
                    if (running && workerHandler == handler) {
                        handler.sendEmptyMessageDelayed(what, 10 * 1000);
                    }
                }
            });
        } else {
            if (running && workerHandler == handler) {
                handler.sendEmptyMessageDelayed(what, 10 * 1000);
            }
        }
    }

    public static AnalysisService getInstance() {
        if (instance == null) {
            synchronized (AnalysisService.class) {
                if (null == instance) {
                    instance = new AnalysisService();
                }
            }
        }
        return instance;
    }

    public boolean isStarted() {
        return running;
    }

    /**
     * Quitting the looper ends both loops without handling the messages still pending, and
     * callbacks still in flight see running false and post nothing. If start was never called,
     * there is no worker and only the flag changes.
     */
    public void stop() {
        running = false;
        if (workerThread != null) {
            workerHandler.getLooper().quit();
            workerThread.interrupt();
        }
    }
}
