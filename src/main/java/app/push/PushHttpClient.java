package app.push;

import app.helpers.Helpers;

import okhttp3.OkHttpClient;
import app.net.g;
import app.net.k0_2;
import app.net.k_2;
import okhttp3.Request;
import app.net.t_2;

import push.log2.PushLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PushHttpClient {
    public final OkHttpClient client;
    public ThreadPoolExecutor executor;
    public t_2 dispatcher;

    public PushHttpClient() {
        k_2 connectionPool = new k_2(10, 30L, TimeUnit.SECONDS);
        // Twice the core count plus one; with 4 cores that gives 9 threads.
        int availableProcessors = Runtime.getRuntime().availableProcessors() * 2 + 1;
        PushLogger.logDebug(Helpers.concatInt("core thread pool size is ", availableProcessors), new Object[0]);
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(availableProcessors);
        this.executor = threadPoolExecutor;
        // Keep-alive must be positive before allowCoreThreadTimeOut(true), which throws otherwise.
        // Together they let idle core threads exit after 20 seconds, so an unused pool shrinks to
        // zero.
        threadPoolExecutor.setKeepAliveTime(20, TimeUnit.SECONDS);
        this.executor.allowCoreThreadTimeOut(true);
        this.dispatcher = new t_2(this.executor);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(30L, TimeUnit.SECONDS);
        builder.b(30L, TimeUnit.SECONDS);
        builder.c(30L, TimeUnit.SECONDS);
        builder.s = connectionPool;
        builder.w = true;
        t_2 dispatcher = this.dispatcher;
        if (dispatcher != null) {
            builder.a_4 = dispatcher;
            this.client = new OkHttpClient(builder);
            return;
        }
        throw new IllegalArgumentException("dispatcher == null");
    }

    public void request(String str, g pushDelegatingCallback) {
        Request.Builder builder = new Request.Builder();
        // A null URL returns silently and the callback is never called.
        if (str == null) {
            return;
        }
        PushLogger.logDebug(Helpers.concatTwo("start request : ", str), new Object[0]);
        builder.a(str);
        ((k0_2) this.client.a(builder.a())).a(pushDelegatingCallback);
    }
}
