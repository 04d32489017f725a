/*
 * Subscriber for the ImageView path of FrescoImageLoader.execute. After the base class draws the
 * bitmap and informs the listener on the main thread, it ends tracking for the URL, counting the
 * load as a success when a bitmap arrived. Pipeline failures reach the listener through
 * ResultNotifier on the main thread and are marked as failed at once.
 */
package app.image.fresco;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.image.AbstractImageLoader;

public class ViewDataSubscriber extends FrescoImageLoader.BitmapDataSubscriber {
    public final FrescoImageLoader loader;
    public final ImageView imageView;
    public final String imageUrl;

    /**
     * An observer that attaches the fetched image to ImageView
     */

    public ViewDataSubscriber(FrescoImageLoader loader, ImageView imageView, String url, AbstractImageLoader.ImageListener listener,
            String cacheKey, ImageView view, String imageUri) {
        super(imageView, url, listener, cacheKey);
        this.loader = loader;
        this.imageView = view;
        this.imageUrl = imageUri;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        super.onBitmapReady(bitmap);

        if (bitmap != null) {
            bitmap.getWidth();
        }
        if (bitmap != null) {
            bitmap.getHeight();
        }

        if (imageView != null) {
            imageView.getWidth();
        }
        if (imageView != null) {
            imageView.getHeight();
        }

        // Success is judged by a non-null bitmap alone, with the same 512 argument used in every
        // tracker end call.
        loader.tracker.markEnd(url, bitmap != null, 512);
    }

    @Override
    public void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
        // The listener hears of the failure later on the main thread, while tracking ends at once
        // on the callback thread.
        FrescoImageLoader.BitmapDataSubscriber.mainHandler.post(new ResultNotifier(this, dataSource));

        loader.tracker.markEnd(url, false, 512);
        com.facebook.common.logging.FLog.w("FrescoImageLoaderImpl", "loadImageWithDataSubscribers() onFailure url=",
                new Object[]{imageUrl, dataSource.getFailureCause()});
    }

}
