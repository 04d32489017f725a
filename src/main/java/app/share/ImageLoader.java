/*
 * Starts a share image download by url and sends its result to the share listener through
 * ImageLoadListener.
 */
package app.share;

import android.content.Context;

import app.image.ImageLoaderFacade;
import app.share.image.ShareImageCallback;

import kotlin.jvm.internal.Intrinsics;

import share.config.ShareStartCallback;

/**
 * Default image loader implementation used by the share module.
 */
public final class ImageLoader implements ShareStartCallback {

    @Override
    public void start(Context context, String url, boolean flag, ShareImageCallback listener) {
        // Context and listener must not be null, or checkNotNullParameter throws; url is passed on
        // unchecked.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        ImageLoaderFacade.loadUrl(context, url, new ImageLoadListener(listener, url));
    }

}
