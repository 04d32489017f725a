/*
 * A Runnable that uploads one slice through the uploader, then counts down a shared latch and
 * records the finished slice in the uploader's stats. Several tasks can share one latch and one
 * error handler, so a thread waiting on the latch learns when every counted slice has finished.
 */
package app.upload.ali;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import oss.useragent.OssUserAgent;
import file.slice.ByteSlice;
import file.slice.FileSlice;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 上传Slice的线程任务
 */
public final class UploadTask implements Runnable {
    public final ByteSlice request;
    public final FileSlice config;
    public final AliUploader uploader;
    public final OssUserAgent listener;
    public final Function1<Exception, Unit> errorHandler;
    public final CountDownLatch doneLatch;

    public UploadTask(
            ByteSlice request,
            FileSlice config,
            AliUploader uploader,
            OssUserAgent listener,
            Function1<Exception, Unit> errorHandler,
            CountDownLatch doneLatch,
            AtomicReference<Exception> errorRef
    ) {
        this.request = request;
        this.config = config;
        this.uploader = uploader;
        this.listener = listener;
        this.errorHandler = errorHandler;
        this.doneLatch = doneLatch;
    }

    @Override
    public final void run() {
        // The slice, its file description, the user-agent object and the error handler are passed
        // straight through; the task adds no logic of its own around the upload.
        uploader.uploadSlice(request, config, listener, errorHandler);
        // The countdown happens only after uploadSlice returns and before the stats update, so a
        // waiter released by the latch may run before onSliceFinished is called.
        doneLatch.countDown();
        uploader.stats.onSliceFinished();
    }

}
