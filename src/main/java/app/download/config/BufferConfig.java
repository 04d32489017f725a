/*
 * Holds the default maximum buffer size, 15 MB, that is 15 × 1024 × 1024 bytes.
 */
package app.download.config;

public class BufferConfig {

    // 15 MB
    public static long DEFAULT_MAX_SIZE = 1024 * 1024 * 15;
}
