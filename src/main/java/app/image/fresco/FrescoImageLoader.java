/*
 * Loads images through the Fresco pipeline for the app's generic loader API. applyConfig stores
 * the options and runs initFresco, which builds and installs the pipeline configuration once per
 * process; execute reads that config, so it must not run before applyConfig. doLoad and fetch pack
 * their arguments into an ImageRequest and pass it to execute. execute normalizes the URL, tags
 * the view and sets any placeholder, then either attaches a controller to a SimpleDraweeView or
 * fetches a decoded image and subscribes a ViewDataSubscriber on a two-thread executor.
 */
package app.image.fresco;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.AbstractImageLoader;
import app.image.ImageLoaderConfig;
import app.image.ImageLoaderFacade;
import app.image.ImageLog;
import app.image.ImageRequest;
import app.net.metrics.Logger2;

import com.facebook.drawee.view.SimpleDraweeView;

import okhttp3.OkHttpClient;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.PriorityThreadFactory;

public class FrescoImageLoader extends AbstractImageLoader {

    /**
     * Filled lazily by getCustomDraweeViewClass and shared by all instances; it stays null while
     * the named class cannot be loaded.
     */
    public static Class<?> customDraweeViewClass;
    /**
     * Written by the static initFresco, so every instance shares the fetcher that went into the
     * pipeline configuration.
     */
    public static com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher imageFetcher;

    public ImageLoaderConfig config;
    public final OkHttpClient okHttpClient;
    public final Executor executor;

    static {
        Runtime.getRuntime().availableProcessors();
    }

