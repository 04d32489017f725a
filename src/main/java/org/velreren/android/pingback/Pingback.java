/*
 * Holds one pingback request: its url, parameters, timing, merge and retry settings, and the steps
 * that prepare it for sending. Instances come from obtain(), which reuses a shared pool of at most
 * ten, or from the constructors. init() stamps a fresh uuid and creation time, and reset() clears
 * the per-send state. Before sending, applyCommonParams() adds registered common, trace and stime
 * parameters. parseUrl() lazily splits the url into baseUrl and decoded queryParams, which
 * getSignature() and getRelativePath() read. send() hands the object to the service found by
 * getSender(), and release() clears it and returns pooled instances to the pool.
 */
package org.velreren.android.pingback;

import android.text.TextUtils;
import android.util.Log;

import app.pingback.PingbackFilter;
import app.pingback.PingbackManagerDefaults;
import app.pingback.PingbackManagerFactory;
import app.pingback.PingbackMarker;
import app.pingback.PingbackService;
import app.pingback.ProviderRegistry;
import app.pingback.exception.PingbackException;
import app.pingback.sdk.core.internal.log.PingbackLog;
import f0.e.a.d.appender.PingbackAppender2;
import f0.e.a.d.appender.PingbackParams;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import fingerprint.core.FingerPrintUtils;

/**
 * CLASS -- 展点Pingback数据对象。
 */
public final class Pingback implements Serializable, PingbackMarker {
    /**
     * Shared pool that keeps at most ten released instances; acquire() returns null when the pool
     * is empty, so obtain() then builds a new one.
     */
    public static final Pool<Pingback> POOL = new SynchronizedPool<>(10);

    private static final String TAG = "PingbackManager.PingbackClass";

    /**
     * url: pingback的url地址
     */
    public String url;
    /**
     * params: pingback的参数值
     */
    public Map<String, String> params;
    /**
     * Send Policy
     */
    public int timingPolicy = 2;
    /**
     * Merge Policy
     */
    public int mergePolicy = 0;
    /**
     * Request method.
     */
    public int requestMethod;
    /**
     * Add the common params when sending Request.
     */
    public boolean addDefaultParams;
    /**
     * mDelayTime for timer.
     */
    public long delayMillis;
    /**
     * 本次实例化的时间(System.currentTimeMillis())
     */
    public long createAt;
    /**
     * 延时发送时的目标时间
     */
    public long targetTime = 0;
    /**
     * 唯一标识ID
     */
    public UUID uuid;
    //使用时再初始化String值
    public String uuidString;
    /**
     * url中query部分解析出的参数
     */
    public Map<String, String> queryParams;
    /**
     * -1 marks an id not yet assigned, and reset() restores it.
     */
    public long id = -1;   //not valid id.
    public int counter = 0;
    /** Kept by the stores with the pingback: 0 while it waits to be sent. */
    public int state;
    /** When the pingback was last sent, in ms; the stores sweep and query by it. */
    public long sendTime;
    /**
     * url中?之前的部分
     */
    public String baseUrl;
    public boolean sent;
    public boolean retained;

