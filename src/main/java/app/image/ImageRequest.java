/*
 * Image request built from ImageRequestBuilder, carrying the context, URL, target view, listener
 * and loading options to a loader.
 */
package app.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class ImageRequest {
    /**
     * Loader type codes; LoadTimeTracker.markEnd keeps a separate average for each of them.
     */
    public static final int LOADER_TYPE_LEGACY = 256;
    public static final int LOADER_TYPE_FRESCO = 768;
    public static final int LOADER_TYPE_GLIDE = 512;

    public final Context context;
    public final String url;
    public final View view;
    public final AbstractImageLoader.ImageListener listener;
    public final int placeholderRes;
    public final boolean loadFromCache;
    public final AbstractImageLoader.LoadStrategy loadStrategy;
    public final String alternateUrl;
    public final boolean isFullQuality;

    /**
     * Copies nine builder fields, and fallbackUrl becomes alternateUrl; errorRes, the two cache
     * switches, maxRetries, enableProgressive and enableAnimation stay on the builder only.
     */
    public ImageRequest(ImageRequestBuilder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.view = builder.view;
        this.listener = builder.listener;
        this.placeholderRes = builder.placeholderRes;
        this.loadFromCache = builder.loadFromCache;
        this.loadStrategy = builder.loadStrategy;
        this.alternateUrl = builder.fallbackUrl;
        this.isFullQuality = builder.isFullQuality;
    }

    public static class ImageRequestBuilder {
        public Context context;
        /**
         * Starts as "", and setUrl never stores null or empty, so a request's url is never null.
         */
        public String url = "";
        public View view;
        public AbstractImageLoader.ImageListener listener;
        public int placeholderRes = -1;
        public int errorRes = -1;
        public boolean disableMemoryCache = false;
        public boolean disableDiskCache = false;
        public int maxRetries = 0;
        public boolean loadFromCache = false;
        public boolean enableProgressive = false;
        public boolean enableAnimation = false;
        /**
         * FULL_FETCH unless the caller sets another strategy.
         */
        public AbstractImageLoader.LoadStrategy loadStrategy = AbstractImageLoader.LoadStrategy.FULL_FETCH;
        public String fallbackUrl = null;
        public boolean isFullQuality = false;

        /**
         * Ignores a null or empty URL and keeps the current one; returns the builder for chaining.
         */
        public ImageRequestBuilder setUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                this.url = url;
            }
            return this;
        }

    }
}
