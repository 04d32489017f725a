package app.net.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Both lists always hold the same buffers, so every add and remove must update both, along with
 * currentSize. A buffer must not be put back twice or while still in use.
 */
public class ByteArrayPool {
    /**
     * The buffer pool, arranged both by last use and by buffer size
     */
    public List<byte[]> lruList;
    public List<byte[]> sizeSortedList;

    /**
     * The max size of the pool, in bytes.
     */
    public final int maxSize;

    public static final Comparator<byte[]> SIZE_COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            return lhs.length - rhs.length;
        }
    };

    /**
     * The current size of the buffer pool, in bytes.
     */
    public int currentSize = 0;

    public ByteArrayPool(int maxSize) {
        this.lruList = new LinkedList<byte[]>();
        this.sizeSortedList = new ArrayList<byte[]>(64);

        this.maxSize = maxSize;
    }

    /**
     * Gets a buffer from the pool of at least the given size.
     *
     * @param len the minimum length of the returned byte[]
     * @return a byte[] buffer that is at least {@code len} bytes in length
     */
    public synchronized byte[] getBuf(int len) {
        // The list is sorted by ascending length, so this returns the smallest buffer that fits.
        // It may be longer than len, and it leaves the pool.
        for (int i = 0; i < sizeSortedList.size(); i++) {
            byte[] buf = sizeSortedList.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                sizeSortedList.remove(i);
                lruList.remove(buf);
                return buf;
            }
        }
        // A fresh array is not counted in currentSize until it is put back.
        return new byte[len];
    }

    /**
     * Returns a buffer to the pool if it is not larger than the max pool size.
     *
     * @param buf a buffer to return to the pool
     */
    public synchronized void putBuf(byte[] buf) {
        if (buf != null && buf.length <= maxSize) {
            lruList.add(buf);

            int pos = Collections.binarySearch(sizeSortedList, buf, SIZE_COMPARATOR);
            if (pos < 0) {
                // Converts the insertion point, for example -3 gives 2, so the list stays sorted.
                pos = -pos - 1;
            }
            sizeSortedList.add(pos, buf);

            currentSize += buf.length;

            trim();
        }
    }

    /**
     * Removes the oldest buffers from the pool until the pool is below the size limit.
     */
    public final synchronized void trim() {
        while (currentSize > maxSize) {
            // Evicts the buffers put back longest ago first.
            byte[] buf = lruList.remove(0);
            sizeSortedList.remove(buf);
            currentSize -= buf.length;
        }
    }
}