    /** The url before a schema entry replaced it; getRelativePath() prefers it to baseUrl. */
    public String urlOverride;
    /** A second url that follows the schema replacement once it is set. */
    public String secondaryUrl;
    public boolean needsHeaders;
    /**
     * 用来追踪common是否被添加过
     */
    public boolean commonApplied;
    /**
     * Set once the trace parameters have been appended, so that applyCommonParams() adds them only
     * once.
     */
    public boolean traced;
    /**
     * 需要重试发送时，初始值 >= 0, 不重试时为-1
     */
    public int retryTimes;
    /**
     * Guards the header step in applyCommonParams() the same way commonApplied guards the default
     * parameters.
     */
    public boolean headersApplied;
    /**
     * 最大重试次数
     */
    public int maxRetry;
    public String signature;
    /**
     * Keys whose values are joined into the signature; transient fields are skipped by
     * serialization, so a deserialized pingback has them null or false and must resolve them
     * again.
     */
    public transient String[] signKeys;
    public transient PingbackAppender2 paramAppender;
    public transient PingbackFilter observer;
    /**
     * 是否GuaranteedDelivery
     */
    public boolean guaranteed;
    public transient String channelId;
    /**
     * Cached by getSender() together with channelId, so later sends reuse the same service.
     */
    public transient PingbackService dispatcher;
    public String extraTag;
    public boolean merged;
    public boolean cleared;
    public boolean traceEnabled;
    /**
     * True only for instances handed out by obtain(); release() returns only those to POOL, and a
     * deserialized copy always has it false.
     */
    public transient boolean pooled = false;
    /** Flags set from PingbackBase; reset() restores these defaults. */
    public boolean persistent = true;
    public boolean skipCache;
    public boolean forceSend;
    public boolean urgent;
    public boolean noStat;
    public boolean noHeader;

    /**
     * resetFields() leaves mergePolicy at 2, unlike the field initializer, and leaves url and uuid
     * null until init() or setUrl().
     */
    public Pingback() {
        resetFields();
        reset();
    }

    public Pingback(String anUrl, Map<String, String> aParams, int aTimingPolicy, int aMergePolicy,
                    int aRequestMethod, boolean aAddDefaultParams) {
        // Unlike obtain(), this leaves pooled false, so release() will not put the instance into
        // the pool.
        init(anUrl, aParams, aTimingPolicy, aMergePolicy, aRequestMethod, aAddDefaultParams);
    }

    /**
     * Reuses a pooled instance when one is free, else builds a new one; either way the result uses
     * merge policy 2, request method 0 and default params on.
     */
    public static Pingback obtain(final int timingPolicy) {
        Pingback aInstance = POOL.acquire();

        if (null == aInstance) {
            aInstance = new Pingback(null, null, timingPolicy, 2, 0, true);
        } else {
            aInstance.init(null, null, timingPolicy, 2, 0, true);
        }

        // Must follow init(), because init() calls reset(), which clears pooled.
        aInstance.pooled = true;

        return aInstance;
    }

    public static Pingback obtainDefault() {
        return obtain(1);
    }

    /**
     * Clears only the per-send state; url, params, the policies, uuid and createAt are left alone,
     * which is why init() sets them before calling this.
     */
    public final void reset() {
        delayMillis = 0;
        retryTimes = -1;
        guaranteed = false;
        sent = false;
        maxRetry = 0;
        targetTime = 0;
        retained = false;
        queryParams = null;
        baseUrl = null;
        urlOverride = null;
        extraTag = null;
        signature = null;
        signKeys = null;
        merged = false;
        cleared = false;
        channelId = null;
        dispatcher = null;
        paramAppender = null;
        observer = null;
        needsHeaders = false;
        // Trace parameters are on by default and are added by applyCommonParams() unless this is
        // cleared.
        traceEnabled = true;
        pooled = false;
        persistent = true;
        skipCache = false;
        forceSend = false;
        urgent = false;
        noStat = false;
        noHeader = false;
        secondaryUrl = null;
        id = -1;
        commonApplied = false;
        headersApplied = false;
        traced = false;
        counter = 0;
    }

