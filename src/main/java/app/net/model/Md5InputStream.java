/*
 * Wraps a stream and feeds every byte actually read into an MD5 digest, so the hash is ready once
 * the caller has consumed the data.
 */
package app.net.model;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5InputStream extends FilterInputStream {
    public MessageDigest digest;

    public Md5InputStream(InputStream in) {
        super(in);
        try {
            this.digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // The checked exception escapes unwrapped, without being declared by the constructor.
            throw sneakyThrow(e);
        }
    }

    /**
     * MessageDigest.digest() also resets the digest, so a second call hashes only bytes read after
     * the first.
     */
    public final byte[] finishDigest() {
        byte[] digest = this.digest.digest();
        return digest;
    }

    public int read() throws IOException {
        int read = super.read();
        // -1 marks end of stream and must not be hashed as a byte.
        if (read != -1) {
            this.digest.update((byte) read);
        }
        return read;
    }

    /**
     * A new digest replaces the old one, so after reset the hash covers only bytes read from then
     * on.
     */
    public synchronized void reset() throws IOException {
        try {
            this.digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignored) {
        }
        super.reset();
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        if (read != -1) {
            // Only the count actually read is hashed, which may be less than the requested length.
            this.digest.update(buffer, offset, read);
        }
        return read;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
