/*
 * Passes an image loader's result on to a ShareImageCallback and adds the url that was requested.
 * A null callback ignores the result. An exception thrown by the callback is caught and wrapped
 * with ResultKt.createFailure, so it never reaches the loader.
 */
package app.share;

import android.graphics.Bitmap;

import app.image.AbstractImageLoader;
import app.share.image.ShareImageCallback;

import kotlin.ResultKt;

public final class ImageLoadListener implements AbstractImageLoader.ImageListener {

    public final ShareImageCallback listener;
    public final String url;

    public ImageLoadListener(ShareImageCallback listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onSuccess(Bitmap bitmap, String text) {
        ShareImageCallback callback = listener;
        String downloadUrl = url;
        if (callback == null) {
            return;
        }
        // Any Throwable is caught, errors included, so a failing share callback cannot stop the
        // image loader's own handling.
        try {
            callback.onSuccess(downloadUrl, bitmap);
        } catch (Throwable tr) {
            ResultKt.createFailure(tr);
        }
    }

    @Override
    public void onFailure(int state) {
        // The failure state is not passed on; the callback only gets the url.
        ShareImageCallback callback = listener;
        String downloadUrl = url;
        if (callback == null) {
            return;
        }
        try {
            callback.onFailed(downloadUrl);
        } catch (Throwable tr) {
            ResultKt.createFailure(tr);
        }
    }
}