    public final void init(String anUrl, Map<String, String> aParams, int aTimingPolicy, int aMergePolicy,
                           int aRequestMethod, boolean aAddDefaultParams) {
        url = anUrl;
        params = aParams;
        timingPolicy = aTimingPolicy;
        mergePolicy = aMergePolicy;
        requestMethod = aRequestMethod;
        addDefaultParams = aAddDefaultParams;
        createAt = System.currentTimeMillis();
        uuid = UUID.randomUUID();
        // Runs after the stamping above, so every init() drops cached url parts, signature, retry
        // and flag state left from an earlier use.
        reset();

        if (PingbackLog.isEnabled()) {
            if (!TextUtils.isEmpty(url) && url.indexOf('?') >= 0) {
                if (requestMethod == 0) {
                    PingbackLog.info(TAG, "Passing pingback parameters in Url query string! -- ", url);
                } else {
                    PingbackLog.warn(TAG, "Passing pingback parameters in Url query string while Posting -- ", url);
                }
            }
            if (delayMillis > 0 && timingPolicy != 0) {
                PingbackLog.error(TAG,
                        new RuntimeException("Invalid Pingback config: Set a delay time but mSendPolicy is not DELAY!"));
            }
        }
    }

    /**
     * Stores the url as given and only logs; call it before parseUrl(), getSignature() or
     * getRelativePath(), since those cache the split url in baseUrl and queryParams.
     */
    public Pingback setUrl(String anUrl) {
        url = anUrl;
        if (PingbackLog.isEnabled()) {
            // 统一使用PingbackMaker.act(String) 发送Pingback
            if (!TextUtils.isEmpty(url) && url.contains("/v5/alt/act")) {
                String ex = Log.getStackTraceString(new Exception("【展点Pingback 1.0下线】请使用 PingbackMaker.act 方法"));
                PingbackLog.error(TAG, ex);
            }
        }
        return this;
    }

    /**
     * 用于获取路径的一部分，找不到时返回空字符串。
     */
    public final String getRelativePath() {
        parseUrl();
        // An earlier url kept in urlOverride wins over baseUrl, which parseUrl() just filled.
        String fullUrl = TextUtils.isEmpty(urlOverride) ? baseUrl : urlOverride;
        String relatePath = "";

        if (fullUrl != null) {
            String prefix = "http://stats.example";

            if (fullUrl.startsWith(prefix)) {
                // Strips the fixed stats host plus its slash, so a url on that host under
                // "/v5/alt/act" yields "v5/alt/act"; a url on any other host yields "".
                relatePath = fullUrl.replace(prefix + "/", "");
            }
        }

        return relatePath;
    }

    public Pingback enableRetry() {
        // Acts only while retry is off, so it never resets a count already running or one set by
        // setGuaranteed(true).
        if (retryTimes < 0) {
            // Evaluates to 3, the retry limit.
            maxRetry = Math.min(3, 10);
            retryTimes = 0;   //初始值0
        }

        return this;
    }

    /**
     * 获取完整url，用于send之前
     */
    public final String getUrl() {
        // A missing url falls back to the registry's sessionId; if that is also empty, an error is
        // logged and a default url is stored in the registry, so later pingbacks reuse it. The
        // result is written back into url.
        if (FingerPrintUtils.isNullLikeString(url)) {   //用来防止当业务层忘记URL时，使用外层的默认URL
            ProviderRegistry aRegistry = ProviderRegistry.getInstance();

            if (TextUtils.isEmpty(aRegistry.sessionId)) {
                FingerPrintUtils.logErrorWithTag("PingbackManager", new PingbackException("Pingback Default url not set!"));
                aRegistry.sessionId = "http://stats.example/v5/alt/act";   //未设置时使用默认url
            }

            url = aRegistry.sessionId;
        }

        return url;
    }

    public String getUuid() {
        // Converts the uuid to a string once and caches it; returns "" when no uuid is set, as
        // after resetFields().
        return uuid == null ? "" : (uuidString == null ? (uuidString = uuid.toString()) : uuidString);
    }

    public final void ensureParams() {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
    }

    /**
     * 此Pingback延后随任务统一发送
     */
    public boolean isDelayed() {
        // Policy 0 is the delayed case that setDelay() chooses for delays of 1000 ms or more.
        return timingPolicy == 0;
    }

    public boolean hasDelayTime() {
        // Depends on delayMillis, which setDelay() sets to 0 for delays under 1000 ms.
        return delayMillis > 0;
    }

