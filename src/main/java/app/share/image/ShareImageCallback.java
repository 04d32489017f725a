package app.share.image;

import android.graphics.Bitmap;

/** The result of loading a share image: the bitmap for the URL, or the failure. */
public interface ShareImageCallback {
    void onSuccess(String url, Bitmap bitmap);

    void onFailed(String url);
}
