/*
 * Runnable that uploads one slice through BosUploader.uploadSlice, then counts down the shared
 * latch and tells the uploader's stats that the part finished.
 */
package bos.upload;

import file.slice.ByteSlice;
import file.slice.FileSlice;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import sdk.useragent.UserAgent;

import kotlin.jvm.functions.Function1;

public final class BosUploadTask implements Runnable {

    public final ByteSlice request;
    public final FileSlice config;
    public final BosUploader uploader;
    public final UserAgent partSource;
    public final Function1 callback;
    public final CountDownLatch doneLatch;

    public BosUploadTask(ByteSlice request, FileSlice config,
                         BosUploader uploader, UserAgent partSource,
                         Function1 callback,
                         CountDownLatch doneLatch,
                         AtomicReference<Exception> error) {
        super();
        this.request = request;
        this.config = config;
        this.uploader = uploader;
        this.partSource = partSource;
        this.callback = callback;
        this.doneLatch = doneLatch;
    }

    @Override
    public final void run() {
        // The countdown and the stats update follow in that order, after this call returns. A
        // thread waiting on doneLatch may therefore resume before the stats are updated.
        uploader.uploadSlice(request, config, partSource, callback);
        doneLatch.countDown();
        uploader.stats.onPartFinished();
    }
}
