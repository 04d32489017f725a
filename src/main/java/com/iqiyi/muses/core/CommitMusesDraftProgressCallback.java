/*
 * Collects the end of a draft save into a shared flag and latch that CommitMusesDraftAction waits
 * on.
 */
package com.iqiyi.muses.core;

import com.iqiyi.muses.core.callback.IMuseProgressCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

final class CommitMusesDraftProgressCallback implements IMuseProgressCallback {
    private final CountDownLatch latch;

    private final AtomicBoolean success;

    CommitMusesDraftProgressCallback(AtomicBoolean atomicBoolean, CountDownLatch countDownLatch) {
        this.success = atomicBoolean;
        this.latch = countDownLatch;
    }

    @Override
    public void onEncodeStart() {
    }

    @Override
    public void onEncodeProgress(int progress) {
    }

    @Override
    public void onEncodeEnd(boolean succeeded) {
        // The swap happens only while the flag is true, so one false result keeps it false, and a
        // true result leaves it unchanged.
        this.success.compareAndSet(true, succeeded);
        // Counting down after the flag is set lets the waiting thread read the final value.
        this.latch.countDown();
    }
}
