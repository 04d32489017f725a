package lib.image.frame.sequence.player;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * Decodes one frame of a sequence, from a file or a raw resource, scaled down to the asked size
 * (0 keeps the full size) and into the memory of a cached bitmap where one fits. fastDecode
 * decodes as RGB_565, half the memory of ARGB_8888.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static BitmapDrawable decodeFile(String path, int width, int height, BitmapCache cache, boolean fastDecode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        prepare(options, width, height, cache, fastDecode);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (IllegalArgumentException e) {
            // the cached bitmap did not fit after all: decode into new memory
            options.inBitmap = null;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    public static BitmapDrawable decodeResource(Resources resources, int resId, int width, int height, BitmapCache cache, boolean fastDecode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        prepare(options, width, height, cache, fastDecode);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(resources, resId, options);
        } catch (IllegalArgumentException e) {
            options.inBitmap = null;
            bitmap = BitmapFactory.decodeResource(resources, resId, options);
        }
        return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
    }

    private static void prepare(BitmapFactory.Options options, int width, int height, BitmapCache cache, boolean fastDecode) {
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            // halve until one more halving would go below the asked size
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inMutable = true;
        options.inPreferredConfig = fastDecode ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        if (cache != null && options.outWidth > 0 && options.outHeight > 0) {
            int bytesPerPixel = fastDecode ? 2 : 4;
            int byteCount = (options.outWidth / sampleSize) * (options.outHeight / sampleSize) * bytesPerPixel;
            options.inBitmap = cache.takeReusable(byteCount);
        }
    }
}
