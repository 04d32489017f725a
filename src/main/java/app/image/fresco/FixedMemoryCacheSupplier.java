/*
 * Supplies bitmap memory cache limits from the memory class, using the same size tiers as
 * DynamicMemoryCacheSupplier: 4 MiB below 32 MiB, 6 MiB below 64 MiB, otherwise class times ratio.
 * get then chooses the entry count and eviction queue size by API level.
 */
package app.image.fresco;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class FixedMemoryCacheSupplier implements Supplier {
    public float ratio;
    public final ActivityManager activityManager;

    public FixedMemoryCacheSupplier(Context context, float ratio) {
        this.ratio = ratio;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public final int computeMemoryCacheSize() {
        int maxCacheSize;

        int memoryClassBytes = activityManager.getMemoryClass() * 1024 * 1024;
        memoryClassBytes = (int) Math.min(memoryClassBytes, Integer.MAX_VALUE);

        // Determine the BitmapCache max size from available RAM and memory cache ratio
        // More RAM available => min cache size must be larger
        // Less RAM available => min cache size must be smaller
        if (memoryClassBytes < 33554432) {
            return 4194304;
        } else if (memoryClassBytes < 67108864) {
            return 6291456;
        } else {
            // For example, 128 MB at ratio 0.25 gives 33554432.
            maxCacheSize = Math.round(memoryClassBytes * ratio);
        }

        return maxCacheSize;
    }

    @Override
    public Object get() {
        MemoryCacheParams memoryCacheParams = null;
        // Up to API 21 the cache holds 128 entries with a 16 MiB eviction queue. Later levels
        // allow 256 entries and an eviction queue as large as the cache. Each size comes from a
        // fresh call that rereads the memory class.
        if (Build.VERSION.SDK_INT <= 21) {
            memoryCacheParams = new MemoryCacheParams(
                    computeMemoryCacheSize(), 128, 16777216, Integer.MAX_VALUE, Integer.MAX_VALUE);
        } else {
            memoryCacheParams = new MemoryCacheParams(
                    computeMemoryCacheSize(), 256, computeMemoryCacheSize(), Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        return memoryCacheParams;
    }
}