    public boolean isMerged() {
        return mergePolicy == 2;
    }

    /**
     * Computed once and cached; reset() clears the cache, but later param changes do not.
     */
    public String getSignature() {
        if (signature == null) {
            String result = "";

            if (signKeys != null) {
                StringBuilder sb = new StringBuilder();
                ensureParams();
                final Map<String, String> pm = params;
                parseUrl();
                final Map<String, String> um = queryParams;

                for (int i = 0; i < signKeys.length; i++) {
                    final String key = signKeys[i];
                    // A value in params wins; the url query is used only when the params value is
                    // empty.
                    String val = pm.get(key);
                    if (TextUtils.isEmpty(val)) {
                        val = um.get(key);
                    }
                    if (!TextUtils.isEmpty(val)) {
                        sb.append(val);
                    }
                    //各个value之间用 ||分隔
                    sb.append("||");
                }

                final int l = sb.length();
                // Drops the trailing separator: keys a and b with values "x" and nothing build
                // "x||||", which becomes "x||"; with no keys the result is "".
                result = l > 1 ? sb.delete(l - 2, l).toString() : sb.toString();
            }

            signature = result;
        }

        return signature;
    }

    public final PingbackService getSender() {
        if (TextUtils.isEmpty(channelId)) {
            channelId = PingbackManagerDefaults.getDefaultBizKey();
        }

        if (dispatcher == null) {
            dispatcher = PingbackManagerFactory.getManagerOrEmpty(channelId);
        }

        return dispatcher;
    }

    /**
     * Runs once per reset, because baseUrl stays non-null after the first call; getUrl() may fill
     * url from the registry.
     */
    public final void parseUrl() {
        if (baseUrl == null) {
            final String u = getUrl();
            String bu = u;
            String query = null;
            Map<String, String> ps;

            //分割base和query: 第一个?后的都是query
            if (u.indexOf('?') >= 0) {
                // Splits only at the first '?', so "h/p?a=1&b=2" gives base "h/p" and query
                // "a=1&b=2".
                String[] parts = u.split("\\?", 2);
                bu = parts[0];
                query = parts[1];
            }

            baseUrl = bu;

            if (TextUtils.isEmpty(query)) {
                ps = Collections.emptyMap();
            } else {
                int fe = query.indexOf('=');
                int t = query.indexOf('?');
                // When another '?' comes before the first '=', only the part after it is parsed:
                // "x?a=1" gives "a=1".
                String s = t >= 0 && fe > t ? query.substring(t + 1) : query;

                String[] parts = s.split("&");

                if (parts.length > 0) {
                    Map<String, String> m = new HashMap<>(parts.length);

                    for (String part : parts) {
                        String[] kv = part.split("=", 2);

                        // Parts without '=' or with an empty key are dropped; "a=b=c" keeps "b=c"
                        // as the value of a.
                        if (kv.length == 2 && !TextUtils.isEmpty(kv[0])) {
                            String k = kv[0];
                            String v = kv[1];
                            try {
                                // Values are decoded from UTF-8 percent form, so "x%20y" becomes
                                // "x y"; a malformed value is kept undecoded.
                                v = URLDecoder.decode(v, "UTF-8");
                            } catch (final UnsupportedEncodingException | IllegalArgumentException ignored) {
                            }
                            m.put(k, v);
                        }
                    }

                    // The query map is read-only; params are changed through putParam() and the
                    // other put methods, not through it.
                    ps = Collections.unmodifiableMap(m);
                } else {
                    ps = Collections.emptyMap();
                }
            }

            queryParams = ps;
        }
    }

    public void release() {
        if (pooled) {
            // Clearing first also sets pooled to false, so a second release() on the same object
            // does nothing.
            resetFields();

            try {
                // The pool throws IllegalStateException when the instance is already in it; when
                // the pool is full, the instance is simply not kept.
                POOL.release(this);
            } catch (final IllegalStateException ignored) {
                //ignore as the object should be left for garbage-collection
            }
        }
    }

