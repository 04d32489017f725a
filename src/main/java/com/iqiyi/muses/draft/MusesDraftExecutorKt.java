/*
 * Holds one coroutine dispatcher backed by a single-thread executor, so draft work dispatched on
 * it runs one task at a time in submission order.
 */
package com.iqiyi.muses.draft;

import com.iqiyi.muses.utils.MusesThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;

public final class MusesDraftExecutorKt {
    public static final ExecutorCoroutineDispatcher draftDispatcher;

    static {
        // Created once when the class loads; the thread factory is given the name draft-disposer.
        ExecutorService executor = Executors.newSingleThreadExecutor(new MusesThreadFactory("draft-disposer"));
        draftDispatcher = new ExecutorCoroutineDispatcherImpl(executor);
    }

    public static final ExecutorCoroutineDispatcher getDraftDispatcher() {
        return draftDispatcher;
    }
}
