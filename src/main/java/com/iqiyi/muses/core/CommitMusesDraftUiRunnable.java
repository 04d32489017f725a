/*
 * Posted to the UI thread by CommitMusesDraftAction after its latch opens, it passes the shared
 * success flag to the action's progress callback as the encode end result.
 */
package com.iqiyi.muses.core;

import com.iqiyi.muses.core.callback.IMuseProgressCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

final class CommitMusesDraftUiRunnable implements Runnable {
    final CommitMusesDraftAction outer;

    private final CountDownLatch latch;

    private final AtomicBoolean success;

    CommitMusesDraftUiRunnable(CommitMusesDraftAction commitMusesDraftAction, CountDownLatch countDownLatch, AtomicBoolean atomicBoolean) {
        this.outer = commitMusesDraftAction;
        this.latch = countDownLatch;
        this.success = atomicBoolean;
    }

    @Override
    public final void run() {
        // The callback is read from the action when the runnable runs, and a null callback is
        // skipped.
        IMuseProgressCallback iMuseProgressCallback = this.outer.callback;
        if (iMuseProgressCallback != null) {
            iMuseProgressCallback.onEncodeEnd(this.success.get());
        }
    }
}
