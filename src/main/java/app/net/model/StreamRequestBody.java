/*
 * Request body that streams a fixed number of bytes from an InputStream into the sink, telling a
 * listener after each chunk.
 */
package app.net.model;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import kotlin.ranges.RangesKt;

public final class StreamRequestBody extends RequestBody {
    public final MediaType mediaType;
    public final long length;
    public final ProgressListener listener;
    public final InputStream source;

    public StreamRequestBody(MediaType mediaType, long length, ProgressListener progressListener, InputStream inputStream) {
        this.mediaType = mediaType;
        this.length = length;
        this.listener = progressListener;
        this.source = inputStream;
    }

    public long contentLength() {
        return this.length;
    }

    public MediaType contentType() {
        return this.mediaType;
    }

    public void writeTo(BufferedSink sink) throws IOException {
        InputStream inputStream = this.source;
        // Without a source nothing is written, even if the declared length is nonzero.
        if (inputStream == null) {
            return;
        }

        Source streamSource = Okio.source(inputStream);
        long written = 0;
        // Copy in chunks of at most 128 KiB, reporting progress after each flush
        while (written < this.length) {
            // For length 300000 the chunks are 131072, 131072 and 37856 bytes.
            long chunk = RangesKt.coerceAtMost(this.length - written, 131072L);
            // Bytes go straight into the sink's buffer; the flush below pushes them out.
            long read = streamSource.read(sink.getBuffer(), chunk);
            // If the stream ends early, fewer bytes than contentLength are written.
            if (read == -1L) {
                break;
            }
            written += read;
            sink.flush();
            ProgressListener progressListener = this.listener;
            if (progressListener != null) {
                // The listener gets the running total, not the chunk size.
                progressListener.onProgress(written, this.length);
            }
        }
        streamSource.close();
    }
}
