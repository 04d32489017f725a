package common.util.pool;

import androidx.core.util.Pools;

/**
 * A pool of reusable objects of at most maxPoolSize: androidx's Pools.SimplePool under the name
 * its callers use. release throws IllegalStateException for an object already in the pool.
 */
public class SimpleObjectPool<T> extends Pools.SimplePool<T> {
    public SimpleObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
