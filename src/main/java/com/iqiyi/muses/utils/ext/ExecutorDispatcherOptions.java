/*
 * Closed set of executor choices that asDispatcher switches on: a single thread, a cached pool, or
 * a fixed pool of a given size.
 */
package com.iqiyi.muses.utils.ext;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ExecutorDispatcherOptions {

    public static final class SingleThread extends ExecutorDispatcherOptions {
        /**
         * asDispatcher matches by equals, and these classes keep identity equality, so pass
         * INSTANCE; a freshly constructed SingleThread falls through to an exception.
         */
        public static final ExecutorDispatcherOptions.SingleThread INSTANCE = new ExecutorDispatcherOptions.SingleThread();

        public SingleThread() {
            super(null);
        }
    }

    public static final class CachedThreads extends ExecutorDispatcherOptions {
        public static final ExecutorDispatcherOptions.CachedThreads INSTANCE = new ExecutorDispatcherOptions.CachedThreads();

        public CachedThreads() {
            super(null);
        }
    }

    public static final class FixedThreads extends ExecutorDispatcherOptions {
        /**
         * Passed straight to Executors.newFixedThreadPool, which rejects values below 1.
         */
        public final int nThreads;

        public FixedThreads(int nThreads) {
            super(null);
            this.nThreads = nThreads;
        }

        public final int getNThreads() {
            return this.nThreads;
        }
    }

    public ExecutorDispatcherOptions() {
    }

    public ExecutorDispatcherOptions(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