    public FrescoImageLoader(OkHttpClient httpClient) {
        okHttpClient = httpClient;
        // Background-priority threads that receive DataSource callbacks on the subscriber path.
        // With a pool of two, at most two results are copied and cached at once, and further
        // callbacks wait in the queue.
        ThreadFactory priorityFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "PriorityThreadFactory", true);
        executor = Executors.newFixedThreadPool(2, priorityFactory);
    }

    @Override
    public void doLoad(Context context, final ImageView view, final String url, ImageListener imageCallBack, boolean isFullQuality, String origUrl) {
        // Opens tracking for this URL; ControllerListener or ViewDataSubscriber marks the end when
        // the load settles.
        tracker.markStart(url);

        ImageLog.warn("FrescoImageLoaderImpl", "loadImageImpl(), image loaded by fresco loader, url=", url);

        ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder();
        builder.context = context;
        builder.setUrl(url);
        builder.listener = imageCallBack;
        // FULL_FETCH keeps the disk cache on, since execute disables it only for NETWORK_ONLY.
        builder.loadStrategy = LoadStrategy.FULL_FETCH;
        builder.fallbackUrl = origUrl;
        builder.isFullQuality = isFullQuality;
        builder.view = view;

        ImageRequest imageRequest = new ImageRequest(builder);
        execute(imageRequest);
    }

    @Override
    public void execute(ImageRequest request) {
        final View view = request.view;
        String url = request.url;
        if (url.startsWith("/")) {
            File file = new File(url);
            if (file.exists() && file.isFile()) {
                url = Uri.fromFile(file).toString();
            }
        } else if (url.startsWith("android.resource://")) {
            Uri uri = Uri.parse(url);
            url = new Uri.Builder().scheme("res").authority(uri.getAuthority()).path(uri.getPath()).build().toString();
        }

        ImageListener imageListener = request.listener;
        boolean isFullQuality = request.isFullQuality;
        LoadStrategy loadStrategy = request.loadStrategy;
        final int finalResId = request.placeholderRes;
        final String secondUrl = request.alternateUrl;

        if (view != null) {
            // The tag holds the normalized URL. BitmapDataSubscriber.onBitmapReady draws only
            // while the tag still equals its URL, so a view reused for a newer request ignores a
            // late result.
            view.setTag(url);
        }
        // Only a positive resource id counts as a placeholder; zero or a negative id leaves the
        // view unchanged.
        if (view != null && finalResId > 0) {
            if (view instanceof SimpleDraweeView) {
                SimpleDraweeView draweeView = (SimpleDraweeView) view;

                // Drawee views show placeholders through their hierarchy, so the image is set
                // there and the hierarchy reassigned instead of calling setImageResource.
                com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = (com.facebook.drawee.generic.GenericDraweeHierarchy) draweeView.getHierarchy();
                hierarchy.setPlaceholderImage(finalResId);
                draweeView.setHierarchy(hierarchy);
            } else if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageResource(finalResId);
            }
        }

        if (imageListener == null && view instanceof SimpleDraweeView) { // without a listener, let the SimpleDraweeView load through its controller
            SimpleDraweeView draweeView = (SimpleDraweeView) view;
            Uri uri = Uri.parse(url);

            ImageLog.warn("FrescoImageLoaderImpl", "loadImageInternal(), this is a SimpleDraweeView, ",
                    draweeView.getClass().getName(), ", url=", uri);

            // Instances of the custom class found by name get only the Uri through setImageURI,
            // skipping the request options and ControllerListener built in the other branch.
            Class<?> cls = getCustomDraweeViewClass();
            if (cls != null && cls.isInstance(draweeView)) {
                ImageLog.verbose("FrescoImageLoaderImpl", "loadImageInternal(), this is a QiyiDraweeView or subclass");
                draweeView.setImageURI(uri);
            } else {

                String imageUri = uri.toString();
                ControllerListener listener = new ControllerListener(this, draweeView, imageUri);

                com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);

                requestBuilder.setResizeOptions(createResizeOptions(draweeView, isFullQuality));
                // Progressive rendering is on only when the URL string ends in .jpg; .jpeg, .png
                // or a URL with a query after the extension decodes in one pass.
                requestBuilder.setProgressiveRenderingEnabled(imageUri.endsWith(".jpg"));

                com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder imageOptions;
                imageOptions = new com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder();
                // Preview-frame decoding gives animated images a first frame, and low-memory mode
                // uses the last frame as that preview. The bitmap config follows config, which
                // applyConfig must already have set.
                imageOptions.setDecodePreviewFrame(true);
                imageOptions.setBitmapConfig(config.bitmapConfig);
                imageOptions.setUseLastFrameForPreview(config.lowMemoryMode);

                requestBuilder.setImageDecodeOptions(imageOptions.build());
                // NETWORK_ONLY skips the disk cache for this request; other strategies keep it.
                if (loadStrategy == LoadStrategy.NETWORK_ONLY) {
                    requestBuilder.disableDiskCache();
                }
                com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder b = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
                b.setImageRequest(requestBuilder.build());
                b.setControllerListener(listener);
                // Passing the old controller lets the builder reuse it where it can, instead of
                // allocating a new one on every bind.
                b.setOldController(draweeView.getController());
                draweeView.setController(b.build());
            }
        } else { // not using fresco view to process download logic
            // This branch runs whenever a listener is present or the view is not a drawee view, so
            // the view must be an ImageView or null; any other View fails this cast.
            ImageView imageView = (ImageView) view;
            Uri uri = Uri.parse(url);

            if (imageView == null) {
                ImageLog.warn("FrescoImageLoaderImpl", "loadImageWithDataSubscribers(), this has a listener and no view, url=", uri);
            } else {
                ImageLog.warn("FrescoImageLoaderImpl", "loadImageWithDataSubscribers(), this is a view, ", imageView.getClass().getName());
            }

            String imageUri = uri.toString();
            // The alternate URL becomes the subscriber's cacheKey, which processBitmap uses as the
            // destination path when it copies the disk-cached file. The view and URL go in twice:
            // once for the base class and once for the subclass's own fields.
            ViewDataSubscriber subscriber = new ViewDataSubscriber(this, imageView, imageUri, imageListener, secondUrl,
                    imageView, imageUri);

            com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);
            requestBuilder.setResizeOptions(createResizeOptions(imageView, isFullQuality));

            // Progressive updates would be wasted here, because onNewResultImpl returns until the
            // data source has finished.
            requestBuilder.setProgressiveRenderingEnabled(false);

            com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder imageOptions;

            imageOptions = new com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder();
            imageOptions.setDecodePreviewFrame(true);

            imageOptions.setBitmapConfig(config.bitmapConfig);
            imageOptions.setUseLastFrameForPreview(config.lowMemoryMode);
            requestBuilder.setImageDecodeOptions(imageOptions.build());

            if (loadStrategy == LoadStrategy.NETWORK_ONLY) {
                requestBuilder.disableDiskCache();
            }

            ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
            com.facebook.imagepipeline.request.ImageRequest imageRequest = requestBuilder.build();
            // The request level is fixed at FULL_FETCH; loadStrategy affects only the disk cache
            // setting above.
            com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null, com.facebook.imagepipeline.request.ImageRequest.RequestLevel.FULL_FETCH, null);
            // Callbacks run on the two-thread executor, where the bitmap is copied; the subscriber
            // then posts UI work to the main thread.
            dataSource.subscribe(subscriber, executor);
        }
    }

    /**
     * Builds the decode size cap for a request. With no view, full quality uses the display size
     * with a 2048 max bitmap size; otherwise it uses display width by 1 with a 384000 cap. With a
     * view, positive layout params win; otherwise the max width is clamped to the display and an
     * oversized max height drops to 1. With no max set, ImageView reports Integer.MAX_VALUE, so on
     * a 1080x1920 display a wrap_content view yields 1080x1. Any exception gives 1x1.
     */
    public final com.facebook.imagepipeline.common.ResizeOptions createResizeOptions(ImageView view, boolean isFullQuality) {
        try {
            if (view == null) {
                if (isFullQuality) {
                    return new com.facebook.imagepipeline.common.ResizeOptions(AbstractImageLoader.displayMetrics.widthPixels, AbstractImageLoader.displayMetrics.heightPixels, 2048.0f);
                } else {
                    return new com.facebook.imagepipeline.common.ResizeOptions(AbstractImageLoader.displayMetrics.widthPixels, 1, 400.0f * 960.0f);
                }
            } else {
                int width;
                int height;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                width = view.getMaxWidth();
                height = view.getMaxHeight();
                if (params != null && params.width > 0) {
                    // View might have been explicitly set to a certain dimension
                    width = params.width;
                } else {
                    // Otherwise use the max width, clamped to the screen width.
                    if (width > AbstractImageLoader.displayMetrics.widthPixels) {
                        width = AbstractImageLoader.displayMetrics.widthPixels;
                    }
                }

                if (params != null && params.height > 0) {
                    // View might have been explicitly set to a certain dimension
                    height = params.height;
                } else {
                    // Otherwise use the max height, or 1 when it exceeds the screen height.
                    if (height > AbstractImageLoader.displayMetrics.heightPixels) {
                        height = 1;
                    }
                }

                return new com.facebook.imagepipeline.common.ResizeOptions(width, height, 2048.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new com.facebook.imagepipeline.common.ResizeOptions(1, 1, 2048.0f);
    }

    /**
     * Stores the options for execute and initializes Fresco. Once initialization has succeeded,
     * later calls only replace config, because initFresco returns early.
     */
    public synchronized void applyConfig(ImageLoaderConfig readOnlyOptions) {
        config = readOnlyOptions;
        initFresco(config.appContext, okHttpClient, config);
    }

    public static synchronized void initFresco(Context context, OkHttpClient okHttpClient, final ImageLoaderConfig options) {
        // Pipeline setup happens once; repeat calls, including those from other loader instances,
        // change nothing.
        if (com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            return;
        }


        try {

            String bitmapConfigMode = "";
            ImageLog.info("FrescoImageLoaderImpl", "initFresco() fresco preparing to initialize");
            if (options.logger != null) {
                com.facebook.common.logging.FLog.setLoggingDelegate(options.logger);
            }

            // 5 equals android.util.Log.WARN, so Fresco's verbose, debug and info messages are
            // dropped.
            com.facebook.common.logging.FLog.setMinimumLoggingLevel(5);

            HashSet<com.facebook.imagepipeline.listener.RequestListener> requestListeners = new HashSet<>();
            // options.cacheKeyFactory is the only request listener registered with the pipeline.
            requestListeners.add(options.cacheKeyFactory);

            // With a fallback SSL socket factory, network fetches go through SslFallbackFetcher,
            // which retries SSL failures. Otherwise the stock OkHttp fetcher runs calls on the
            // client's dispatcher executor.
            if (options.fallbackSslSocketFactory != null) {
                imageFetcher = new SslFallbackFetcher(okHttpClient, options.fallbackSslSocketFactory);
            } else {
                imageFetcher = new com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher(okHttpClient, okHttpClient.dispatcher().executorService());
            }

            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            if (options.imageFormatChecker != null) {
                builder.setImageCacheStatsTracker(options.imageFormatChecker);
            }
            // A positive threadCount sizes the pipeline's default executors; a requestListener set
            // below replaces this supplier, because the later setter call wins.
            if (options.threadCount > 0) {
                builder.setExecutorSupplier(new com.facebook.imagepipeline.core.DefaultExecutorSupplier(options.threadCount));
            }

            final float memoryCacheRatio = options.widthRatio;
            final Logger2 loggingListener = options.imageDecoder;

            // memorySize is the memory class in bytes, and memoryClass is the cache size reported
            // after init. memoryClass equals memorySize unless a ratio below applies, and both
            // stay 0 with a null context.
            int memoryClass = 0;
            int memorySize = 0;

            if (context != null) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                memorySize = activityManager.getMemoryClass() * 1024 * 1024;
                memorySize = (int) Math.min(memorySize, Integer.MAX_VALUE);
                memoryClass = memorySize;
            }

            // In preload or animated mode, a ratio in (0, 0.25] installs FixedMemoryCacheSupplier;
            // for example, 0.2 of 268435456 reports 53687091. A ratio outside that range keeps
            // Fresco's default bitmap cache params.
            if (options.preload || options.animated) {
                if (memoryCacheRatio > 0 && memoryCacheRatio <= 0.25F) {
                    memoryClass = Math.round(memorySize * memoryCacheRatio);
                    com.facebook.common.internal.Supplier<MemoryCacheParams> memoryCacheParamsSupplier = new FixedMemoryCacheSupplier(context, memoryCacheRatio);
                    builder.setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier);
                }

                builder.setProgressiveJpegConfig(new com.facebook.imagepipeline.decoder.ProgressiveJpegConfig() {

                    @Override
                    public com.facebook.imagepipeline.image.QualityInfo getQualityInfo(int maxBitmapSize) {
                        // The scan number arrives as the argument and is passed on as quality;
                        // scans from 5 up count as good enough, and none counts as full quality.
                        return com.facebook.imagepipeline.image.ImmutableQualityInfo.of(maxBitmapSize, maxBitmapSize >= 5, false);
                    }

                    @Override
                    public int getNextScanNumberToDecode(int bitmapSize) {
                        // Decodes every other scan: after scan 1 the next is 3, then 5.
                        return bitmapSize + 2;
                    }

                    @Override
                    public boolean decodeProgressively() {
                        return options.decodeProgressively;
                    }
                });
                // This mode decodes RGB_565, at two bytes per pixel instead of four for ARGB_8888,
                // and does not use options.bitmapConfig.
                builder.setBitmapsConfig(Bitmap.Config.RGB_565);

                if (loggingListener != null) {
                    // Logs the ratio once at init, at level 10 under memory_cache_ratio; the new
                    // Exception is passed as an argument, not thrown.
                    loggingListener.log(10, "memory_cache_ratio", "QYBitmapMemorySupplier memoryCacheRatio = " + memoryCacheRatio,
                            new Exception(), false);
                }
                bitmapConfigMode = "RGB_565";
            } else {

                // The default mode uses heightRatio with the same (0, 0.25] range, but installs
                // DynamicMemoryCacheSupplier and keeps the configured bitmap config.
                float dynamicCacheRatio = options.heightRatio;
                if (dynamicCacheRatio > 0 && dynamicCacheRatio <= 0.25F) {
                    memoryClass = Math.round(memorySize * dynamicCacheRatio);
                    com.facebook.common.internal.Supplier<MemoryCacheParams> memoryCacheParamsSupplier = new DynamicMemoryCacheSupplier(context, dynamicCacheRatio);
                    builder.setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier);
                }

                builder.setBitmapsConfig(options.bitmapConfig);

                // Only ARGB_8888 gets its own label; any other config, including null, is reported
                // as RGB_565.
                if (options.bitmapConfig == Bitmap.Config.ARGB_8888) {
                    bitmapConfigMode = "ARGB_8888";
                } else {
                    bitmapConfigMode = "RGB_565";
                }
            }
            // The same registry instance is handed to the builder further down.
            final com.facebook.common.memory.MemoryTrimmableRegistry instance = com.facebook.common.memory.NoOpMemoryTrimmableRegistry.getInstance();
            instance.registerMemoryTrimmable(new com.facebook.common.memory.MemoryTrimmable() {
                @Override
                public void trim(com.facebook.common.memory.MemoryTrimType trimType) {
                }
            });

            if (options.bitmapPool != null) {
                builder.setMainDiskCacheConfig(options.bitmapPool);
            }

            if (options.requestListener != null) {
                builder.setExecutorSupplier(options.requestListener);
            }
            // A non-null listeners value becomes the encoded memory cache params supplier.
            if (options.listeners != null) {
                com.facebook.common.internal.Supplier<MemoryCacheParams> a = options.listeners;
                if (a == null) {
                    throw new NullPointerException();
                }
                builder.setEncodedMemoryCacheParamsSupplier(a);
            }

            if (options.producerFactory != null) {
                builder.setPoolFactory(options.producerFactory);
            }

            // The experiment is set only when skipDiskCache is true, so enabled is true whenever
            // it is passed on.
            if (options.skipDiskCache) {
                com.facebook.imagepipeline.core.ImagePipelineExperiments.Builder experiments = builder.experiment();
                boolean enabled = options.skipDiskCache;
                final int maxConcurrency = options.maxConcurrency;
                final int retryCount = options.retryCount;
                boolean gifEnabled = options.enableGif;
                experiments.setBitmapPrepareToDraw(enabled, maxConcurrency, retryCount, gifEnabled);
            }

            builder.setMemoryTrimmableRegistry(instance);
            builder.setRequestListeners(requestListeners);
            builder.setNetworkFetcher(imageFetcher);
            // Downsampling lets the ResizeOptions built in execute apply during decode to every
            // image format, not only JPEG.
            builder.setDownsampleEnabled(true);
            // encoded images in Java buffers: Fresco's native memory library is not on this host
            builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);

            // Installs the built config; the null drawee config leaves drawee defaults in place.
            com.facebook.drawee.backends.pipeline.Fresco.initialize(context, builder.build(), null);

            // The reported figures are the ones worked out above. For example, a 256 MB class at
            // ratio 0.2 gives memorySize 268435456 and memoryCacheSize 53687091, with
            // bitmapsConfig as labeled in the chosen branch.
            if (options.cacheConfig != null) {
                r.g.j.o.e.c = options.cacheConfig;
                r.g.j.o.e.k = options.cacheExpireSeconds;
                r.g.j.o.e.a(options.useSameThreadExecutor);

                HashMap<String, String> extra = new HashMap<String, String>();
                extra.put("memorySize", Integer.toString(memorySize));
                extra.put("memoryCacheSize", Integer.toString(memoryClass));
                extra.put("bitmapsConfig", bitmapConfigMode);
                r.g.j.o.b perfListener = r.g.j.o.e.c;
                if (perfListener != null) {
                    perfListener.a(extra);
                }
            }
            r.g.j.r.a.a = options.allowHttpCache;
            r.g.j.r.a.b = options.maxBitmapDimension;
        } catch (Throwable ex) {

            // Every step sits in one catch-all. A failure before Fresco.initialize leaves Fresco
            // uninitialized, and the next applyConfig tries again.
            com.facebook.common.logging.FLog.e("FrescoImageLoaderImpl", "initFresco() fresco init failed with exception : " + ex.getMessage());
        }
    }

    @Override
    public void fetch(Context context, final String url, final ImageListener imageListener, boolean isFullQuality, final LoadStrategy loadStrategy) {
        ImageLog.warn("FrescoImageLoaderImpl", "fetchBitmapRawDataImpl(), url=", url, ", isFullQuality=", isFullQuality,
                ", fetchLevel=", loadStrategy.name());

        ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder();
        builder.context = context;
        builder.setUrl(url);
        builder.listener = imageListener;
        builder.isFullQuality = isFullQuality;
        builder.loadStrategy = loadStrategy;

        execute(new ImageRequest(builder));
    }

    /**
     * The fast path reads the static field without a lock. A failed lookup logs a warning and
     * leaves the field null, so each later call repeats the lookup.
     */
    public final Class<?> getCustomDraweeViewClass() {
        if (customDraweeViewClass != null) {
            return customDraweeViewClass;
        }

        synchronized ((FrescoImageLoader.class)) {
            try {

                customDraweeViewClass = Class.forName("org.velreren.basecore.widget.QiyiDraweeView");
            } catch (ClassNotFoundException e) {
                com.facebook.common.logging.FLog.w("FrescoImageLoaderImpl", "cannot find class ",
                        new Object[]{"org.velreren.basecore.widget.QiyiDraweeView"});
            }
        }

        return customDraweeViewClass;
    }

    /**
     * Base subscriber that turns the pipeline's finished decoded image into a separate Bitmap copy
     * and reports it on the main thread; subclasses extend onBitmapReady.
     */
    public abstract static class BitmapDataSubscriber extends com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> {

        /**
         * One handler bound to the main looper serves all subscribers, so view and listener
         * callbacks run on the UI thread.
         */
        public static Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * Weak, so a pending fetch does not keep a discarded view alive; null when no view was
         * given.
         */
        public WeakReference<ImageView> imageViewRef = null;
        public ImageListener listener = null;
        public String url = "";
        public String cacheKey = null;

        public BitmapDataSubscriber(ImageView imageView, String url, ImageListener listener, String cacheKey) {
            super();
            if (imageView != null) {
                this.imageViewRef = new WeakReference<ImageView>(imageView);
            }
            this.listener = listener;
            this.url = url;
            this.cacheKey = cacheKey;
        }

        @Override
        public void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
            // Intermediate results are ignored; only the finished result is handled.
            if (!dataSource.isFinished()) {
                return;
            }

            Bitmap bitmap = null;

            com.facebook.common.references.CloseableReference<Bitmap> imageReference = null;

            com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> image = dataSource.getResult();
            // A static image gives its bitmap directly. An animated one gives its preview bitmap,
            // which exists because execute turns on preview-frame decoding.
            if (image != null && image.get() instanceof com.facebook.imagepipeline.image.CloseableBitmap) {
                bitmap = ((com.facebook.imagepipeline.image.CloseableStaticBitmap) image.get()).getUnderlyingBitmap();
            } else if (image != null && image.get() instanceof com.facebook.imagepipeline.image.CloseableAnimatedImage) {
                com.facebook.imagepipeline.image.CloseableAnimatedImage animatedImage = (com.facebook.imagepipeline.image.CloseableAnimatedImage) image.get();
                imageReference = animatedImage.getImageResult().getPreviewBitmap();
                if (imageReference != null) {
                    bitmap = imageReference.get();
                }
            }

            // processBitmap makes its copy before the finally closes both references, because
            // closing lets the pipeline release or reuse that bitmap memory.
            try {
                processBitmap(bitmap);
            } finally {
                com.facebook.common.references.CloseableReference.closeSafely(image);
                if (imageReference != null) {
                    imageReference.close();
                }
            }
        }

        public void processBitmap(final Bitmap bitmap) {

            // A missing or recycled bitmap is reported with no cause, which notifyFailure maps to
            // code 2.
            if (bitmap == null || bitmap.isRecycled()) {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        notifyFailure(null);
                    }

                });
                return;
            }

            try {
                Bitmap.Config bitmapConfig = bitmap.getConfig();

                // getConfig can return null for some formats, so alpha decides between ARGB_8888
                // and RGB_565.
                if (bitmapConfig == null) {
                    if (bitmap.hasAlpha()) {
                        bitmapConfig = Bitmap.Config.ARGB_8888;
                    } else {
                        bitmapConfig = Bitmap.Config.RGB_565;
                    }
                }
                // The copy outlives the closed references; if copy returns null, onBitmapReady
                // reports -3.
                Bitmap copy = bitmap.copy(bitmapConfig, bitmap.isMutable());
                // Looks up the encoded file in the main disk cache by the URL string and, when
                // both it and cacheKey exist, copies it to the path in cacheKey. The casts expect
                // the disk storage cache and a file-backed resource; any failure lands in the
                // catch below.
                com.facebook.cache.disk.FileCache cache = ImagePipelineFactory.getInstance().getMainFileCache();
                com.facebook.binaryresource.BinaryResource resource = ((com.facebook.cache.disk.DiskStorageCache) cache).getResource(new com.facebook.cache.common.SimpleCacheKey(url.toString()));
                if (resource != null && cacheKey != null) {
                    ImageLoaderFacade.copyFile(((com.facebook.binaryresource.FileBinaryResource) resource).getFile().getPath(), cacheKey);
                }
                final Bitmap finalCopy = copy;
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        onBitmapReady(finalCopy);
                    }

                });
            } catch (Throwable th) {

                // Any failure while copying or caching posts a failure with no cause, which maps
                // to code 2.
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        notifyFailure(null);
                    }

                });
            }

        }

        /**
         * Draws into the view only while it is alive and still tagged with this URL, but tells the
         * listener of success either way; a null or recycled bitmap gives failure code -3.
         */
        public void onBitmapReady(Bitmap bitmap) {

            if (bitmap != null && !bitmap.isRecycled()) {
                if (imageViewRef != null && imageViewRef.get() != null) {

                    ImageView imageView = imageViewRef.get();
                    if (imageView != null && imageView.getTag() instanceof String) {
                        String tag = (String) imageView.getTag();
                        if (url.equals(tag)) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
                if (listener != null) {
                    listener.onSuccess(bitmap, url);
                }
            } else {
                if (listener != null) {
                    listener.onFailure(-3);
                }
            }
        }

        /**
         * Uses code 3 when a cause is known and 2 when not. A listener that is also an
         * ErrorListener then receives the cause itself, which may be null.
         */
        public void notifyFailure(Throwable imageLoadException) {
            if (listener != null) {
                listener.onFailure(imageLoadException != null ? 3 : 2);

                if (listener instanceof ErrorListener) {

                    ((ErrorListener) listener).onError(imageLoadException);
                }
            }
        }
    }

}
