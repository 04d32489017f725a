package com.iqiyi.hcim.utils;

import java.io.Closeable;
import java.io.IOException;

/** Argument checks and quiet stream closing. */
public final class CodeUtils {

    private CodeUtils() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Closes the stream if there is one; a failure to close is only logged. */
    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            L.w(e);
        }
    }
}
