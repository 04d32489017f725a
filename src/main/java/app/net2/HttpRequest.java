/*
 * Describes one HTTP call (method, URL, headers, body, caching, priority and response type) and
 * runs it through the shared HttpManager instance, either synchronously with execute or
 * asynchronously with enqueue. The constructor copies settings from Builder, adds a Connection
 * header and picks a monitoring recorder. buildInterceptors then fills the retry controller's list
 * of send policies, and the first entry of that list becomes the current one. A 2xx response is
 * turned into an HttpResponse2 by parseResponse, using the request's own decoder or one found in
 * the manager's decoder registries. Errors reach the manager's global listeners before the
 * request's callback, and finish reports completion to the owning queue.
 */
package app.net2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.cache2.CacheEntry;
import app.compat.RouterUtils;
import app.net.base.Marker;
import app.net.body.BodyContract;
import app.net.body.FormBody;
import app.net.dns.DnsResolver;
import app.net.dns.HostNameFormatter;
import app.net.dns.event.RequestMetrics;
import app.net.error.HttpRequestException;
import app.net.queue.ErrorSink;
import app.net.queue.RequestQueue;
import app.net.queue.RetryController;
import app.net.queue.policy.ChangeTimeoutPolicy;
import app.net.queue.policy.DefaultSendPolicy;
import app.net.queue.policy.Http11SendPolicy;
import app.net.queue.policy.LocalCertificatePolicy;
import app.net.queue.policy.MultiLinkTurboPolicy;
import app.net.queue.policy.RetrySendPolicy;
import app.net.queue.policy.ScheduleSystemPolicy;
import app.net.queue.policy.SendPolicy;
import app.net.stats.NoOpRecorder;
import app.net.stats.Observer;
import app.net.stats.Recorder;
import app.net.stats.RequestRecorder;
import app.response.Response;
import net.evberex.ErrorCallback;
import net.evberex.ResponseCallback;
import net.norbevik.DecoderRegistry;
import net.norbevik.ParserBase;
import net.norbevik.ResponseDecoder;
import net.norbevik.ResponseParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequest<T> implements Comparable {
   public final Logger2.Marker marker = new Logger2.Marker();

   /**
    * Hash of the URL host, fixed at construction; it is 0 when the URL is empty or has no host.
    */
   public final int hostHash;
   public int retryAttempts;
   public boolean shouldDeliver;
   public boolean canceled;
   public boolean delivered;

   public RetryController retryController;
   public CancelMode cancelMode;
   public HttpMethod method;
   public String tag;
   public Uri uri;
   public Uri originalUri;
   public Priority priority;
   public int priorityLevel;
   public Integer sequence;
   public Map<String, String> headers;
   public Map<String, String> formParams;
   public boolean skipMonitor;
   public RequestMetrics networkInfo;
   public boolean skipInterceptors;
   public DnsResolver dnsResolver;
   public HostNameFormatter hostFormatter;
   public CacheEntry.Metadata cacheMetadata;
   public boolean cacheEnabled;
   public Class<T> responseClass;
   public ResponseDecoder<T> decoder;
   public BodyContract paramsBody;
   public String logTagValue;
   public Observer observer;
   public boolean pending;
   public RequestQueue finishListener;
   public boolean shouldReport;
   public Recorder recorder;
   /**
    * Stays 0 until it is set; deliverError replaces 0 with a default error code before it calls
    * the callback.
    */
   public int statusCode;
   public boolean hasCustomHeaders;
   public boolean priorityFlagged;
   public Looper callbackLooper;
   public ResponseCallback<T> responseListener;
   public Uri parsedUri;
   public boolean noCache;
   public boolean cacheable;
   /** 2 sends the request over HTTP/2 without the upgrade (prior knowledge); HttpStack reads it. */
   public int protocolMode;
   /** Why the request was refused before it was sent (10: its host is not allowed); 0 for none. */
   public int errorCode;
   /** The thread priority of the network thread while it sends this request. */
   public int threadPriority;
   /** The answer is delivered on the thread that finished the request, not posted to a looper. */
   public boolean callbackOnWorkThread;
   /** Requests of this stack go through OkHttp; the request record reports it. */
   public boolean useOkHttp = true;
   /** When the request was made; a cached answer's freshness is checked against it. */
   public long requestTime = System.currentTimeMillis();
   /** The traffic stats tag of the request's socket. */
   public int trafficTag;
   /** Set once an answer was delivered, so a later reused answer is not delivered again. */
   public boolean revalidating;
   /** The gateway send policy sends a GET as a compressed gateway request. */
   public boolean compGet;
   /** The gateway host of the gateway send policy, empty for none. */
   public String gatewayHost;
   public boolean shouldCacheResponse;
   public boolean showLog;
   public CacheMode cacheMode;
   public String bodyString;

   public long cacheTtl;
   public String cacheKey;
   public Marker extra;

   /**
    * Creates a request from the given builder.
    *
    * @param builder Builder of request.
    * @see Builder
    */
   public HttpRequest(Builder<T> builder, Class<T> rawClass) {
      // The three Uri fields start as the same parsed object; setUrl later replaces only uri, so
      // originalUri and parsedUri keep the URL the builder gave.
      this.method = builder.method;
      if (!TextUtils.isEmpty(builder.url)) {
         Uri parsed = Uri.parse(builder.url);
         this.uri = parsed;
         this.parsedUri = parsed;
         this.originalUri = parsed;
      }
      this.retryController = builder.retryController;
      this.cacheMode = builder.cacheMode;
      // The host is read from a fresh parse of the builder URL; the checks on uri and on its host
      // give 0 instead of calling hashCode on a null host.
      this.hostHash = TextUtils.isEmpty(builder.url) ? 0 :(uri == null ? 0 : uri.getHost() == null ? 0 : Uri.parse(builder.url).getHost().hashCode());
      this.priority = builder.priority;
      this.responseClass = rawClass;
      // The builder's map is assigned, not copied, so the headers added below also appear in the
      // builder's map.
      this.headers = builder.headers;
      this.cacheKey = builder.cacheKey;
      this.cacheTtl = builder.cacheTtl;
      // Callbacks default to the looper of the constructing thread, and to the main looper when
      // that thread has none, as a plain worker thread does.
      this.callbackLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
      this.tag = "";
      this.skipMonitor = false;
      this.noCache = builder.noCache;
      this.shouldDeliver = builder.shouldDeliver;
      this.cacheEnabled = builder.cacheEnabled;
      this.decoder = builder.decoder;
      this.formParams = builder.formParams;
      this.cancelMode = builder.cancelMode;
      this.shouldCacheResponse = true;

      // keepAlive true gives "Connection: Keep-Alive" and false gives "close"; a Connection header
      // the caller already set is left as it is.
      String connection = builder.keepAlive ? "Keep-Alive" : "close";
      if (!TextUtils.isEmpty("Connection")) {
         if (!TextUtils.isEmpty(connection)) {
            if (headers.get("Connection") == null) {
               headers.put("Connection", connection);
            }
         }
      }
      this.retryAttempts = 0;
      this.dnsResolver = builder.dnsResolver;
      this.hostFormatter = builder.hostFormatter;
      this.paramsBody = builder.paramsBody;
      this.observer = builder.observer;
      this.shouldReport = builder.shouldReport;
      this.hasCustomHeaders = builder.hasCustomHeaders;
      this.priorityLevel = builder.priorityLevel;
      // Copies the request's priority level into the retry controller, which the builder created
      // for this builder instance.
      retryController.priority = priorityLevel;
      if (uri != null) {
         final String host = uri.getHost();
         // Hosts listed in the manager's allowed header rules are flagged to skip monitoring.
         if (HttpManager.InstanceHolder.INSTANCE.allowedHeaders.rules.get(host) != null) {
            skipMonitor = true;
         }
      }
      // A real recorder is used when a monitor exists and monitoring is globally enabled, even for
      // skipped hosts; otherwise only when the host is not skipped. With no monitor at all, the
      // no-op recorder is used.
      if (HttpManager.InstanceHolder.INSTANCE.monitor != null && HttpManager.InstanceHolder.INSTANCE.monitorEnabled) {
         recorder = new RequestRecorder(this, HttpManager.InstanceHolder.INSTANCE.monitor.getListener());
      } else {
         if (HttpManager.InstanceHolder.INSTANCE.monitor != null && !skipMonitor) {
            recorder = new RequestRecorder(this, HttpManager.InstanceHolder.INSTANCE.monitor.getListener());
         } else {
            recorder = new NoOpRecorder();
         }
      }
      this.priorityFlagged = builder.priorityFlagged;
      // A builder flag adds the header qdsf_header with the value 1.
      if (builder.qdsfHeader) {
         headers.put("qdsf_header", "1");
      }
      this.showLog = builder.showLog;
      this.callbackOnWorkThread = builder.callbackOnWorkThread;
      // Replaces the default of true set above with the builder's choice.
      this.shouldCacheResponse = builder.shouldCacheResponse;
   }

   public RequestMetrics getNetworkInfo() {
      return networkInfo;
   }

   public boolean isHttps() {
      if (uri == null) {
         return false;
      }
      String scheme = uri.getScheme();
      // The scheme comparison ignores case, so HTTPS also counts.
      return scheme != null ? scheme.equalsIgnoreCase("https") : false;
   }

   /* 判断是否是流类型响应 */
   public boolean isStreamResponse() {
      // Only exactly InputStream.class counts, because the classes are compared by reference.
      return responseClass == InputStream.class;
   }

   /* 是否缓存响应 */
   public boolean shouldCache() {
      return shouldCacheResponse;
   }

   /**
    * 缓存是否开启
    */
   public final boolean isCacheEnabled() {
      // Caching applies only in ONLY_CACHE or CACHE_AND_NET mode, and only with a non-empty cache
      // key; the default ONLY_NET always gives false.
      if (cacheMode == CacheMode.ONLY_CACHE
            || cacheMode == CacheMode.CACHE_AND_NET) {
         return !TextUtils.isEmpty(cacheKey);
      }
      return false;
   }

   public void deliverError(final HttpRequestException httpException) {
      // Global listeners learn of the failure before the request's own callback does, and they get
      // no response object.
      ArrayList<ErrorSink> listeners = HttpManager.InstanceHolder.INSTANCE.listeners;
      if (listeners != null) {
         for (ErrorSink listener : listeners) {
            listener.onFailure(this, null, httpException);
         }
      }

      // The default is written only when no status was recorded, so a status code already set
      // through setStatusCode is kept.
      if (statusCode == 0) {
         // 默认错误码
         statusCode = 80010001;
      }

      if (responseListener != null) {
         responseListener.onErrorResponse(httpException);
      }
   }

   public HttpRequestException interceptError(final HttpRequestException httpException) {
      // Lets the manager's host resolver see the error, then returns the same exception unchanged.
      ErrorCallback hostResolver = HttpManager.InstanceHolder.INSTANCE.hostResolver;
      if (hostResolver != null) {
         hostResolver.deliverError(this, httpException);
      }
      return httpException;
   }

   public void setUrl(String url) {
      // A null URL becomes an empty Uri, so getUrlString returns an empty string and execute and
      // enqueue discard the request.
      this.uri = Uri.parse(url == null ? "" : url);
   }

   @Override
   public int compareTo(Object other) {
      // Higher priority sorts first: ordinals run from LOW 0 to IMMEDIATE 3 and the result is
      // right minus left, so HIGH against NORMAL gives 1 - 2 = -1. Equal priorities fall back to
      // sequence, smaller first, which keeps FIFO order. Sequence must be set before comparing,
      // since it is unboxed.
      HttpRequest<T> another = (HttpRequest<T>) other;
      Priority left = this.priority;
      Priority right = another.priority;
      return (left == right) ?
            this.sequence - another.sequence :
            right.ordinal() - left.ordinal();
   }

   /**
    * Assembles the send policy list of the retry controller.
    */
   public void buildInterceptors() {
      RetryController controller = retryController;
      // Any old policy list is emptied and replaced, so calling this again rebuilds the chain from
      // scratch with a default send policy at its head.
      List<SendPolicy> policies = controller.retryPolicies;
      if (policies != null) {
         policies.clear();
      }
      (controller.retryPolicies = new ArrayList<>()).add(new DefaultSendPolicy(controller));
      // With interceptors skipped, the default policy is the only one in the list.
      if (skipInterceptors) {
         controller.currentPolicy = controller.retryPolicies.get(0);
      } else {
         int index;
         // index numbers the retry policies: it starts at 1 when a schedule system policy holds
         // slot 1, else at 0, and each retry policy takes the next number.
         if (controller.useScheduleSystem && HttpManager.InstanceHolder.INSTANCE.scheduleSystem != null) {
            controller.retryPolicies.add(new ScheduleSystemPolicy(controller, 1));
            index = 1;
         } else {
            index = 0;
         }
         // Unlike isHttps, this check matches only the lowercase scheme.
         if ("https".equals(uri.getScheme()) && controller.useLocalCertificate) {
            controller.retryPolicies.add(new LocalCertificatePolicy(controller, 0));
         }
         if (controller.useHttp11 || controller.retryWithHttp11) {
            controller.retryPolicies.add(new Http11SendPolicy(controller, 0));
         }
         if (controller.changeTimeout) {
            controller.retryPolicies.add(new ChangeTimeoutPolicy(controller, 0));
         }
         // Example: retryCount 2 with the schedule system gives retry policies numbered 2 and 3;
         // without it, they are numbered 1 and 2.
         for (int i = 0; i < controller.retryCount; i++) {
            controller.retryPolicies.add(new RetrySendPolicy(controller, ++index));
         }
         // The multi-link policy is added only when both the controller and the manager allow it,
         // and it comes after every other policy.
         if (controller.useMultiLink && HttpManager.InstanceHolder.INSTANCE.multiLinkEnabled) {
            controller.retryPolicies.add(new MultiLinkTurboPolicy(controller, controller.multiLinkConfig));
         }
         // Sending starts from the default policy at the head of the list.
         controller.currentPolicy = controller.retryPolicies.get(0);
      }
   }

   public CacheEntry.Metadata getCacheEntry() {
      return cacheMetadata;
   }

   public String getTag() {
      // Returns the cache key, not the tag field; null becomes an empty string.
      return this.cacheKey == null ? "" : this.cacheKey;
   }

   /**
    * Obtains the current interceptor.
    */
   public SendPolicy getCurrentInterceptor() {
      return retryController.currentPolicy;
   }

   public String getRequestInfo() {
      return this.networkInfo != null ? this.networkInfo.toString() : "";
   }

   public JSONArray getJsonInfo() {
      // Gives null when there is no network info, while getRequestInfo gives an empty string in
      // that case.
      return this.networkInfo != null ? this.networkInfo.urlTimestamps : null;
   }

   public String getHost() {
      return uri == null ? "" : uri.getHost();
   }

   public HttpMethod getMethod() {
      return this.method;
   }

   public Uri getOriginalUri() {
      return originalUri;
   }

   public String getOriginalHost() {
      // Host of the URL as it was first given; setUrl does not change it.
      return parsedUri == null ? "" : parsedUri.getHost();
   }

   public Uri getParsedUri() {
      return this.parsedUri;
   }

   public Recorder getDelivery() {
      return this.recorder;
   }

   public BodyContract getParams() {
      // An explicit body wins. Otherwise a non-empty form map is wrapped once in a FormBody and
      // stored, so later calls return the same object. With neither, the result is null.
      if (paramsBody != null) {
         return paramsBody;
      }
      if (formParams != null && formParams.size() > 0) {
         return paramsBody = new FormBody(this.formParams);
      }
      return paramsBody;
   }

   public int getSequence() {
      // A missing sequence reads as 0, so logging works before the queue assigns one.
      return this.sequence == null ? 0 : this.sequence;
   }

   public String getBody() {
      return this.bodyString;
   }

   public String getUrlString() {
      return this.uri == null ? "" : this.uri.toString();
   }

   @Override
   public String toString() {
      String trace;
      StringBuilder builder = new StringBuilder("mCanceled:");
      builder.append(this.canceled ? "[YES] " : "[NO] ");
      builder.append(" url:");
      builder.append(getUrlString());
      builder.append(" priority:");
      builder.append(this.priority);
      builder.append(" seq = ");
      builder.append(this.sequence);
      builder.append(" module:");
      builder.append(this.tag);
      builder.append(" method:");
      builder.append(this.method.name());
      trace = builder.toString();
      return trace;
   }

   public boolean isTextResponse() {
      // A decoder that is a ResponseParser always counts as text; with no decoder, only the String
      // and JSONObject response classes do.
      if (decoder != null && decoder instanceof ResponseParser) {
         return true;
      }
      if (decoder == null && (responseClass == String.class || responseClass == JSONObject.class)) {
         return true;
      }
      return false;
   }

   public boolean isPending() {
      return this.pending;
   }

   public boolean isCacheable() {
      return this.cacheEnabled;
   }

   public boolean shouldShowLog() {
      return this.showLog;
   }

   public boolean shouldRetryOnError() {
      return shouldReport;
   }

   public boolean isPriorityFlagged() {
      return priorityFlagged;
   }

   public void cancel() {
      retryController.findPolicy(this, null);
   }

   // 同步请求
   public HttpResponse2<T> execute() {
      // An empty URL is logged and gives null rather than an error response, so callers must check
      // for null.
      if (TextUtils.isEmpty(getUrlString())) {
         Logger2.warn("request url is empty, so discard this request");
         return null;
      }
      marker.started = true;

      marker.url = getUrlString();
      HttpResponse2<T> httpResponse2 = null;
      try {
         // The manager sends the request and returns the raw response; any exception it throws
         // becomes an error response below with status -1.
         Response execute = HttpManager.InstanceHolder.INSTANCE.executeRequest(this);
         int code = execute.statusCode;
         // Only 2xx codes are parsed; any other code becomes an error that carries the response,
         // its status and its encoding.
         if (code >= 200 && code < 300) {
            httpResponse2 = parseResponse(execute);
         } else {
            httpResponse2 = new HttpResponse2<>(new HttpRequestException(execute, "error " + execute.statusCode), execute.statusCode, execute.encoding);
         }
      } catch (HttpRequestException e) {
         httpResponse2 = HttpResponse2.error(e, -1);
      } catch (Exception e) {
         httpResponse2 = HttpResponse2.error(new HttpRequestException(e), -1);
      }
      // Each global listener gets onFailure for both outcomes: with the response and no error on
      // success, or with no response and the error on failure.
      ArrayList<ErrorSink> listeners = HttpManager.InstanceHolder.INSTANCE.listeners;
      if (listeners != null) {
         // deliver the result or the error to each listener
         for (ErrorSink listener : listeners) {
            if (httpResponse2.error == null) {
               listener.onFailure(this, httpResponse2, null);
            } else {
               listener.onFailure(this, null, httpResponse2.error);
            }
         }
      }
      logTag(getRequestInfo());
      return httpResponse2;

   }

   public boolean shouldDeliver() {
      return this.shouldDeliver;
   }

   // 异步请求入口
   public void enqueue(ResponseCallback<T> responseCallback) {
      // Unlike execute, an empty URL returns silently and the callback is never called.
      if (TextUtils.isEmpty(getUrlString())) {
         Logger2.warn("request url is empty, so discard this request");
         return;
      }
      // The callback is stored before sending so that deliverError and response delivery can reach
      // it.
      this.responseListener = responseCallback;
      marker.url = getUrlString();
      HttpManager.InstanceHolder.INSTANCE.sendRequest(this);
   }

   public void logTag(String tip) {
      // Records only while the marker class is enabled, tagging the record with the calling
      // thread's id.
      if (Logger2.Marker.enabled) {
         this.marker.record(tip, Thread.currentThread().getId());
      }
   }

   // 解析并将response转换成HttpResponse2< T >
   public HttpResponse2<T> parseResponse(final Response response) {
      // Stream responses skip decoding and return the raw stream as data; Builder.build has
      // already forced such requests to ONLY_NET with no cache key.
      if (isStreamResponse()) {
         return HttpResponse2.success(
               (T) response.stream,
               RouterUtils.buildCacheEntry(response),
               response.statusCode,
               response.contentLength,
               response.receivedAt,
               response.message,
               response.protocol,
               response.encoding);
      }
      T result = null;
      ResponseDecoder<T> respDecoder = decoder;
      if (respDecoder == null) {
         // With no decoder on the request, the manager's parser list is searched for a registry
         // that holds a decoder keyed by the response class; the first match wins.
         List<ParserBase> parserList = HttpManager.InstanceHolder.INSTANCE.interceptors;
         // Search the converter chain for a response converter for the type
         int start = parserList.indexOf(null) + 1;
         int count = parserList.size();
         for (int i = start; i < count; i++) {
            DecoderRegistry decoderRegistry = (DecoderRegistry) parserList.get(i);
            ResponseDecoder<T> registryDecoder = (ResponseDecoder<T>) decoderRegistry.decoders.get(responseClass);
            if (registryDecoder != null) {
               respDecoder = registryDecoder;
               break;
            }
         }
         // In debug builds, a failed search logs the response class and the class of every
         // registry that was tried.
         if (Logger2.debug && respDecoder == null) {
            StringBuilder builder = new StringBuilder("Could not locate response converter for ")
                  .append(responseClass.getName()).append(".\n");
            builder.append("  Tried:");
            for (int i = start; i < count; i++) {
               builder.append("\n   * ").append(parserList.get(i).getClass().getName());
            }
            Logger2.error(builder.toString());
         }
      }
      // Convert the response body with the response converter.
      if (isTextResponse() && respDecoder instanceof ResponseParser) {
         result = (T) ((ResponseParser) respDecoder).parseString(response.url, RouterUtils.getCharsetFromHeaders(response.headers));
      } else {
         result = respDecoder.decode(response.body, RouterUtils.getCharsetFromHeaders(response.headers));
      }
      return HttpResponse2.success(
            result,
            RouterUtils.buildCacheEntry(response),
            response.statusCode,
            response.contentLength,
            response.receivedAt,
            response.message,
            response.protocol,
            response.encoding);
   }

   /**
    * Called when the last processing for this request has occurred.
    */
   public void finish(final String tag) {
      Logger2.log("finish, seq = %d, tag = %s", getSequence(), tag);
      // The owning queue is notified whether or not marking is enabled.
      RequestQueue finishListener = this.finishListener;
      if (finishListener != null) {
         finishListener.finish(this);
      }
      if (Logger2.Marker.enabled) {
         // The thread id is taken before posting, so the record names the thread that finished the
         // request rather than the main thread.
         final long threadId = Thread.currentThread().getId();
         boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
         // Marker records are always written on the main thread: from any other thread, the same
         // three records are posted to the main looper.
         if (!isMainThread) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(new Runnable() {
               @Override
               public void run() {
                  logTag(getRequestInfo());
                  marker.record(tag, threadId);
                  marker.record(HttpRequest.this.toString());
               }
            });
         } else {
            logTag(getRequestInfo());
            marker.record(tag, threadId);
            marker.record(HttpRequest.this.toString());
         }
      }
   }

   public void setCacheable(boolean cacheable) {
      this.cacheable = cacheable;
   }

   public void setStatusCode(int statusCode) {
      this.statusCode = statusCode;
      recorder.setSubCode(statusCode);
      // networkInfo keeps the first non-zero status it is given; later calls update only the
      // statusCode field and the recorder.
      if (this.networkInfo != null && this.networkInfo.errorCode == 0) {
         this.networkInfo.errorCode = statusCode;
      }
   }

   public void setFlag(boolean priorityFlagged) {
      this.priorityFlagged = priorityFlagged;
   }

   public void addInterceptor(int placeHolder) {
      RetryController controller = retryController;
      // A multi-link policy is added only when placeHolder exceeds the number added so far. With a
      // count of 0, placeHolder 1 adds one and raises the count to 1, and a second call with 1
      // adds nothing.
      if (HttpManager.InstanceHolder.INSTANCE.multiLinkEnabled && placeHolder > controller.multiLinkCount) {
         controller.retryPolicies.add(new MultiLinkTurboPolicy(controller, controller.multiLinkConfig));
         controller.multiLinkCount++;
      }
   }

   /**
    * Builder class for {@link HttpRequest}
    *
    * @param <T> Response type
    */
   public static class Builder<T> {
      public RetryController retryController;
      public CacheMode cacheMode;
      public String url;
      public Priority priority;
      public Map<String, String> headers;
      public Map<String, String> formParams;
      public boolean noCache;
      public boolean shouldDeliver;
      public HttpMethod method;
      @Deprecated
      public boolean legacyFlag;
      public ResponseDecoder<T> decoder;
      public boolean cacheEnabled;
      public String tag;
      public CancelMode cancelMode;
      public boolean keepAlive;
      public DnsResolver dnsResolver;
      public HostNameFormatter hostFormatter;
      public BodyContract paramsBody;
      public Observer observer;
      public boolean priorityFlagged;
      public boolean shouldReport;
      public boolean hasCustomHeaders;
      public int priorityLevel;
      public boolean retryEnabled;
      public boolean allowRedirect;
      public boolean qdsfHeader;
      public boolean showLog;
      public boolean shouldCacheResponse;
      public long cacheTtl;
      public String cacheKey;
      public boolean callbackOnWorkThread;

      /**
       * Construct a new {@link Builder} instance.
       */
      public Builder() {
         // Defaults are GET, NORMAL priority and ONLY_NET, with keep-alive, delivery and response
         // caching on, and a new retry controller for each builder.
         this.noCache = false;
         this.shouldDeliver = true;
         this.legacyFlag = false;
         this.tag = "";
         this.cancelMode = CancelMode.DEFAULT;
         this.keepAlive = true;
         this.observer = null;
         this.shouldReport = false;
         this.priorityLevel = 0;
         this.allowRedirect = true;
         this.qdsfHeader = false;
         this.showLog = false;
         this.shouldCacheResponse = true;
         this.method = HttpMethod.GET;
         this.cacheMode = CacheMode.ONLY_NET;
         this.retryEnabled = true;
         this.retryController = new RetryController();
         this.priority = Priority.NORMAL;
         this.headers = new HashMap<String, String>(3);
      }

      /**
       * Set request url string
       *
       * @param url Request Url
       * @return Builder instance
       */
      public Builder<T> url(String url) {
         // A null or empty URL throws in debug builds. In release builds it is logged and stored,
         // and the built request later discards itself in execute or enqueue.
         if (url == null) {
            final String repNPE = "url==null";
            if (Logger2.debug) {
               throw new NullPointerException(repNPE);
            } else {
               Logger2.warn(repNPE);
               this.url = url;
               return this;
            }
         }
         if (url.length() == 0) {
            final String repIAE = "url length==0";
            if (Logger2.debug) {
               throw new IllegalArgumentException(repIAE);
            } else {
               Logger2.warn(repIAE);
               this.url = url;
               return this;
            }
         }

         // Convert to HTTP.
         if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = new StringBuilder("http:").append(url.substring(3)).toString();
            // Convert to HTTPS.
         } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = new StringBuilder("https:").append(url.substring(4)).toString();
         }

         // Add HTTP element in the begin of the url String.
         if (!url.startsWith("http")) {
            url = "http://" + url;
         }
         this.url = url;
         // The first URL becomes the tag while the tag is still empty, which it is by default.
         if (TextUtils.isEmpty(tag)) {
            tag = url;
         }
         return this;
      }

      /**
       * Adds the given key/value parameter pair as a form element.
       */
      public Builder<T> addParam(String key, String value) {
         // Empty or null keys are ignored; a null or empty value is stored as an empty string, and
         // a repeated key overwrites the earlier value.
         if (!TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(value)) {
               value = "";
            }
            if (formParams == null) {
               formParams = new HashMap<String, String>();
            }
            formParams.put(key, value);
         }
         return this;
      }

      public HttpRequest<T> build(Class<T> rawClass) {
         // Stream responses are never cached: they are forced to ONLY_NET with no TTL and no key,
         // which makes isCacheEnabled false.
         if (rawClass == InputStream.class) {
            this.cacheMode = CacheMode.ONLY_NET;
            this.cacheTtl = 0;
            this.cacheKey = "";
            if (this.cacheMode == CacheMode.ONLY_NET) {
               this.cacheTtl = 0;
               this.cacheKey = "";
            }
         }
         return new HttpRequest<T>(this, rawClass);
      }
   }

   public enum CancelMode {
      DEFAULT,
      ABORT
   }

   public enum CacheMode {
      /**
       * 从网络从获取
       */
      ONLY_NET,
      CACHE_AND_NET,
      /**
       * 仅从缓存中获取数据
       */
      ONLY_CACHE
   }

   public enum HttpMethod {
      GET,
      POST,
      PUT,
      DELETE,
      HEAD
   }

   /**
    * Priority values.Requests will be processed from higher priorities to lower
    * priorities, in FIFO order.
    */
   public enum Priority {
      /**
       * compareTo relies on the ordinal, so adding or reordering constants here changes how
       * requests sort.
       */
      LOW,
      NORMAL,
      HIGH,
      IMMEDIATE
   }
}
