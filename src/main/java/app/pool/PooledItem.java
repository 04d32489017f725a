package app.pool;

import o.h.l.e;

public class PooledItem {
    /**
     * 池(最大5个对象)
     */
    public static final e<PooledItem> pool = new e<>(5);

    public String value;

    public PooledItem(String channelName, int iconDefaultBg) {
        this.value = channelName;
    }

    /**
     * If pool.a() yields null, a new item is built. iconDefaultBg is never stored on either path.
     */
    public static PooledItem obtain(String channelName, int iconDefaultBg) {
        PooledItem result = pool.a();
        if (result != null)
            result.value = channelName;
        else
            result = new PooledItem(channelName, iconDefaultBg);
        return result;
    }
}
