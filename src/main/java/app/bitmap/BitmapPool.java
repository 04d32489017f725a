/*
 * Keeps decoded drawables in an LRU cache limited by bitmap bytes, and keeps a shared set of soft
 * references to retired bitmaps. Callers add bitmaps to softBitmaps. getReusableBitmap scans that
 * set for a mutable bitmap whose allocation fits the next decode, takes the match out of the set,
 * and drops cleared or immutable entries it passes on the way.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BitmapPool {
    public LruCache<String, BitmapDrawable> memoryCache;
    public final Set<SoftReference<Bitmap>> softBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

    public BitmapPool() {
        long maxMemory = Runtime.getRuntime().maxMemory();

        // The limit is an eighth of the heap limit, counted in bytes to match sizeOf. For example,
        // a 256 MB heap limit gives a 32 MB cache.
        long cacheSize = maxMemory / 8;
        // LruCache rejects a maximum size of zero or less, so the size is raised to at least 1.
        if (cacheSize <= 0) {
            cacheSize = 1;
        }
        memoryCache = new LruCache<String, BitmapDrawable>((int) cacheSize){
            @Override
            public int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount();
            }
        };
    }

    /**
     * options must already hold outWidth and outHeight, as a bounds-only decode leaves them, and
     * inSampleSize must be at least 1, since it is used as a divisor.
     */
    public Bitmap getReusableBitmap(BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (softBitmaps != null && !softBitmaps.isEmpty()) {
            // Iterating a synchronized set requires holding its lock by hand; the isEmpty check
            // above only skips the lock when there is nothing to scan.
            synchronized (softBitmaps) {
                final Iterator<SoftReference<Bitmap>> iterator = softBitmaps.iterator();
                Bitmap item;
                while (iterator.hasNext()) {
                    item = iterator.next().get();
                    if (null != item && item.isMutable()) {
                        // For example, a 1000x800 image with sample size 2 becomes 500x400, or
                        // 200000 pixels. An ARGB_8888 candidate uses 4 bytes per pixel, so it
                        // needs an allocation of at least 800000 bytes.
                        int width = options.outWidth / options.inSampleSize;
                        int height = options.outHeight / options.inSampleSize;
                        int byteCount = width * height;

                        int bitmapSize;
                        // The bytes per pixel come from the candidate's own config, not from the
                        // requested one.
                        Bitmap.Config config = item.getConfig();
                        if (config == Bitmap.Config.ARGB_8888) {
                            bitmapSize = 4;
                        } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
                            bitmapSize = 2;
                        } else if (config == Bitmap.Config.ALPHA_8) {
                            bitmapSize = 1;
                        } else {
                            bitmapSize = 1;
                        }
                        byteCount *= bitmapSize;
                        if (byteCount <= item.getAllocationByteCount()) {
                            bitmap = item;
                            // The bitmap is removed from the set so it is handed out only once.
                            iterator.remove();
                            break;
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        return bitmap;
    }
}
