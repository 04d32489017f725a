/*
 * Reports the result of a drawee controller's load to the loader's tracker. On failure it marks
 * the URL's load as unsuccessful and logs the cause. When the final image is set, it starts any
 * animation and marks the load as successful.
 */
package app.image.fresco;

import android.graphics.drawable.Animatable;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ControllerListener extends com.facebook.drawee.controller.BaseControllerListener {
    public final FrescoImageLoader loader;
    public final SimpleDraweeView imageView;
    public final String imageUrl;

    public ControllerListener(FrescoImageLoader loader, SimpleDraweeView view, String url) {
        this.loader = loader;
        imageView = view;
        imageUrl = url;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // Ends tracking for this URL as failed, with the same 512 argument the success path uses;
        // the throwable goes only to the log.
        loader.tracker.markEnd(imageUrl, false, 512);
        com.facebook.common.logging.FLog.w("FrescoImageLoaderImpl", "loadImageInternal() onFailure url=", new Object[]{imageUrl, throwable});
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        com.facebook.imagepipeline.image.ImageInfo image = (com.facebook.imagepipeline.image.ImageInfo) imageInfo;

        if (animatable != null) {
            // Starts an animated result as soon as it is attached; a static image gives a null
            // animatable.
            animatable.start();
        }

        if (image != null) {
            image.getWidth();
        }
        if (image != null) {
            image.getHeight();
        }

        ImageView view = imageView;
        if (view != null) {
            view.getWidth();
        }
        if (view != null) {
            view.getHeight();
        }

        loader.tracker.markEnd(imageUrl, true, 512);
    }
}
