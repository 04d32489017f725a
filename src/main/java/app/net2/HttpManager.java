/*
 * HttpManager is a single shared instance that sends HTTP requests, either queued and dispatched
 * later through sendRequest or blocking through executeRequest. Before init runs, sendRequest
 * holds up to 50 requests in pendingRequests, and init replays them through flushPendingRequests
 * once it has built the stack, the executor, the disk cache and the dispatcher from a Config. Both
 * send paths stamp the request's Recorder with the init time before handing it on, and both read
 * the initialized flag that init sets last. Config holds the settings init copies, with defaults
 * filled in by its constructor.
 */
package app.net2;

import app.net.queue.SystemIpScheduler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import app.cache2.CacheEntry;
import app.cache2.CacheUtils;
import app.cache2.DiskCacheStore;
import app.callback.Callback2;
import app.dns.DnsCache;
import app.dns.DnsManager;
import app.dns.metrics.Metrics;
import app.httpdns.DefaultStack;
import app.httpdns.FallbackDns;
import app.httpdns.HttpStack;
import okhttp3.OkHttpClient;
import app.net.ThreadPoolPool;
import app.net.base.Marker;
import app.net.dns.DnsCacheable;
import app.net.dns.DnsResolver;
import app.net.dns.DnsRetryable;
import app.net.dns.event.ListenerMarker;
import app.net.error.ErrorReporter;
import app.net.error.ExceptionHandler;
import app.net.error.HttpRequestException;
import app.net.executor.ExecutorProvider;
import app.net.executor.ThreadPoolManager;
import app.net.monitor.Monitor;
import app.net.pool.UriMatcher2;
import app.net.queue.ErrorSink;
import app.net.queue.HttpStackAdapter;
import app.net.queue.NetworkRequestExecutor;
import app.net.queue.RequestQueue;
import app.net.queue.RequestSink;
import app.net.queue.SuperPipeRefresher;
import app.net.request2.Placeholder;
import app.net.stats.ListenerProvider;
import app.net.stats.NameResolver;
import app.net.stats.Recorder;
import app.net.stats.RequestTag;
import app.response.Response;
import net.evberex.ErrorCallback;
import net.norbevik.DecoderRegistry;
import net.norbevik.ParserBase;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpManager {

	public static HashSet<String> sharedHeaders() {
		HttpManager instance = InstanceHolder.INSTANCE;
		return null;
	}

	public List<ParserBase> interceptors;
	public NetworkRequestExecutor requestQueue;
	public RequestQueue dispatcher;
	public CacheEntry cacheStore;
	public UriMatcher2 allowedHeaders = new UriMatcher2();
	public UriMatcher2 deniedHosts = new UriMatcher2();
	public boolean checkDenied = false;
	public final Map<String, HttpRequest.Priority> serviceMap = new HashMap();
	public final Set<String> allowedHosts = new HashSet();
	public ExecutorProvider sslConfig;
	public AtomicBoolean initialized = new AtomicBoolean(false);

	public Context context;
	public ErrorCallback hostResolver;
	public long idleTimeout = 0L;
	public boolean debug = false;
	/** Answers go to the looper of the thread that sent the request, when it has one of its own. */
	public boolean callbackOnSendThread = true;
	public ListenerProvider monitor = null;
	public boolean monitorEnabled = false;
	public long initTimeMillis = 0L;
	public long initElapsedMillis = 0L;
	public boolean keepAlive = false;
	public AtomicInteger requestCounter = new AtomicInteger(0);
	public InitCallback initWaiter = null;
	public boolean verbose = false;
	public Exception initStack = null;
	public Monitor statsListener = null;
	public boolean redirectEnabled = false;
	/** The IP schedule system; the schedule-system send policy is used only when one is set. */
	public SystemIpScheduler scheduleSystem = null;
	/** Whether requests may fall back to a second network (multi-link). */
	public boolean multiLinkEnabled = false;
	public NetworkChangeReceiver connectivityReceiver = null;
	public ArrayList<ErrorSink> listeners = new ArrayList();
	public final List<HttpRequest> pendingRequests = new ArrayList();
	public Placeholder cookieJar = null;

	/**
	 * Holder idiom: INSTANCE is built when InstanceHolder is first used, and the JVM's
	 * class-initialization locking keeps it to one instance.
	 */
	public static class InstanceHolder {
		@SuppressLint("StaticFieldLeak")
		public static final HttpManager INSTANCE = new HttpManager();
	}

	/**send all pending requests*/
	public final void flushPendingRequests() {
		// The list is copied and cleared under the lock, and sending happens outside it, because
		// sendRequest takes the same lock when it has to buffer a request.
		ArrayList<HttpRequest> localRequests;
		synchronized (pendingRequests) {
			localRequests = new ArrayList<HttpRequest>(pendingRequests);
			pendingRequests.clear();
		}
		for (HttpRequest req : localRequests) {
			sendRequest(req);
		}
	}

	// check init
	public final void sendRequest(HttpRequest requst) {
		// When initWaiter is set it is only notified, and the request goes on to dispatch instead
		// of being buffered.
		if (!initialized.get()) {
			if (initWaiter != null) {
				initWaiter.onReady();
			} else {
				synchronized (pendingRequests) {
					// Checked again under the lock: init sets the flag before flushPendingRequests
					// takes this lock, so a request buffered here is always drained later, and one
					// arriving after the flag is set is dispatched directly.
					if (!initialized.get()) {
						// The buffer holds at most 50 requests. Beyond that the request is dropped
						// silently, or it throws when Logger2 debug is on.
						if (pendingRequests.size() < 50) {
							pendingRequests.add(requst);
						} else if (Logger2.debugEnabled) {
							throw new RuntimeException("pending requests reach max size 50");
						}
						// The request has been buffered or dropped, so it never reaches the
						// dispatcher here.
						return;
					}
				}
			}
		}

		try {
			// record request start
			final Recorder stats = requst.recorder;
			stats.setCacheTime(initTimeMillis);
			stats.markStart();
			// Queued sends start with retry count 0, while executeRequest starts at 1.
			stats.setRetryTimes(0);

			// A per-host priority from Config.serviceMap overrides whatever priority the request
			// already carries.
			HttpRequest.Priority pri = serviceMap.get(requst.getHost());
			if (pri != null) {
				requst.priority = pri;
			}
			if (checkDenied) {
				// A request whose uri matches none of the deniedHosts rules gets errorCode 10 and
				// is still added to the dispatcher.
				if (!deniedHosts.matches(requst.uri)) {
					requst.errorCode = 10;
				}
			}

			dispatcher.addRequest(requst);
		} catch (Exception t) {
			// Failures are only logged, so the caller of sendRequest never sees an exception.
			Logger2.error("HttpManager sendRequest error!");
			t.printStackTrace();
		}
	}

	// blocking request
	public Response executeRequest(final HttpRequest request) throws HttpRequestException {
		// Unlike sendRequest, nothing is buffered: without initWaiter and with debug logging off,
		// the request goes ahead uninitialized.
		if (!initialized.get()) {
			if (initWaiter != null) {
				initWaiter.onReady();
			} else if (Logger2.debugEnabled) {
				Logger2.error("HttpManager has not init!");
				throw new RuntimeException(new StringBuilder("NetworkLib not init, but execute request ")
						.append(request.getUrlString()).toString());
			}
		}
		final Recorder stats = request.recorder;

		stats.setCacheTime(initTimeMillis);
		stats.markStart();
		stats.setRetryTimes(1);

		// Each blocking request gets the next value of a shared counter, starting at 1 for the
		// first.
		request.sequence = requestCounter.incrementAndGet();

		Response result = null;
		HttpRequestException error = null;
		if (requestQueue != null) {
			try {
				result = requestQueue.performRequest(request);
			} catch (HttpRequestException ex) {
				// A failure that still carries a partial result is returned as that result; only a
				// failure without one is rethrown to the caller.
				error = ex;
				stats.onFailure(ex);
				result = ex.result;
				if (result == null) {
					throw ex;
				}
			}
		}

		Recorder record = request.recorder;
		// The finish time is marked only on success, so a request answered from a failure's result
		// stays unfinished in its Recorder.
		if (error == null) {
			record.markFinished();
		}

		request.getRequestInfo();
		return result;
	}

	public void init(final Context context, Config config) {

		synchronized (this) {
			// The default cache directory is the app cache dir plus "http", and it is written into
			// config even when this call turns out to be a second init.
			if (config.cacheDir == null) {
				File parent = context.getApplicationContext().getCacheDir();
				config.cacheDir = new File(parent, "http");
			}
			// A second init changes nothing: with logging on it prints the first init's stack and
			// throws, otherwise it logs and passes both stacks to config.errorListener.
			if (initialized.get()) {
				if (config.logEnabled) {
					initStack.printStackTrace();
					final StringBuilder sb = new StringBuilder("NetworkLib is initialized twice by ");
					sb.append(context.getClass().getSimpleName());
					throw new RuntimeException(sb.toString());
				} else {
					final StringBuilder sb = new StringBuilder("NetworkLib is initialized twice by ");
					sb.append(context.getClass().getSimpleName());
					Logger2.error(sb.toString());
					if (config.errorListener != null) {
						config.errorListener.handle(initStack, new Exception("NetworkInitStack2"));
					}
				}

				return;
			} else {
				// The stack trace of the first init is kept so that a later duplicate call can
				// report where the first one came from.
				initStack = new Exception("NetworkInitStack1");
				sslConfig = config.sslConfig;
			}
			// The application context is stored rather than the caller's, since this object lives
			// in a static field for the whole process.
			this.context = context.getApplicationContext();

			// The list reference itself is shared with config, while hosts and service priorities
			// are copied entry by entry.
			interceptors = config.interceptors;
			allowedHosts.addAll(config.allowedHosts);

			serviceMap.putAll(config.serviceMap);

			hostResolver = config.resolver;

			ErrorReporter.debugEnabled = config.logEnabled;
			this.debug = config.logEnabled;
			Logger2.setDebugEnabled(this.debug);
			if (config.monitor != null) {
				this.monitor = config.monitor;
				this.monitorEnabled = config.monitorEnabled;
			}

			// The default stack is put into config before the HttpStack instances below are built
			// from that same config.
			if(config.sslProvider == null) {
				config.sslProvider = new DefaultStack();
			}

			ThreadPoolManager.getInstance().init(config.retryCount, config.writeTimeout, config.readTimeout, config.connectTimeout, config.http2Enabled);

			// the configured stack factory always builds an HttpStack
			DnsCacheable provider = new HttpStack(context, config);
			// All blocking requests go through this executor, and the dispatcher built below wraps
			// the same executor for queued ones.
			requestQueue = new NetworkRequestExecutor(provider);

			// A second, separate HttpStack is built as the alternate only when config.pipeline is
			// set.
			if (config.pipeline != null) {
				requestQueue.alternateCache = new HttpStack(context, config);
			}

			DnsCacheable stackCache = requestQueue.cacheStore;
			DnsManager dnsCache;
			if (stackCache instanceof HttpStack) {
				dnsCache = ((HttpStack) stackCache).hostDnsCache;
			}
			Callback2 callback = config.responseHandler;
			boolean monitor = config.responseHandlerEnabled;
			NetworkRequestExecutor queue = requestQueue;

			// The response handler is attached to the executor, and it gets an adapter back to the
			// executor only when responseHandlerEnabled is true.
			if (callback != null) {
				queue.networkClassifier = callback;
				if (monitor) {
					callback.setMarker(new HttpStackAdapter(queue, callback));
				}
			}

			queue.enableTiming = config.strictMode;
			queue.cacheAllowed = config.useCache;
			queue.requestListener = config.requestHandler;
			queue.serverErrorKeys = config.blockedHosts;
			queue.serverErrorCodeMap = config.portMap;

			// With default settings the disk cache size is 7 * 1024 * 1024 = 7,340,032, under
			// config.cacheDir.
			DiskCacheStore diskCache = new DiskCacheStore(config.cacheDir, config.cacheSize);
			cacheStore = diskCache;

			dispatcher = new RequestQueue(diskCache, requestQueue, config.connectTimeout, config.readTimeout, config.http2Enabled);

			// The cache is validated before the dispatcher is restarted, so dispatch never begins
			// over an unchecked cache store.
			CacheUtils.validate(cacheStore);
			dispatcher.restart();
			// add inner interceptors
			requestQueue.requestInterceptors.addAll(config.queueItems);

			listeners.addAll(config.listeners);
			// Both clocks are captured: wall time is written into every request's Recorder, and
			// elapsed realtime is unaffected by clock changes.
			initTimeMillis = System.currentTimeMillis();

			initElapsedMillis = SystemClock.elapsedRealtime();
			keepAlive = config.cacheEnabled;

			// sendRequest reads this flag to decide whether to apply the deniedHosts check.
			checkDenied = config.gzipEnabled;
			verbose = config.userAgentEnabled;
			statsListener = config.statsListener;
			if (statsListener != null) {
				statsListener.init();
			}
			redirectEnabled = config.sslSessionCache;
			this.cookieJar = null;
			// Rules are added only when the sets are non-null, and the matchers keep any rules
			// they already hold.
			if (config.allowedHeaders != null) {
				allowedHeaders.addRules(config.allowedHeaders);
			}
			if (config.deniedHosts != null) {
				deniedHosts.addRules(config.deniedHosts);
			}
			// The receiver registers itself for connectivity broadcasts when it is constructed,
			// and it will notify the pipe refresher on later changes.
			NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver(context);
			connectivityReceiver = networkReceiver;
			SuperPipeRefresher pipeRefresher = new SuperPipeRefresher();
			networkReceiver.receivers.add(pipeRefresher);
			// The flag is set only after every component exists, and the flush runs right after
			// it, so replayed requests find the dispatcher ready.
			initialized.set(true);

			flushPendingRequests();
		}

	}

	/**
	 * build request config
	 */
	public static class Config {
		public String host;
		public InputStream inputStream;
		public List<ParserBase> interceptors;
		public InputStream[] inputStreams;
		public Map<String, HttpRequest.Priority> serviceMap;
		public HashSet<String> allowedHosts;
		public int connectTimeout;
		public int readTimeout;
		public int writeTimeout;
		public int retryCount;
		public File cacheDir;
		public boolean useCache;
		public int[] dnsCache;
		public boolean followRedirects;
		public boolean logEnabled;
		public DnsResolver proxy;
		public DnsRetryable sslProvider;
		public List<RequestTag> cookieList;
		public boolean gzipEnabled;
		public boolean retryOnFailure;
		public okhttp3.ConnectionPool connectionPool;
		public ListenerProvider monitor;
		public boolean monitorEnabled;

		public boolean strictMode;
		public int maxConnections;
		public int maxIdle;
		public boolean keepAliveEnabled;
		public long keepAliveMillis;
		public boolean pipelining;
		public long idleMillis;
		public boolean http2Enabled;
		public boolean compression;
		public boolean reserved;
		public boolean cacheEnabled;
		public boolean certPinning;
		public boolean hostnameVerify;
		public int priority;
		public boolean tlsEnabled;
		public DnsRetryable pipeline;
		public Metrics metrics;
		public boolean traceEnabled;
		public Callback2 responseHandler;
		public boolean responseHandlerEnabled;
		public List<RequestSink> queueItems;
		public List<ErrorSink> listeners;
		public NameResolver requestHandler;
		public ListenerMarker listenerMarker;
		public Marker marker;
		public DnsCache requestCache;
		public DnsCache responseCache;
		public int maxRetries;

		public boolean userAgentEnabled;
		public Set<String> blockedHosts;
		public HashMap<Integer, Integer> portMap;
		public ExceptionHandler errorListener;
		public Monitor statsListener;
		public boolean sslSessionCache;
		public Placeholder cookieJar;
		public HashSet<String> allowedHeaders;
		public HashSet<String> deniedHosts;
		public ThreadPoolPool dnsServers;
		public FallbackDns authHandler;
		public ErrorCallback resolver;

		public OkHttpClient certStore;
		public ExecutorProvider sslConfig;
		/**
		 * 7 * 1024 * 1024 = 7,340,032, passed unchanged to DiskCacheStore.
		 */
		public int cacheSize = 7 * 1024 * 1024;
		/**
		 * construct
		 */
		public Config() {
			useCache = false;
			dnsCache = null;
			followRedirects = false;
			interceptors = new ArrayList<ParserBase>();
			// Each new Config starts with one DecoderRegistry interceptor, and init takes this
			// list as its own.
			interceptors.add(new DecoderRegistry());
			inputStream = null;
			host = null;
			inputStreams = null;
			serviceMap = new HashMap<String, HttpRequest.Priority>(0);
			allowedHosts = new HashSet<String>(0);
			connectTimeout = 20;
			// These defaults are passed to ThreadPoolManager.init and RequestQueue as they stand;
			// their units are set there.
			readTimeout = 4;
			writeTimeout = 30;
			retryCount = 4;
			logEnabled = false;
			proxy = null;
			sslProvider = null;
			cookieList = null;
			gzipEnabled = false;
			retryOnFailure = true;
			monitor = null;
			monitorEnabled = false;
			strictMode = false;
			maxConnections = 0;
			maxIdle = 0;
			keepAliveEnabled = false;
			keepAliveMillis = 0L;
			pipelining = false;
			idleMillis = 0L;
			http2Enabled = false;
			compression = false;
			cacheEnabled = false;
			reserved = false;
			certPinning = false;
			hostnameVerify = false;
			priority = 0;
			tlsEnabled = false;
			pipeline = null;
			metrics = null;
			traceEnabled = false;
			responseHandler = null;
			responseHandlerEnabled = false;
			queueItems = new ArrayList<RequestSink>();
			listeners = new ArrayList<ErrorSink>();
			requestHandler = null;
			listenerMarker = null;
			marker = null;
			maxRetries = 0;
			retryOnFailure = true;
		}
	}

}
