/*
 * Input stream that can be rewound. fromBytes marks the start of a byte array stream, with the
 * array length as read limit, and then wraps it in BufferedReplayStream.
 */
package app.net.core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import app.net.model.BufferedReplayStream;

import kotlin.jvm.internal.Intrinsics;

public abstract class RepeatableStream extends InputStream {
    public abstract void rewind();


    public static final RepeatableStream fromBytes(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "b");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        byteArrayInputStream.mark(bytes.length);
        return new BufferedReplayStream((InputStream) byteArrayInputStream);
    }
}
