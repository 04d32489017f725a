/*
 * Shares one thread pool sized 2N+1 for N processors, with an unbounded queue so tasks wait rather
 * than being rejected, and idle threads exit after three minutes. Callers reach it through
 * getInstance, which rebuilds the instance if the public field was set to null, and submit or
 * withdraw tasks with null arguments ignored.
 */
package com.iqiyi.iig.shai.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UPThreadPoolManager {
    public static UPThreadPoolManager instance = new UPThreadPoolManager();
    //线程池的线程数
    public int corePoolSize;
    //线程池的最大线程数
    public int maxPoolSize;
    //非核心线程闲置超时时长
    public long keepAliveTime = 3L;
    //线程池执行对象
    public ThreadPoolExecutor executor;
    //keepAliveTime的单位
    public TimeUnit timeUnit = TimeUnit.MINUTES;

    public UPThreadPoolManager() {
        this.corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        this.maxPoolSize = this.corePoolSize;

        // keepAliveTime and timeUnit are read only here, so changing them later leaves the pool as
        // built.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, timeUnit,
                new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        executor.allowCoreThreadTimeOut(true);
    }

    public final synchronized static UPThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new UPThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable task) {
        if (task == null) {
            return;
        }
        executor.execute(task);
    }

    public void remove(Runnable task) {
        if (task == null) {
            return;
        }
        // Only takes out a task still waiting in the queue; one already running is unaffected.
        executor.remove(task);
    }
}
