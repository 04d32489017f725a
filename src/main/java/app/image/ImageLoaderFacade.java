/*
 * Static entry points that turn a URL or a tagged ImageView into an ImageRequest, pick a loader
 * from a shared LoaderRegistry and start the load. The registry is created on the first call from
 * a default config with enableCache on, which makes it choose the Fresco loader. Network-only
 * loads go through loadWithStrategy, plain URL loads through load, and view loads through execute.
 * copyFile is a separate file helper.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.image.fresco.FrescoImageLoader;

public class ImageLoaderFacade {
    public static final LoadTimeTracker tracker = new LoadTimeTracker();
    /**
     * Created lazily with a config; it registers the Fresco loader.
     */
    public static LoaderRegistry registry;
    public static ImageLoaderConfig config;
    /** A feature switch of the host, read through the passport module's isFeatureEnabled; off unless set. */
    public static boolean featureEnabled;

    /**
     * The request is built only to select a loader; that loader then gets NETWORK_ONLY and fetches
     * with the application context. The isUploadedByUser flag is stored on the request as
     * loadFromCache.
     */
    public static void loadUrlFromNetwork(Context context, String imageUrl, boolean isUploadedByUser, AbstractImageLoader.ImageListener imgListener) {
        AbstractImageLoader loader;
        final AbstractImageLoader.LoadStrategy strategy = AbstractImageLoader.LoadStrategy.NETWORK_ONLY;
        ImageRequest.ImageRequestBuilder requestBuilder = new ImageRequest.ImageRequestBuilder();
        requestBuilder.context = context;
        requestBuilder.setUrl(imageUrl);
        requestBuilder.loadFromCache = isUploadedByUser;
        requestBuilder.listener = imgListener;
        ImageRequest newRequest = new ImageRequest(requestBuilder);
        // The first caller creates the registry; later calls reuse it whatever context they pass.
        if (registry == null) {
            ImageLoaderConfig.Builder configBuilder = new ImageLoaderConfig.Builder(context);
            configBuilder.enableCache = true;
            ImageLoaderConfig config = configBuilder.build();
            registry = new LoaderRegistry(config);
        }
        loader = registry.selectLoader(newRequest);
        // selectLoader can return null when Fresco is off and no legacy loader was registered;
        // then nothing is loaded and the listener is never called.
        if (loader != null) {
            loader.loadWithStrategy(context, imageUrl, imgListener, isUploadedByUser, strategy);
        }
    }

    /**
     * enableCache is set just above, so this always initializes Fresco, with a client built from
     * the default config.
     */
    @Deprecated
    public static void initialize(Context context) {
        ImageLoaderConfig.Builder configBuilder = new ImageLoaderConfig.Builder(context);
        configBuilder.enableCache = true;
        ImageLoaderConfig tmpConfig = configBuilder.build();
        if (tmpConfig.enableCache) {
            FrescoImageLoader.initFresco(context, OkHttpClientFactory.createClient(tmpConfig), tmpConfig);
        }
    }

    /**
     * Same as loadUrlWithOptions with isUploadedByUser false.
     */
    public static void loadUrl(Context context, String imageUrl, AbstractImageLoader.ImageListener imgListener) {
        loadUrlWithOptions(context, imageUrl, imgListener, false);
    }

    public static void loadUrlWithOptions(Context context, String imageUrl, AbstractImageLoader.ImageListener imgListener, boolean isUploadedByUser) {
        AbstractImageLoader loader;
        ImageRequest.ImageRequestBuilder requestBuilder = new ImageRequest.ImageRequestBuilder();
        requestBuilder.context = context;
        requestBuilder.setUrl(imageUrl);
        requestBuilder.listener = imgListener;
        requestBuilder.loadFromCache = isUploadedByUser;
        requestBuilder.view = null;
        ImageRequest newRequest = new ImageRequest(requestBuilder);
        if (registry == null) {
            ImageLoaderConfig.Builder configBuilder = new ImageLoaderConfig.Builder(context);
            configBuilder.enableCache = true;
            ImageLoaderConfig config = configBuilder.build();
            registry = new LoaderRegistry(config);
        }
        loader = registry.selectLoader(newRequest);
        if (loader != null) {
            // Goes through load with no view, so only the listener receives the result; an empty
            // URL fails there with onFailure(-1).
            loader.load(context, null, imageUrl, imgListener, isUploadedByUser, null);
        }
    }

    public static void loadInto(ImageView imageView) {
        AbstractImageLoader loader;
        // The URL comes only from the view's tag; a non-String tag gives "", which setUrl ignores,
        // leaving the builder's empty default.
        String url = imageView == null ? null :
                (imageView.getTag() instanceof String ? (String) imageView.getTag() : "");
        if (imageView != null) {
            ImageRequest.ImageRequestBuilder requestBuilder = new ImageRequest.ImageRequestBuilder();
            requestBuilder.context = imageView.getContext();
            requestBuilder.setUrl(url);
            requestBuilder.listener = null;
            requestBuilder.loadFromCache = false;
            // -1 is also the builder's default.
            requestBuilder.placeholderRes = -1;
            requestBuilder.view = imageView;
            ImageRequest newRequest = new ImageRequest(requestBuilder);
            if (registry == null) {
                ImageLoaderConfig.Builder configBuilder = new ImageLoaderConfig.Builder(newRequest.context);
                configBuilder.enableCache = true;
                ImageLoaderConfig config = configBuilder.build();
                registry = new LoaderRegistry(config);
            }
            loader = registry.selectLoader(newRequest);
            if (loader != null) {
                // execute receives the whole request, including the view, rather than the separate
                // arguments that load takes.
                loader.execute(newRequest);
            }
        }
    }

    /**
     * Copies in 1024-byte chunks, overwriting the destination. Returns false when the source is
     * missing, not a regular file or unreadable, and when any step throws, for example because the
     * destination directory does not exist.
     */
    public static boolean copyFile(String oldFilePath, String newFilePath) {
        int byteread = 0;
        try {
            File oldfile = new File(oldFilePath);
            if (!oldfile.exists() || !oldfile.isFile() || !oldfile.canRead()) {
                return false;
            }

            try (FileInputStream inStream = new FileInputStream(oldFilePath);
                 FileOutputStream fs = new FileOutputStream(newFilePath)) {
            byte[] buffer = new byte[1024];

            while ((byteread = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.flush();
            fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
