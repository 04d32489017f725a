/*
 * Builds one OkHttpClient from a HttpManager.Config and runs requests through it, turning each
 * OkHttp response into a ResponseBuilder. The constructor sets timeouts, the connection pool,
 * interceptors, DNS and event listener factories. When no authHandler is given, it assembles a
 * DnsManager whose memory caches, fallback caches and prefetchers are ordered by config.priority.
 * execute reuses the shared client or derives a per-request copy with newBuilder, then copies
 * headers, applies the method and maps the result. Static fields hold the TLS material and Context
 * for every instance, and loadSslFactory fills sslSocketFactory lazily from raw resource ids the
 * constructor recorded.
 */
package app.httpdns;

import android.content.Context;
import android.net.Proxy;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;

import app.file.FileUtils2;
import app.helpers.Helpers;
import app.net2.HttpRequest;
import app.net2.Logger2;
import app.net2.NetworkChangeReceiver;
import app.net.body.BodyContract;
import app.net.body.FormBody;
import app.net.body.JsonBody;
import app.net.body.TextFormBody;
import app.net2.HttpManager;
import app.dns.DnsCache;
import app.dns.DnsCacheThreadFactory;
import app.dns.DnsConfig;
import app.dns.KeyManager2;
import app.dns.DnsManager;
import app.dns.MemoryDnsCache;
import app.dns.SystemDnsResolver;
import app.dns.TimeoutDns;
import app.dns.httpdns.AsyncPrefetcher;
import app.dns.publicdns.ExecutorPrefetcher;
import app.net.dns.DnsCacheable;
import app.net.dns.event.CompositeEventListener;
import app.net.dns.event.DnsEventDelegate;
import app.net.dns.event.HeaderHolder;
import app.net.dns.event.ListenerFactory;
import app.net.dns.event.MetricsEventListener;
import app.net.dns.event.RequestMetrics;
import app.net.logging.LoggingInterceptor2;
import app.interceptor.DecompressInterceptor;
import app.net.queue.policy.SendPolicy;
import app.response.ResponseBuilder;
import app.net.stats.RequestTag;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ConnectionPool;
import okhttp3.Request;
import app.net.PoolEvictor;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import dnskit.api.DnsResolver;
import app.image.RetryInterceptor;
import app.net.base.Marker;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpStack implements DnsCacheable {
    /**
     * Recorded by the constructor only when config.inputStreams is null; loadSslFactory reads them
     * only while sslSocketFactory is still null.
     */
    public static int[] rawResourceIds;
    /**
     * Volatile so the unsynchronized first check in loadSslFactory sees a factory another thread
     * published inside the lock.
     */
    public static volatile SSLSocketFactory sslSocketFactory;
    public static X509TrustManager trustManager;
    /**
     * Static, so loadSslFactory uses the Context of the most recently constructed instance.
     */
    public static Context context;

    /**
     * Used as is for requests that need no per-request setup; execute derives variants from it
     * otherwise.
     */
    public OkHttpClient client;
    public boolean retryOnFailure;
    /**
     * Filled from config.monitorEnabled at the end of the constructor; when true, execute attaches
     * a HeaderHolder to the call metrics and fills it after the response.
     */
    public boolean followRedirects;
    /**
     * Set only when the DNS chain, supplied or built, is a DnsManager; while null,
     * ConfiguredListenerFactory is not registered.
     */
    public DnsManager hostDnsCache;
    /**
     * execute looks up each call's CompositeEventListener in its callListeners map.
     */
    public ListenerFactory eventListeners;

    /**
     * Runs in a fixed order: TLS material, builder and timeouts, pool, interceptors, optional
     * proxy, DNS, retries, listener factories, then build; the client field is assigned only after
     * everything is configured.
     */
    @SuppressWarnings("unchecked")
    public HttpStack(Context context, HttpManager.Config config) {
        this.retryOnFailure = false;
        this.followRedirects = false;
        this.hostDnsCache = null;
        HttpStack.context = context;
        // Trust streams trigger eager TLS setup; otherwise only the resource ids are kept for
        // loadSslFactory.
        if (config.inputStreams != null) {
            trustManager = Helpers.createTrustManager(config.inputStreams);
            SSLSocketFactory socketFactory = null;
            try {
                KeyManager[] keyManagers = Helpers.createKeyManagers(config.inputStream, config.host);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(keyManagers, new TrustManager[]{trustManager}, new SecureRandom());
                socketFactory = sslContext.getSocketFactory();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            // If SSLContext setup threw, socketFactory is still null here and that null is stored.
            sslSocketFactory = socketFactory;
        } else if (config.dnsCache != null) {
            rawResourceIds = config.dnsCache;
        }
        // A builder from certStore inherits that client's settings, but the timeouts and cookie
        // jar set below replace them.
        OkHttpClient.Builder builder = config.certStore != null ?
            config.certStore.newBuilder() : new OkHttpClient.Builder();
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);// 10 seconds
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.cookieJar(CookieJar.NO_COOKIES);
        int maxRequests = config.maxConnections;
        // The pool keeps at least 5 idle connections, e.g. maxConnections 2 becomes 5 and 12 stays
        // 12.
        if (maxRequests < 5) {
            maxRequests = 5;
        }
        int keepAliveDuration = config.maxIdle;
        // Keep-alive is at least 300 seconds, e.g. 120 becomes 300 and 600 stays 600.
        if (keepAliveDuration <= 300) {
            keepAliveDuration = 300;
        }
        // A supplied pool is used unchanged, so neither floor above applies to it.
        ConnectionPool connectionPool = config.connectionPool;
        if (connectionPool == null) {
            connectionPool = new ConnectionPool(maxRequests, keepAliveDuration, TimeUnit.SECONDS);
        }
        builder.connectionPool(connectionPool);
        // Network interceptors run in the order added, so RequestRewriteInterceptor sees the
        // request before LoggingInterceptor2 does.
        builder.addNetworkInterceptor(new RequestRewriteInterceptor(this, config));
        if (Logger2.enabled && Log.isLoggable(Logger2.tag, Log.VERBOSE)) {
            builder.addNetworkInterceptor(new LoggingInterceptor2());
        }
        builder.addInterceptor(new DecompressInterceptor());
        // The proxy is set only when config.followRedirects is true and the system reports both a
        // default host and a positive port.
        if (config.followRedirects) {
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();
            if (proxyHost != null && proxyPort > 0) {
                Logger2.log("System default proxy configuration: host=%s, port=%d", proxyHost, proxyPort);
                InetSocketAddress proxyAddress = new InetSocketAddress(proxyHost, proxyPort);
                builder.proxy(new java.net.Proxy(java.net.Proxy.Type.HTTP, proxyAddress));
            }
        }
        FallbackDns dnsProxy = null;
        // A supplied authHandler becomes the DNS as is; its fallback is adopted as hostDnsCache
        // only when it is a DnsManager.
        if (config.authHandler != null) {
            if (config.authHandler.fallback instanceof DnsManager) {
                this.hostDnsCache = (DnsManager) config.authHandler.fallback;
            }
            dnsProxy = config.authHandler;
        } else {
            Context ctx = context;
            boolean keepAlive = config.keepAliveEnabled;
            // Non-positive values fall back to defaults, e.g. keepAliveMillis 0 gives 600000 ms
            // and idleMillis 0 gives 6000 ms.
            long keepAliveInterval = config.keepAliveMillis > 0 ? config.keepAliveMillis : 600000L;
            boolean requestPriority = config.pipelining;
            long timeout = config.idleMillis > 0 ? config.idleMillis : 6000L;
            // Non-positive config values fall back to 8 and 16, which are passed to TimeoutDns as
            // its first two arguments.
            int max = config.readTimeout > 0 ? config.readTimeout : 8;
            int min = config.connectTimeout > 0 ? config.connectTimeout : 16;
            List<RequestTag> filters = config.cookieList;
            int type = config.priority;
            DnsResolver strategy = config.metrics;
            DnsCache localCache = config.requestCache;
            DnsCache httpCache = config.responseCache;
            PoolEvictor poolEvictor = new PoolEvictor(connectionPool);
            // timeout is at least 6000 here, so TimeoutDns wraps the system resolver exactly when
            // pipelining is on.
            DnsResolver systemDns = requestPriority && timeout > 0 ?
                new TimeoutDns(max, min, timeout, new SystemDnsResolver(), null) : new SystemDnsResolver();
            DnsResolver dnsManager = systemDns;
            // keepAliveInterval is already positive, so the DnsManager is built exactly when
            // keepAliveEnabled is set.
            if (keepAlive && keepAliveInterval > 0) {
                DnsManager manager = new DnsManager(null);
                // Holds at most 10 host entries.
                manager.hostCache = new LruCache<>(10);
                manager.systemResolver = systemDns;
                manager.dnsMode = type;
                manager.httpDnsCache = localCache;
                manager.localDnsCache = httpCache;
                manager.poolEvictor = poolEvictor;
                manager.hostFilters = filters;
                manager.keyManager = new KeyManager2(ctx);
                (manager.dnsOptions = new NetworkChangeReceiver(ctx)).receivers.add(manager);
                if (keepAliveInterval <= 0L) {
                    keepAliveInterval = 600000L;
                }
                // The cache mode decides which cache is consulted first and which one it falls back to.
                if (type == 2) {
                    // Mode 2 tries HTTP first, then local. Linking sets next on the DnsCache
                    // object taken from config, so that object becomes part of this chain.
                    DnsCache first = manager.httpDnsCache;
                    // With no HTTP cache, the local cache alone becomes the fallback.
                    if (first != null) {
                        first.next = manager.localDnsCache;
                        manager.fallbackCache = first;
                    } else {
                        manager.fallbackCache = manager.localDnsCache;
                    }
                    // localCache is created first so the HTTP memory cache can wrap it as its
                    // fallback; memoryCache is where lookups start.
                    MemoryDnsCache fallbackMemory = manager.localCache = new MemoryDnsCache(keepAliveInterval);
                    manager.memoryCache = manager.httpCache = new MemoryDnsCache(keepAliveInterval, fallbackMemory);
                } else if (type == 3) {
                    // Mode 3 starts from the public cache and falls back to the local cache.
                    DnsCache first = manager.publicDnsCache;
                    if (first != null) {
                        first.next = manager.localDnsCache;
                        manager.fallbackCache = first;
                    } else {
                        manager.fallbackCache = manager.localDnsCache;
                    }
                    MemoryDnsCache fallbackMemory = manager.localCache = new MemoryDnsCache(keepAliveInterval);
                    manager.memoryCache = manager.publicCache = new MemoryDnsCache(keepAliveInterval, fallbackMemory);
                } else if (type == 1) {
                    // Mode 1 tries local first, then HTTP. The memory caches follow the same
                    // order.
                    DnsCache first = manager.localDnsCache;
                    if (first != null) {
                        first.next = manager.httpDnsCache;
                        manager.fallbackCache = first;
                    } else {
                        manager.fallbackCache = manager.httpDnsCache;
                    }
                    // The order is reversed from mode 2: the local memory cache is the entry point
                    // and wraps the HTTP one.
                    MemoryDnsCache fallbackMemory = manager.httpCache = new MemoryDnsCache(keepAliveInterval);
                    manager.memoryCache = manager.localCache = new MemoryDnsCache(keepAliveInterval, fallbackMemory);
                } else {
                    // Any other mode uses only the local caches.
                    manager.memoryCache = manager.localCache = new MemoryDnsCache(keepAliveInterval);
                    manager.fallbackCache = manager.localDnsCache;
                }
                // The executor has 8 threads and 80 queue slots, idle threads exit after 30 s, and
                // a full queue drops its oldest task, so prefetches can be lost under load.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(8, 8, 30L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<>(80), new DnsCacheThreadFactory(manager), new ThreadPoolExecutor.DiscardOldestPolicy());
                executor.allowCoreThreadTimeOut(true);
                // All prefetchers share this executor and the same keyManager.
                manager.prefetchConfig = new DnsConfig(manager.localCache, manager.localDnsCache, manager.systemResolver, manager.keyManager, executor);
                // HTTP prefetches resolve through config.metrics, or through a new system resolver
                // when it is null.
                DnsResolver prefetchPolicy = strategy == null ? new SystemDnsResolver() : strategy;
                manager.httpPrefetcher = new AsyncPrefetcher(manager.httpCache, manager.httpDnsCache, prefetchPolicy, manager.keyManager, executor);
                manager.publicPrefetcher = new ExecutorPrefetcher(manager.publicCache, manager.publicDnsCache, null, manager.keyManager, executor);
                dnsManager = manager;
            }
            // True only when the block above replaced the plain resolver.
            if (dnsManager instanceof DnsManager) {
                this.hostDnsCache = (DnsManager) dnsManager;
            }
            // FallbackDns wraps whatever chain was built; config.proxy becomes its httpDns and
            // responseHandler its listener.
            dnsProxy = new FallbackDns(dnsManager);
            if (config.proxy != null) {
                dnsProxy.httpDns = config.proxy;
            }
            if (config.responseHandler != null) {
                dnsProxy.listener = config.responseHandler;
            }
        }
        // Both branches leave dnsProxy non-null here.
        builder.dns(dnsProxy);
        // Application interceptors run in the order added, so DecompressInterceptor wraps the
        // RetryInterceptor and sees only its final result.
        if (config.maxRetries > 0) {
            builder.addInterceptor(new RetryInterceptor(config.maxRetries));
        }
        builder.retryOnConnectionFailure(config.retryOnFailure);
        eventListeners = new ListenerFactory(true);
        if (config.requestHandler != null) {
            // Factories run in the order added: the request handler's first, then the DnsManager
            // one, then NetworkListenerFactory, which is always added.
            eventListeners.factories.add(
                new FixedListenerFactory(this, new DnsEventDelegate(config.requestHandler)));
        }
        // Needs both the flag and a DnsManager, which may also have come from authHandler.
        if (config.keepAliveEnabled && hostDnsCache != null) {
            eventListeners.factories.add(new ConfiguredListenerFactory(this));
        }
        eventListeners.factories.add(new NetworkListenerFactory(this, config));
        if (eventListeners == null) {
            throw new NullPointerException("eventListenerFactory == null");
        }
        builder.eventListenerFactory(eventListeners);
        // newBuilder copies in execute share this client's connection pool and dispatcher.
        OkHttpClient httpClient = builder.build();
        this.client = httpClient;
        retryOnFailure = config.retryOnFailure;
        followRedirects = config.monitorEnabled;
    }

    /**
     * Called from execute only when followRedirects is set and the call's metrics carry a parent
     * HeaderHolder; it stores the request headers in that holder as a case-insensitive map.
     */
    @SuppressWarnings("unchecked")
    public final void collectRequestBody(Request request, Response response,
                                         HttpRequest<?> requestEnvs, HeaderHolder metrics) {
        metrics.headers = toHeaderMap(request.headers());
        Object responseHeaders = toHeaderMap(response.headers());
        // The method is compared ignoring case; body types other than the three below leave the
        // text empty.
        if (request.method().equalsIgnoreCase("POST")) {
            String requestBody = "";
            BodyContract body = requestEnvs.getParams();
            if (body instanceof TextFormBody) {
                requestBody = ((TextFormBody) body).content;
            } else if (body instanceof JsonBody) {
                requestBody = ((JsonBody) body).content;
            } else if (body instanceof FormBody) {
                requestBody = new String(((FormBody) body).content);
            }
        }
    }

    /**
     * A case-insensitive TreeMap lets content-type match Content-Type. A repeated name keeps only
     * its last value, e.g. two Set-Cookie lines give one entry.
     */
    public static Map<String, String> toHeaderMap(Headers headers) {
        Map<String, String> headerMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0, length = headers.size(); i < length; i++) {
            String key = headers.name(i);
            String value = headers.value(i);
            // Entries whose name is null are skipped.
            if (key != null) {
                headerMap.put(key, value);
            }
        }
        return headerMap;
    }

    /**
     * Double-checked locking: nothing happens once a factory exists or when no resource ids were
     * recorded, and the recheck inside the lock stops two threads from both building one.
     */
    public static void loadSslFactory() {
        if (sslSocketFactory == null && rawResourceIds != null) {
            synchronized (HttpStack.class) {
                if (sslSocketFactory == null) {
                    Context ctx = context;
                    InputStream[] inputStreams = null;
                    int[] resourceIds = rawResourceIds;
                    if (resourceIds != null &&
                        resourceIds.length > 0) {
                        inputStreams = new InputStream[resourceIds.length];
                        // A resource that fails to open leaves a null slot in the array passed to
                        // createTrustManager.
                        for (int i = 0; i < resourceIds.length; i++) {
                            try {
                                inputStreams[i] = ctx.getResources().openRawResource(resourceIds[i]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    trustManager = Helpers.createTrustManager(inputStreams);
                    // Streams are closed only after the trust manager has consumed them.
                    if (inputStreams != null) {
                        for (InputStream stream : inputStreams) {
                            FileUtils2.closeQuietly(stream);
                        }
                    }
                    // The socket factory is built from the Context and the resource ids
                    // themselves, apart from the streams read above.
                    sslSocketFactory = Helpers.createSslSocketFactory(context, rawResourceIds);
                }
            }
        }
    }

    /**
     * Index 0 calls get(), 1 sends POST, 2 sends PUT, 3 calls delete() and 4 calls head(). Reordering the
     * enum remaps these. Without params, POST and PUT send an empty body.
     */
    public static void applyMethod(Request.Builder builder, HttpRequest<?> params) {
        // Dispatches on the declaration order of the request method enum.
        switch (params.method.ordinal()) {
            case 0:
                builder.get();
                break;
            case 1:
                // Without params, the body is an empty byte array with no media type.
                RequestBody body = params.getParams() != null ?
                    params.getParams().toRequestBody() : RequestBody.create(null, new byte[0]);
                builder.method("POST", body);
                break;
            case 2:
                body = params.getParams() != null ?
                    params.getParams().toRequestBody() : RequestBody.create(null, new byte[0]);
                builder.method("PUT", body);
                break;
            case 3:
                builder.delete();
                break;
            case 4:
                builder.head();
                break;
            default:
                // An ordinal above 4 lands here, so a new enum constant needs its own case.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * 执行请求
     *
     * @param requestEnvs  请求属性
     * @param systemHeader 头部
     * @return Response实例
     */
    @Override
    public ResponseBuilder execute(HttpRequest<?> requestEnvs, Map<String, String> systemHeader) {
        // The start is marked before client selection, so the recorded time includes any
        // per-request client build.
        try {
            requestEnvs.recorder.markStart();
            SendPolicy policy = requestEnvs.getCurrentInterceptor();
            RequestMetrics metrics = null;
            OkHttpClient httpClient;
            // The shared client is reused only when there is no per-request resolver, no host
            // formatter, and the policy reports itself applicable.
            if (requestEnvs.dnsResolver == null
                && requestEnvs.hostFormatter == null && policy.isApplicable(requestEnvs)) {
                httpClient = this.client;
            } else {
                if (this.client == null)
                    throw new NullPointerException();
                OkHttpClient.Builder builder = this.client.newBuilder();
                Logger2.debug("setup client env, seq = %d", requestEnvs.getSequence());
                // The policy configures first, so the per-request settings below override what it
                // set.
                policy.configure(requestEnvs, builder);// 动态配置
                if (requestEnvs.dnsResolver != null) {
                    // A per-request resolver replaces the whole DNS chain, including any
                    // DnsManager caches, for this call only.
                    FallbackDns dnsProxy = new FallbackDns(new SystemDnsResolver());
                    dnsProxy.httpDns = requestEnvs.dnsResolver;
                    builder.dns(dnsProxy);
                }
                List<Protocol> protocols;
                // OkHttp requires H2_PRIOR_KNOWLEDGE to be the only listed protocol, which the
                // single-element list satisfies.
                if (policy.disabled == 1) {
                    (protocols = new ArrayList<>()).add(Protocol.HTTP_1_1);
                    builder.protocols(protocols);
                } else if (requestEnvs.protocolMode == 2) {
                    (protocols = new ArrayList<>()).add(Protocol.H2_PRIOR_KNOWLEDGE);
                    builder.protocols(protocols);
                }
                // Timeouts map as policy.timeout to connect, retryTimeout to read and retryCount
                // to write, all in milliseconds.
                if (!policy.isDefaultTimeout()) {
                    builder.connectTimeout(policy.timeout, TimeUnit.MILLISECONDS);
                    builder.readTimeout(policy.retryTimeout, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(policy.retryCount, TimeUnit.MILLISECONDS);
                }
                if (requestEnvs.hostFormatter != null) {
                    builder.addNetworkInterceptor(new HostReplaceInterceptor(this, requestEnvs));
                }
                httpClient = builder.build();
            }
            Request.Builder requestBuilder = new Request.Builder();
            Map<String, String> headers = requestEnvs.headers;
            // addHeader appends, so a name present in both maps is sent twice, request headers
            // first.
            for (String name : headers.keySet()) {
                String value = headers.get(name);
                requestBuilder.addHeader(name, value);
            }
            for (String name : systemHeader.keySet()) {
                String value = systemHeader.get(name);
                requestBuilder.addHeader(name, value);
            }
            try {
                // A malformed URL makes url throw IllegalArgumentException, which the catch below
                // handles.
                requestBuilder.url(requestEnvs.getUrlString());
                applyMethod(requestBuilder, requestEnvs);
                Logger2.debug("setup request env, seq = %d", requestEnvs.getSequence());
                // The policy runs after URL and method are set, so it can change either.
                policy.applyToRequest(requestEnvs, requestBuilder);
                if (requestEnvs.extra != null) {
                    // Stored under the Marker.class key, where interceptors can read it from the
                    // request.
                    requestBuilder.tag(Marker.class, requestEnvs.extra);
                }
                Request okRequest = requestBuilder.build();
                // Taken from the built request, so the Uri reflects OkHttp's normalized URL.
                requestEnvs.uri = Uri.parse(okRequest.url().toString());
                Call call = httpClient.newCall(okRequest);
                // The listener factory creates the listener inside newCall, so the lookup must
                // come after it.
                CompositeEventListener listener = eventListeners.callListeners.get(call);
                if (listener != null) {
                    MetricsEventListener eventListener = listener.defaultListener;
                    if (eventListener != null) {
                        metrics = eventListener.rootMetrics;
                    }
                    if (followRedirects && metrics != null) {
                        metrics.parent = new HeaderHolder();
                    }
                    requestEnvs.networkInfo = metrics;
                    requestEnvs.recorder.setStatisticsEntity(metrics);
                    // Removing the entry keeps the map from holding the call after its metrics are
                    // taken.
                    if (eventListeners.cacheEnabled) {
                        eventListeners.callListeners.remove(call);
                    }
                }
                requestEnvs.logTag("okhttp3 request start...");
                Logger2.debug("okhttp3 request start..., seq = %d", requestEnvs.getSequence());
                // Blocks the calling thread until headers arrive or the call fails.
                Response networkResponse = call.execute();
                requestEnvs.logTag("okhttp3 request end.");
                ResponseBody body = networkResponse.body();
                ResponseBuilder response = new ResponseBuilder(networkResponse.code());
                // The body is left open here; whoever reads response.stream must close it.
                response.stream = body.byteStream();
                // OkHttp reports -1 when the length is unknown.
                response.length = body.contentLength();
                response.headers = toHeaderMap(networkResponse.headers());
                response.setVersion(networkResponse.protocol());
                response.setScheme(okRequest);
                response.trailers = networkResponse.headers().toMultimap();
                // Holds the URL of the final request, which differs from the original after
                // redirects.
                response.message = networkResponse.request().url().toString();
                if (followRedirects) {
                    if (metrics != null && metrics.parent != null) {
                        collectRequestBody(okRequest, networkResponse, requestEnvs, metrics.parent);
                    }
                }
                return response;
            } catch (UnsatisfiedLinkError | NoSuchMethodError | IllegalArgumentException e) {
                if (Logger2.enabled) {
                    Logger2.log(Helpers.newBuilderOf("throw exception ").append(requestEnvs.getUrlString()).toString());
                    throw e;
                }
                throw new IOException(e.getMessage(), e);
            }
        } catch (Throwable t) {
            // Every failure, including the checked IOException from call.execute, leaves through
            // sneakyThrow, so execute needs no throws clause.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is rethrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
