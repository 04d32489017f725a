/*
 * Settings for the image loaders, built through the nested Builder. Each Builder field is copied
 * one to one into the config field of the same name, so a new setting needs a Builder field, a
 * config field and a line in the constructor. LoaderRegistry and ImageLoaderFacade build configs
 * and pass them to OkHttpClientFactory and the Fresco loader.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import app.net.metrics.Logger2;
import okhttp3.Dispatcher;
import okhttp3.EventListener;

import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class ImageLoaderConfig {
    /**
     * Always the application context, taken in Builder's constructor.
     */
    public final Context appContext;
    public final boolean enableCache;
    public final boolean enableNetwork;
    public final SSLSocketFactory sslSocketFactory;
    public final SSLSocketFactory fallbackSslSocketFactory;
    public final RequestHook requestInterceptor;
    public final boolean useMemoryCache;
    /**
     * Holds an OkHttp Dispatcher, carried through from the builder unchanged.
     */
    public final Dispatcher httpClient;
    public final boolean allowHttpCache;
    public final String cacheSalt;
    public final int threadCount;
    public final String[] hostPatterns;
    /**
     * Holds an OkHttp EventListener.
     */
    public final EventListener diskStore;
    public final int maxCacheEntries;
    public final boolean preload;
    public final float widthRatio;
    public final float heightRatio;
    public final boolean animated;
    public final Bitmap.Config bitmapConfig;
    public final Logger2 imageDecoder;
    public final com.facebook.cache.disk.DiskCacheConfig bitmapPool;
    public final com.facebook.common.logging.LoggingDelegate logger;
    public final com.facebook.imagepipeline.listener.RequestListener cacheKeyFactory;
    public final r.g.j.o.b cacheConfig;
    public final com.facebook.imagepipeline.memory.PoolFactory producerFactory;
    /**
     * Unlike most fields, these three timeouts are not final, so they can still be changed after
     * build; both here and in Builder they start at 10000.
     */
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;
    /**
     * Builder's default is 300.
     */
    public final int maxBitmapDimension;
    public final boolean decodeProgressively;
    public final boolean lowMemoryMode;
    public final boolean disableCache;
    public final boolean skipNetworkCheck;
    /**
     * Has no Builder counterpart and is not set by the constructor, so it stays null unless
     * assigned on the built config.
     */
    public String[] hostWhitelist = null;
    public final String[] hostBlacklist;
    public final boolean useSameThreadExecutor;
    /**
     * Builder's default is 300.
     */
    public final long cacheExpireSeconds;
    public final int priority;
    public final boolean reportStats;
    public final String[] hostNames;
    public final boolean skipDiskCache;
    public final int maxConcurrency;
    public final int retryCount;
    public final boolean enableGif;
    /**
     * A Fresco supplier of MemoryCacheParams.
     */
    public final com.facebook.common.internal.Supplier<MemoryCacheParams> listeners;
    public final com.facebook.imagepipeline.core.ExecutorSupplier requestListener;
    /**
     * Not final, so it can be replaced after build.
     */
    public com.facebook.imagepipeline.cache.ImageCacheStatsTracker imageFormatChecker;

    /**
     * Mutable collector of settings: the caller sets fields directly, then build() copies them
     * into a new config. One builder can build several configs, and arrays and objects such as
     * hostPatterns are shared by reference with each of them.
     */
    public static class Builder {
        public Logger2 imageDecoder;
        public com.facebook.cache.disk.DiskCacheConfig bitmapPool;
        public com.facebook.common.logging.LoggingDelegate logger;
        public com.facebook.imagepipeline.listener.RequestListener cacheKeyFactory;
        public r.g.j.o.b cacheConfig;
        public com.facebook.imagepipeline.memory.PoolFactory producerFactory;
        public final Context appContext;
        public boolean enableCache;
        public boolean enableNetwork;
        public SSLSocketFactory sslSocketFactory;
        public SSLSocketFactory fallbackSslSocketFactory;
        public RequestHook requestInterceptor;
        public boolean useMemoryCache;
        public Dispatcher httpClient;
        public boolean allowHttpCache = false;
        public String cacheSalt;
        public int threadCount;
        public boolean preload;
        public String[] hostPatterns;
        public EventListener diskStore;
        public int maxCacheEntries;
        public float widthRatio;
        public float heightRatio;
        /**
         * ARGB_8888 uses four bytes per pixel.
         */
        public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        public boolean animated;
        public int connectTimeout = 10000;
        public int readTimeout = 10000;
        public int writeTimeout = 10000;
        /**
         * The defaults below are what a config gets for any field the caller leaves alone; for
         * example decodeProgressively is on and cacheExpireSeconds is 300.
         */
        public int maxBitmapDimension = 300;
        public boolean decodeProgressively = true;
        public boolean lowMemoryMode = false;
        public boolean disableCache = false;
        public boolean skipNetworkCheck = false;
        public String[] hostBlacklist;
        public String[] hostNames;
        public boolean useSameThreadExecutor = false;
        public long cacheExpireSeconds = 300;
        public int priority = 0;
        public boolean reportStats = false;
        public boolean skipDiskCache = false;
        public int maxConcurrency = 0;
        public int retryCount = 0;
        public boolean enableGif = false;
        public com.facebook.common.internal.Supplier<MemoryCacheParams> listeners;
        public com.facebook.imagepipeline.core.ExecutorSupplier requestListener;
        public com.facebook.imagepipeline.cache.ImageCacheStatsTracker imageFormatChecker;

        /**
         * Only enableCache starts true here; enableNetwork and useMemoryCache start false. A null
         * context throws NullPointerException.
         */
        public Builder(Context context) {
            this.appContext = context.getApplicationContext();
            this.enableCache = true;
            this.enableNetwork = false;
            this.useMemoryCache = false;
        }

        /**
         * Each call returns a new config; later changes to plain Builder values do not affect
         * configs already built.
         */
        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }

    /**
     * A request hook with an on/off check, a map of extras, and a method that takes an HttpUrl and
     * returns an HttpUrl.
     */
    public interface RequestHook {
        boolean isEnabled();

        Map<String, Object> getExtras();

        okhttp3.HttpUrl interceptRequest(okhttp3.HttpUrl url);
    }

    /**
     * Copies every Builder field, objects and arrays by reference; nothing is validated, so null
     * or zero values pass straight through.
     */
    public ImageLoaderConfig(Builder builder) {
        this.appContext = builder.appContext;
        this.enableCache = builder.enableCache;
        this.enableNetwork = builder.enableNetwork;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.fallbackSslSocketFactory = builder.fallbackSslSocketFactory;
        this.requestInterceptor = builder.requestInterceptor;
        this.useMemoryCache = builder.useMemoryCache;
        this.httpClient = builder.httpClient;
        this.allowHttpCache = builder.allowHttpCache;
        this.maxBitmapDimension = builder.maxBitmapDimension;
        this.diskStore = builder.diskStore;
        this.maxCacheEntries = builder.maxCacheEntries;
        this.preload = builder.preload;
        this.widthRatio = builder.widthRatio;
        this.heightRatio = builder.heightRatio;
        this.animated = builder.animated;
        this.bitmapConfig = builder.bitmapConfig;
        this.imageDecoder = builder.imageDecoder;
        this.bitmapPool = builder.bitmapPool;
        this.logger = builder.logger;
        this.cacheKeyFactory = builder.cacheKeyFactory;
        this.cacheConfig = builder.cacheConfig;
        this.producerFactory = builder.producerFactory;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.decodeProgressively = builder.decodeProgressively;
        this.lowMemoryMode = builder.lowMemoryMode;
        this.disableCache = builder.disableCache;
        this.skipNetworkCheck = builder.skipNetworkCheck;
        this.hostBlacklist = builder.hostBlacklist;
        this.hostNames = builder.hostNames;
        this.cacheSalt = builder.cacheSalt;
        this.threadCount = builder.threadCount;
        this.hostPatterns = builder.hostPatterns;
        this.skipDiskCache = builder.skipDiskCache;
        this.maxConcurrency = builder.maxConcurrency;
        this.retryCount = builder.retryCount;
        this.enableGif = builder.enableGif;
        this.useSameThreadExecutor = builder.useSameThreadExecutor;
        this.cacheExpireSeconds = builder.cacheExpireSeconds;
        this.priority = builder.priority;
        this.reportStats = builder.reportStats;
        this.imageFormatChecker = builder.imageFormatChecker;
        this.listeners = builder.listeners;
        this.requestListener = builder.requestListener;
    }

}
