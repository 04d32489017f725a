package app.share2;

import android.graphics.Bitmap;

import image.callback.ShareImageCallback;

/**
 * Bitmap 加载回调适配器，用于桥接不同接口
 */
public class BitmapLoadAdapter implements ShareImageCallback {
    public final PosterLoadCallback callback;

    public BitmapLoadAdapter(PosterLoadCallback cb) {
        this.callback = cb;
    }

    /**
     * On success the URL is dropped and only the bitmap is forwarded. On failure the URL becomes
     * the error string.
     */
    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        callback.onLoaded(bitmap);
    }

    @Override
    public void onImageFailed(String url) {
        callback.onFailed(url);
    }
}
