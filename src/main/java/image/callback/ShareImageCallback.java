package image.callback;

import android.graphics.Bitmap;

/** Gets the share image that a loader fetched by url, or why it could not. */
public interface ShareImageCallback {
    void onImageLoaded(String url, Bitmap bitmap);

    void onImageFailed(String reason);
}
