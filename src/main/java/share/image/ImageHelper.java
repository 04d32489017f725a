package share.image;

import android.content.Context;
import android.net.Uri;

import app.image.LargeImageSubscriber;

import com.facebook.drawee.backends.pipeline.Fresco;

import share.config.ShareStartCallback;

public class ImageHelper {
    public static ShareStartCallback imageLoader = new DefaultImageLoader();

    public static void setImageLoader(ShareStartCallback imageLoaderCallback) {
        if (imageLoaderCallback != null) {
            imageLoader = imageLoaderCallback;
        }
    }

    /**
     * Fetches img through the pipeline into a LargeImageSubscriber. Does nothing for a null
     * context or null URL, or while Fresco is not initialized, and then callback is never called.
     */
    public static void loadImage(Context context, String img, LargeImageSubscriber.FileCallback callback) {
        LargeImageSubscriber subscriber = new LargeImageSubscriber();
        subscriber.url = img;
        if (context != null) {
            Uri uri;
            if (img == null) {
                uri = null;
            } else {
                uri = Uri.parse(img);
            }
            if (uri != null) {
                subscriber.context = context.getApplicationContext();
                // only fetch when the image pipeline has been initialized
                if (Fresco.hasBeenInitialized()) {
                    subscriber.callback = callback;
                    com.facebook.imagepipeline.core.ImagePipeline pipeline = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getImagePipeline();
                    com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri).build();
                    // throw null raises NullPointerException when no pipeline instance is
                    // available.
                    if (pipeline == null) {
                        throw null;
                    }
                    pipeline.fetchDecodedImage(request, context, com.facebook.imagepipeline.request.ImageRequest.RequestLevel.FULL_FETCH, null).subscribe(subscriber, com.facebook.common.executors.CallerThreadExecutor.getInstance());
                }
            }
        }
    }
}
