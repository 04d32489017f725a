/*
 * Thread factory that names and normalizes the threads of an executor. The constructor fixes a
 * thread group: the security manager's group when a manager exists and offers one, otherwise the
 * constructing thread's group. It also fixes a name prefix, numbered from a static counter shared
 * by every factory. Each new thread joins that group and is forced to non-daemon and priority 5,
 * with a per-factory counter feeding its name.
 */
package com.iqiyi.muses.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.helpers.Helpers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MusesThreadFactory implements ThreadFactory {
    public static final Companion Companion = new Companion(null);
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;
    public final AtomicInteger threadNumber;

    public MusesThreadFactory(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.threadNumber = new AtomicInteger(1);
        SecurityManager securityManager = System.getSecurityManager();
        ThreadGroup threadGroup;
        if (securityManager == null || (threadGroup = securityManager.getThreadGroup()) == null) {
            Thread thread = Thread.currentThread();
            Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
            threadGroup = thread.getThreadGroup();
        }
        this.group = threadGroup;
        // The first factory created with name "io" gets prefix "muses-io-1-" and the next one
        // "muses-io-2-", because poolNumber starts at 1 and is bumped once per factory.
        this.namePrefix = "muses-" + name + '-' + poolNumber.getAndIncrement() + '-';
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "r");
        Thread thread = new Thread(this.group, runnable, Helpers.appendNextCounter(this.threadNumber, new StringBuilder().append(this.namePrefix)), 0L);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != 5) {
            thread.setPriority(5);
        }
        return thread;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
