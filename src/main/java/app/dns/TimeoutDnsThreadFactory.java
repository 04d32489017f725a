/*
 * Creates pool threads for TimeoutDns named "TimeoutDns#" followed by a counter, giving
 * TimeoutDns#1, TimeoutDns#2 and so on. Each factory instance has its own counter, starting at
 * one.
 */
package app.dns;

import app.helpers.Helpers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TimeoutDnsThreadFactory implements ThreadFactory {
    public AtomicInteger threadCounter = new AtomicInteger(0);

    public TimeoutDnsThreadFactory(TimeoutDns timeoutDns) {
        super();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable,
                Helpers.newBuilderOf("TimeoutDns#").append(threadCounter.incrementAndGet())
                        .toString());
        return thread;
    }
}
