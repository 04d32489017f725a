/*
 * Hands out items from a synchronized pool of up to five, reusing a pooled one by overwriting its
 * value or else building a new one; iconDefaultBg is not stored.
 */
package app.pool;

import androidx.core.util.Pools.SynchronizedPool;

public class PooledItem {
    /**
     * 池(最大5个对象)
     */
    public static final SynchronizedPool<PooledItem> pool = new SynchronizedPool<>(5);

    public String value;

    public PooledItem(String channelName, int iconDefaultBg) {
        this.value = channelName;
    }

    public static PooledItem obtain(String channelName, int iconDefaultBg) {
        // acquire gives null when the pool is empty, which leads to a new instance.
        PooledItem result = pool.acquire();
        if (result != null)
            result.value = channelName;
        else
            result = new PooledItem(channelName, iconDefaultBg);
        return result;
    }
}
