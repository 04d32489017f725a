/*
 * Loads a share image by URL through ImageLoaderFacade and forwards the outcome to the given
 * ShareImageCallback, passing clipBitmap through unchanged. ImageHelper uses an instance of this
 * class as its default loader.
 */
package share.image;

import android.content.Context;
import android.graphics.Bitmap;

import app.image.AbstractImageLoader;
import app.image.ImageLoaderFacade;

import app.share.image.ShareImageCallback;

import share.config.ShareStartCallback;

public class DefaultImageLoader implements ShareStartCallback {
    @Override // share.config.ShareStartCallback
    public void start(Context context, String imageUrl, boolean clipBitmap, final ShareImageCallback callback) {
        ImageLoaderFacade.loadUrlWithOptions(context, imageUrl, new AbstractImageLoader.ImageListener() {

            @Override // app.image.AbstractImageLoader.ImageListener
            public void onFailure(int imageLoaderResult) {
                ShareImageCallback shareImageCallback = callback;
                if (shareImageCallback != null) {
                    // The loader's integer result code becomes a string for onFailed. A null
                    // callback turns both outcomes into no-ops.
                    shareImageCallback.onFailed(String.valueOf(imageLoaderResult));
                }
            }

            @Override // app.image.AbstractImageLoader.ImageListener
            public void onSuccess(Bitmap bitmap, String localPath) {
                ShareImageCallback shareImageCallback = callback;
                if (shareImageCallback != null) {
                    // The argument order flips here: the listener receives bitmap then path, and
                    // the callback receives path then bitmap.
                    shareImageCallback.onSuccess(localPath, bitmap);
                }
            }
        }, clipBitmap);
    }
}
