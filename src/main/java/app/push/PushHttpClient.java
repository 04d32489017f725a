/*
 * Wraps one OkHttp client whose dispatcher runs on its own fixed-size thread pool, for enqueuing
 * GET requests with a caller-supplied callback. The constructor builds the pool, then the
 * dispatcher, then the client, since each needs the one before. request only builds and enqueues
 * the call.
 */
package app.push;

import app.helpers.Helpers;

import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import push.log2.PushLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PushHttpClient {
    public final OkHttpClient client;
    public ThreadPoolExecutor executor;
    public Dispatcher dispatcher;

    public PushHttpClient() {
        // Keeps up to 10 idle connections, each for at most 30 seconds.
        ConnectionPool connectionPool = new ConnectionPool(10, 30L, TimeUnit.SECONDS);
        // Pool size is twice the processor count plus one, so 4 processors give 9 threads.
        int availableProcessors = Runtime.getRuntime().availableProcessors() * 2 + 1;
        PushLogger.logDebug(Helpers.concatInt("core thread pool size is ", availableProcessors), new Object[0]);
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(availableProcessors);
        this.executor = threadPoolExecutor;
        // Together with allowCoreThreadTimeOut, even the fixed pool's core threads end after 20
        // idle seconds.
        threadPoolExecutor.setKeepAliveTime(20, TimeUnit.SECONDS);
        this.executor.allowCoreThreadTimeOut(true);
        this.dispatcher = new Dispatcher(this.executor);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.connectionPool(connectionPool);
        builder.retryOnConnectionFailure(true);
        Dispatcher dispatcher = this.dispatcher;
        if (dispatcher != null) {
            builder.dispatcher(dispatcher);
            this.client = builder.build();
            return;
        }
        throw new IllegalArgumentException("dispatcher == null");
    }

    public void request(String str, Callback pushDelegatingCallback) {
        Request.Builder builder = new Request.Builder();
        // A null URL is ignored: no request is made and the callback is never invoked.
        if (str == null) {
            return;
        }
        PushLogger.logDebug(Helpers.concatTwo("start request : ", str), new Object[0]);
        builder.url(str);
        this.client.newCall(builder.build()).enqueue(pushDelegatingCallback);
    }
}
