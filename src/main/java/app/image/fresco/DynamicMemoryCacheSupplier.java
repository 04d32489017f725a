/*
 * Supplies bitmap memory cache limits scaled to the app's memory class, which is read again on
 * each get. A class under 32 MiB gets a 4 MiB cache, under 64 MiB a 6 MiB cache, and a larger one
 * the class times ratio. Every tier allows 256 entries and leaves the eviction queue and entry
 * size unbounded.
 */
package app.image.fresco;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class DynamicMemoryCacheSupplier implements Supplier {
    public float ratio;
    public final ActivityManager activityManager;

    public DynamicMemoryCacheSupplier(Context context, float ratio) {
        this.ratio = ratio;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public Object get() {
        MemoryCacheParams memoryCacheParams;
        // getMemoryClass reports megabytes, so 128 becomes 134217728 bytes and lands in the ratio
        // tier.
        int memoryClassBytes = activityManager.getMemoryClass() * 1024 * 1024;
        memoryClassBytes = (int) Math.min(memoryClassBytes, Integer.MAX_VALUE);

        // Determine the MemoryCache max size from available RAM and memory cache ratio
        // More RAM available => min cache size must be larger
        // Less RAM available => min cache size must be smaller
        if (memoryClassBytes < 33554432) {
            memoryCacheParams = new MemoryCacheParams(
                    4194304, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        } else if (memoryClassBytes < 67108864) {
            memoryCacheParams = new MemoryCacheParams(
                    6291456, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        } else {
            // Rounded to the nearest byte, so 256 MB at ratio 0.2 gives 53687091.
            int maxcacheSize = Math.round(memoryClassBytes * ratio);
            memoryCacheParams = new MemoryCacheParams(
                    maxcacheSize, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        return memoryCacheParams;
    }
}
