/*
 * Result of loading a poster bitmap, implemented by CircleAvatarSetter and PosterImageLoader.
 */
package app.share2;

import android.graphics.Bitmap;

/**
 * 海报加载回调接口
 */
public interface PosterLoadCallback {
    void onLoaded(Bitmap loadedBitmap);
    void onFailed(String error);
}
