package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

import app.bitmap.BitmapPool;

/**
 * Decodes the frames of an image sequence at the size they are shown, reusing the pool's spare
 * bitmaps for the pixels and, when asked, its memory cache keyed by path.
 */
public final class TabListenerFactory {
    private TabListenerFactory() {
    }

    /** The largest power of two that keeps the decoded image at least reqWidth x reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sampleSize;
        }
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / sampleSize >= reqWidth && halfHeight / sampleSize >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /** The image file at path, cached under its path when useCache is set; null if it can't be read. */
    public static BitmapDrawable decodeFile(String path, int reqWidth, int reqHeight, BitmapPool pool, boolean useCache) {
        if (useCache && pool.memoryCache != null) {
            BitmapDrawable cached = pool.memoryCache.get(path);
            if (cached != null) {
                return cached;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        options.inBitmap = pool.getReusableBitmap(options);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (IllegalArgumentException e) {
            // the pooled bitmap did not fit this image: decode into a new one
            options.inBitmap = null;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
        if (useCache && pool.memoryCache != null) {
            pool.memoryCache.put(path, drawable);
        }
        return drawable;
    }

    /** The raw image resource id, decoded with options (whose bounds and sample size are set). */
    public static BitmapDrawable decodeResource(Resources resources, int id, BitmapPool pool, BitmapFactory.Options options) {
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        options.inBitmap = pool.getReusableBitmap(options);
        Bitmap bitmap;
        try {
            bitmap = decodeRawResource(resources, id, options);
        } catch (IllegalArgumentException e) {
            options.inBitmap = null;
            bitmap = decodeRawResource(resources, id, options);
        }
        return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
    }

    /** Decodes the raw resource and closes its stream. */
    private static Bitmap decodeRawResource(Resources resources, int id, BitmapFactory.Options options) {
        InputStream stream = resources.openRawResource(id);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
