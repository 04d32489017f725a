/*
 * Runnable that uploads one slice through CalvilinUploader.uploadSlice and then releases the
 * shared CountDownLatch. A RuntimeException from the upload is kept in the shared AtomicReference
 * instead of leaving the thread, and then the uploader's stats are told the part finished.
 */
package app.upload.calvilin;

import file.slice.ByteSlice;
import file.slice.FileSlice;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import calvilin.upload.config.CalvilinConfiguration;

import kotlin.jvm.functions.Function1;

public final class CalvilinUploadTask implements Runnable {

    public final ByteSlice request;
    public final FileSlice config;
    public final CalvilinUploader uploader;
    public final CalvilinConfiguration partSource;
    public final Function1 callback;
    public final CountDownLatch doneLatch;
    private final AtomicReference<Exception> error;

    public CalvilinUploadTask(ByteSlice request, FileSlice config,
                             CalvilinUploader uploader, CalvilinConfiguration partSource,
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
        this.error = error;
    }

    @Override
    public final void run() {
        // doneLatch is released only after uploadSlice returns or throws, so a thread awaiting it knows this
        // slice was attempted.
        try {
            uploader.uploadSlice(request, config, partSource, callback);
        } catch (RuntimeException e) {
            // compareAndSet from null keeps only the first failure among the tasks that share this
            // reference, and later ones are dropped.
            error.compareAndSet(null, e);
        } finally {
            doneLatch.countDown();
        }
        // This runs after the latch is released, so a waiting thread may resume before the stats
        // record this part. An Error thrown by uploadSlice skips this line.
        uploader.stats.onPartFinished();
    }
}
