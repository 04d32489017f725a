/*
 * Turns a MusesThreadFactory into a coroutine dispatcher backed by a new executor, choosing the
 * executor kind from the options value; every thread of that executor comes from the factory. Each
 * call creates a fresh executor that belongs to the returned dispatcher, and closing the
 * dispatcher shuts that executor down.
 */
package com.iqiyi.muses.utils.ext;

import com.iqiyi.muses.utils.MusesThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl;

public final class MusesThreadFactoryExtensionsKt {
    public static final ExecutorCoroutineDispatcher asDispatcher(MusesThreadFactory musesThreadFactory, ExecutorDispatcherOptions executorDispatcherOptions) {
        Intrinsics.checkNotNullParameter(musesThreadFactory, "$this$asDispatcher");
        Intrinsics.checkNotNullParameter(executorDispatcherOptions, "options");
        // The two singleton options are compared with equals, which for them is identity, so only
        // their INSTANCE objects match.
        if (Intrinsics.areEqual(executorDispatcherOptions, ExecutorDispatcherOptions.SingleThread.INSTANCE)) {
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(musesThreadFactory);
            Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor, "Executors.newSingleThreadExecutor(this)");
            return new ExecutorCoroutineDispatcherImpl(newSingleThreadExecutor);
        } else if (Intrinsics.areEqual(executorDispatcherOptions, ExecutorDispatcherOptions.CachedThreads.INSTANCE)) {
            ExecutorService newCachedThreadPool = Executors.newCachedThreadPool(musesThreadFactory);
            Intrinsics.checkNotNullExpressionValue(newCachedThreadPool, "Executors.newCachedThreadPool(this)");
            return new ExecutorCoroutineDispatcherImpl(newCachedThreadPool);
        } else if (executorDispatcherOptions instanceof ExecutorDispatcherOptions.FixedThreads) {
            // Uses the count carried by FixedThreads; for FixedThreads(4), the pool keeps up to
            // four threads, created on demand by the factory.
            ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(((ExecutorDispatcherOptions.FixedThreads) executorDispatcherOptions).getNThreads(), musesThreadFactory);
            Intrinsics.checkNotNullExpressionValue(newFixedThreadPool, "Executors.newFixedThread\u2026l(options.nThreads, this)");
            return new ExecutorCoroutineDispatcherImpl(newFixedThreadPool);
        } else {
            // Reached for a subclass outside the three handled, or for a SingleThread or
            // CachedThreads object other than INSTANCE.
            throw new NoWhenBranchMatchedException();
        }
    }
}
