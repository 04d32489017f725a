package app.util;

/**
 * Stand-in for the device-fingerprint SDK's decryption of its cloud settings, whose key is kept
 * in the maker's native security library (this folder, README): without that key the bytes are
 * handed back as they came, so settings served in plain text still read.
 */
public final class CryptoUtils {
    public static byte[] decrypt(byte[] bytes) {
        return bytes;
    }
}
