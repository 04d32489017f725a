package share.image;

import android.content.Context;
import android.net.Uri;

import app.image.Defaults;
import app.image.LargeImageSubscriber;

import r.g.g.b.a.c;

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
     * context or null URL, or while c.c is false, and then callback is never called.
     */
    public static void loadImage(Context context, String img, LargeImageSubscriber.FileCallback callback) {
        LargeImageSubscriber subscriber = new LargeImageSubscriber();
        Defaults.Settings settings = Defaults.settings;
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
                Defaults.Settings currentSettings = Defaults.settings;
                // only fetch when the image pipeline has been initialized
                if (c.c) {
                    subscriber.callback = callback;
                    r.g.j.f.h pipeline = r.g.j.f.l.l().e();
                    r.g.j.s.a request = r.g.j.s.b.a(uri).a();
                    // throw null raises NullPointerException when no pipeline instance is
                    // available.
                    if (pipeline == null) {
                        throw null;
                    }
                    pipeline.a(request, context, r.g.j.s.a.b.FULL_FETCH, null).a(subscriber, r.g.d.b.h.a());
                }
            }
        }
    }
}
