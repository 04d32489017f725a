/*
 * ByteArrayOutputStream that borrows its backing array from a ByteArrayPool and returns it on
 * close; when writes need more room, it swaps arrays through the pool.
 */
package app.net.pool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // Asks for at least 256 bytes; the pool may hand back a larger array.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    /**
     * Ensures there is enough space in the buffer for the given number of additional bytes.
     */
    public final void ensureCapacity(int additionalCapacity) {
        int currentCapacity = buf.length;
        int requiredCapacity = count + additionalCapacity;
        if (requiredCapacity <= currentCapacity) {
            return;
        }

        // Doubling the required size leaves room for later writes. With count 200 in a 256-byte
        // array, writing 100 bytes requests 600, copies the 200 bytes and returns the old array to
        // the pool.
        int newCapacity = requiredCapacity * 2;
        byte[] newBuf = pool.getBuf(newCapacity);
        System.arraycopy(buf, 0, newBuf, 0, count);
        pool.putBuf(buf);
        buf = newBuf;
    }

    @Override
    public void close() throws IOException {
        this.pool.putBuf(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        this.pool.putBuf(this.buf);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }
}