    /**
     * Unlike reset(), this also drops the url, params, policies, uuid and creation time, leaving
     * createAt at -1.
     */
    public final void resetFields() {
        url = null;
        params = null;
        timingPolicy = 2;
        mergePolicy = 2;
        requestMethod = 0;
        addDefaultParams = true;
        createAt = -1;

        uuid = null;
        uuidString = null;

        reset();
    }

    public final void send() {
        // The service is resolved lazily from channelId, or the default key when channelId is
        // empty.
        PingbackService aManager = getSender();

        aManager.send(this);
    }

    public void incrementRetry() {
        // Starts from 0 after enableRetry() or setGuaranteed(true), so the first call stores
        // retry_times "1" in params.
        retryTimes += 1;

        String rt = String.valueOf(retryTimes);

        ensureParams();

        if (rt != null) {
            params.put("retry_times", rt);
        }
    }

    /**
     * 根据本次调用时的当前时间戳和延迟时间差来计算出 {@link #targetTime}，
     * 作用：为延迟发送提供一个时间差时参照
     */
    public long updateDelayTarget() {
        if (timingPolicy == 0) {
            // Example: setDelay(5000) followed by this call at time T gives T + 5000; other
            // policies get 0.
            targetTime = System.currentTimeMillis() + delayMillis;

            PingbackLog.verbose(TAG, "Delay target time updated: ", targetTime);
        } else {
            targetTime = 0;
        }

        return targetTime;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Pingback{");
        sb.append("uuid=").append(getUuid());
        sb.append(", id=").append(id);
        sb.append(", createAt=").append(createAt);
        sb.append(", mTimingPolicy=").append(timingPolicy);
        sb.append(", mMergePolicy=").append(isMerged() ? "MERGE" : "NONE");
        sb.append(", mReqMethod=").append(requestMethod == 0 ? "GET" : "POST");
        sb.append(", mAddDefaultParams=").append(addDefaultParams);
        sb.append(", mSignature=").append(signature);
        final int max = this.maxRetry;
        // A limit of 10 or more, or the guaranteed flag, is shown as guaranteed, whatever
        // retryTimes is.
        if (max >= 10 || guaranteed) {
            sb.append(", Retry=[Guaranteed], Requested=").append(max);
        } else if (max > 0) {
            sb.append(", Retry=").append(retryTimes).append("/").append(maxRetry);
        } else {
            sb.append(", Retry=[DISABLED]");
        }
        sb.append(", mParams=").append(params);
        sb.append(", mUrl=").append(url);
        sb.append('}');
        return sb.toString();
    }

    /**
     * 发送前追加公共参数、trace参数以及stime参数
     */
    public final void applyCommonParams() {
        //默认参数添加
        if (addDefaultParams && !commonApplied) {
            PingbackAppender2 aAppender = this.paramAppender;

            // A pingback-specific appender replaces the registry lookup completely.
            if (aAppender != null) {
                aAppender.appendParameter(this);
            } else {
                ProviderRegistry aRegistry = ProviderRegistry.getInstance();

                String fullUrl = getUrl();
                String relativePath;

                //取出host之后、?之前的路径，用于查找注册的公共参数
                if (TextUtils.isEmpty(fullUrl)) {
                    relativePath = "";
                } else {
                    // Skips past "://" when there is one, so the path search starts after the
                    // scheme.
                    int start = fullUrl.indexOf("://");
                    if (start < 0) {
                        start = 0;
                    } else {
                        start += 3;
                    }
                    int end = fullUrl.length();
                    int slash = fullUrl.indexOf('/', start);
                    if (slash >= 0 && slash != end - 1) {
                        int question = fullUrl.indexOf('?', start);
                        if (question >= 0) {
                            end = question;
                        }
                        if (end == slash + 1) {
                            relativePath = String.valueOf('/');
                        } else {
                            relativePath = fullUrl.substring(slash, end);
                        }
                    } else {
                        relativePath = String.valueOf('/');
                    }
                }

                // Uses the entry registered for the exact path, otherwise the one under the empty
                // key; if neither exists, only a warning is logged.
                String key = !TextUtils.isEmpty(relativePath) && aRegistry.entries.containsKey(relativePath)
                        ? relativePath : "";
                PingbackAppender2 registered = aRegistry.entries.get(key);

                if (registered != null) {
                    registered.appendParameter(this);
                } else {
                    PingbackLog.warn(TAG, "No common parameters registered for url: ", getUrl());
                }
            }

            // Marked applied even when no appender was found, so a later call will not try again.
            commonApplied = true;
        }

        if (needsHeaders && !headersApplied) {
            ensureParams();

            ProviderRegistry.getInstance();
            headersApplied = true;
        }

        if (traceEnabled && !traced) {
            // Per-service trace parameters are added before the global store, so a key set by both
            // ends with the global value if appendTo overwrites.
            PingbackParams.ParamStore qp = getSender().getConfig();
            if (null != qp) {
                qp.appendTo(this);
            }
            PingbackParams.store.appendTo(this);
            traced = true;
        }

        //url中没有stime时追加创建时间
        if (!TextUtils.isEmpty(url) && !url.contains("stime=")) {
            // Adds the creation time in ms unless params already holds stime.
            putIfAbsent("stime", String.valueOf(createAt));
        }
    }

    /**
     * An existing key keeps its value even when aVal differs; a null aVal is never stored, though
     * params may still be created.
     */
    public Pingback putIfAbsent(String aKey, String aVal) {  //条件说明：如果params存在，且同时其中包含aKey参数
        final Map<String, String> ps = this.params;

        if (ps != null && ps.containsKey(aKey)) {
            return this;    //已存在时保留原值
        }

        ensureParams();

        if (aVal != null) {
            this.params.put(aKey, aVal);
        }

        return this;
    }

    /**
     * 写入参数，已存在的同名参数会被覆盖；值为null时忽略。
     */
    public Pingback putParam(String key, String val) {
        ensureParams();

        if (val != null) {
            this.params.put(key, val);
        }

        return this;
    }

    public Pingback putAllParams(final Map<String, String> source) {
        if (source != null && !source.isEmpty()) {
            // A LinkedHashMap keeps the insertion order of the added params; a null or empty
            // source leaves params untouched, even when it is null.
            if (this.params == null) {
                this.params = new LinkedHashMap<>(source.size());
            }

            this.params.putAll(source);
        }

        return this;
    }

    public Pingback setGuaranteed(boolean aGuaranteed) {
        guaranteed = aGuaranteed;
        // Only retryTimes changes here; maxRetry keeps its value, and toString() still reports the
        // pingback as guaranteed.
        retryTimes = guaranteed ? 0 : -1;

        return this;
    }

    public Pingback setDelay(final long delayTime) {
        // Delays under one second turn off delayed sending: policy 1, no delay and no target time.
        if (delayTime < 1000) {
            delayMillis = 0;

            //一秒之内的延迟没有意义
            timingPolicy = 1;
            targetTime = 0;
        } else {
            // Policy 0 makes isDelayed() true, and updateDelayTarget() later turns delayMillis
            // into targetTime.
            timingPolicy = 0;
            delayMillis = delayTime;
            PingbackLog.info(TAG, "Set delay: ", delayTime, " ms");
        }

        return this;
    }

    /**
     * With global set, the appender counts as the common parameters, so applyCommonParams() skips
     * its default step; a null appender changes nothing.
     */
    public final void applyParams(final PingbackAppender2 appender, final boolean global) {
        if (null != appender) {
            appender.appendParameter(this);

            if (global) {
                commonApplied = true;
            }
        }
    }
}
