/*
 * Holds log upload constants and a helper that gzip-compresses a byte array in memory inside
 * catching, logging the size before and after.
 */
package com.iqiyi.muses.manager;

import com.iqiyi.muses.utils.CatcherKt;
import com.iqiyi.muses.utils.MusesLoggerKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function0;

public final class LogUploaderKt {
    public static final String TAG = "LogUploader";
    public static final String COMPASS_URL = "http://logs.example/crashlog?source=muses";

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    public static final int UPLOAD_FILE_SIZE = 2 * 1024 * 1024;

    public static byte[] gzip(final byte[] data) {
        return CatcherKt.catching(new Function0<byte[]>() {
            @Override
            public byte[] invoke() {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try (GZIPOutputStream gos = new GZIPOutputStream(bos)) {
                    gos.write(data);
                    // finish writes the gzip trailer, so the bytes must be read from bos after it;
                    // read earlier, the compressed data would be incomplete.
                    gos.finish();
                    gos.close();
                    byte[] result = bos.toByteArray();
                    MusesLoggerKt.debug(TAG, "gzip " + data.length + " -> " + result.length);
                    return result;
                } catch (IOException e) {
                    // The IOException leaves invoke unwrapped, through rethrow, so catching
                    // handles it as originally thrown.
                    throw rethrow(e);
                }
            }
        });
    }

    // Rethrows the checked exception unchanged so that catching() receives the original error.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
