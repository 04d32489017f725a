/*
 * Base for image loaders: load and loadWithStrategy check and normalize a request, then hand it to
 * the subclass through doLoad or fetch. load takes the application context from the given context
 * or from the view, and falls back to the view's String tag for the URL. It counts each request
 * that passes its checks in totalLoadCount. Network strategies skip load and go straight to fetch;
 * every other strategy goes through load without a view. Each instance has its own
 * LoadTimeTracker.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public abstract class AbstractImageLoader {
    public static volatile long totalLoadCount = 0;
    public static volatile long failedLoadCount = 0;
    public static volatile long networkLoadCount = 0;
    /**
     * Taken once, when the class loads, from the system resources rather than from any app
     * context.
     */
    public static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    public LoadTimeTracker tracker = null;

    public static enum LoadStrategy {
        FULL_FETCH,
        DISK_CACHE,
        ENCODED_MEMORY_CACHE,
        BITMAP_MEMORY_CACHE,
        NETWORK_ONLY,
        NETWORK_AND_CACHE
    }

    public enum ImageFormat {PNG, JPG, CIRCLE, GIF}

    public interface ImageListener {
        void onSuccess(Bitmap bitmap, String url);

        void onFailure(int responseCode);
    }

    public interface ErrorListener extends ImageListener {
        void onError(Throwable throwable);
    }

    public AbstractImageLoader() {
        tracker = new LoadTimeTracker();
    }

    public abstract void fetch(Context context, String url, ImageListener imgListener, boolean isUploadedByUser, LoadStrategy strategy);


    public abstract void execute(ImageRequest imageRequest);

    public abstract void doLoad(Context context, ImageView imageView, String url, ImageListener imgListener, boolean isUploadedByUser, String alternateUrl);

    public enum LoaderType {
        LEGACY_LOADER,
        FRESCO_LOADER,
        GLIDE_LOADER
    }

    public void load(Context context,
                     ImageView imageView,
                     String url,
                     ImageListener imgListener,
                     boolean isUploadedByUser,
                     String alternateUrl) {

        Context appContext = context != null ? context.getApplicationContext() :
                (imageView != null && imageView.getContext() != null ? imageView.getContext().getApplicationContext() : null);

        if (TextUtils.isEmpty(url)) {
            // An empty URL is replaced by the view's tag when that tag is a String; otherwise url
            // becomes "" and the check below fails.
            url = imageView != null && (imageView.getTag() instanceof String) ? (String) imageView.getTag() : "";
        }

        // The failure is reported through onFailure with code -1, which is the only result code
        // this class produces itself.
        if (appContext == null || TextUtils.isEmpty(url)) {
            com.facebook.common.logging.FLog.e("AbstractImageLoader", "param context==null or url==null");
            if (imgListener != null) {
                imgListener.onFailure(-1);
            }
            return;
        }

        // Without a view or a listener there is nowhere to deliver the image, so the request is
        // dropped with no callback.
        if (imageView == null && imgListener == null) {
            com.facebook.common.logging.FLog.e("AbstractImageLoader", "param imageView==null and imgListener==null, abort this request");
            return;
        }


        totalLoadCount++;
        ImageLog.verbose("AbstractImageLoader", "total load image count=", totalLoadCount);

        // Subclasses receive the application context, never the caller's own context.
        doLoad(appContext, imageView, url, imgListener, isUploadedByUser, alternateUrl);
    }

    public void loadWithStrategy(Context context,
                                 String url,
                                 ImageListener imgListener,
                                 boolean isUploadedByUser,
                                 LoadStrategy strategy) {
        // Both network strategies need a listener because there is no view; missing input is only
        // logged, with no onFailure call.
        if (strategy == LoadStrategy.NETWORK_ONLY || strategy == LoadStrategy.NETWORK_AND_CACHE) {
            if (context == null || TextUtils.isEmpty(url) || imgListener == null) {
                com.facebook.common.logging.FLog.e("AbstractImageLoader", "param context==null or url==null or imgListener==null");
                return;
            }
            fetch(context.getApplicationContext(), url, imgListener, isUploadedByUser, strategy);
        } else {
            // Cache strategies go through load with no view and no alternate URL; the strategy
            // value itself is not passed on.
            this.load(context, null, url, imgListener, isUploadedByUser, null);
        }
    }

}
