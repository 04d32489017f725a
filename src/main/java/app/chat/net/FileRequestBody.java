/*
 * OkHttp request body that streams a file from disk and reports upload progress to an optional
 * listener as a whole percentage. writeTo copies the file chunk by chunk straight into the sink's
 * buffer and throttles the progress callbacks by elapsed time. onComplete fires once the whole
 * file is written and the source is closed.
 */
package app.chat.net;

import android.os.SystemClock;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.FileInputStream;

public final class FileRequestBody extends RequestBody {

    public final File file;

    public final String contentType;

    public final ProgressListener listener;

    public FileRequestBody(File file,
                           String contentType,
                           ProgressListener listener) {
        super();

        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // The size is read from disk on each call, so a missing file gives 0.
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(okio.BufferedSink sink) {
        try {
            long total = contentLength();

            long publishTime = SystemClock.elapsedRealtime();
            long publishLastProgress = -1L;

            Source source = Okio.source(new FileInputStream(file));

            try {
                long writtenBytes = 0L;

                // Reading straight into the sink's own buffer avoids an extra copy; emit() then
                // pushes each chunk of up to 8192 bytes downstream.
                okio.Buffer buf = sink.getBuffer();

                long read;
                while ((read = source.read(buf, 8192L)) != -1L) {
                    sink.emit();
                    writtenBytes += read;

                    // The percentage is truncated, so a 20000-byte file read as 8192, 8192 and
                    // 3616 bytes gives 40, 81 and 100; an empty file never enters the loop, so
                    // this division never runs with a zero total.
                    long percent = writtenBytes * 100 / total;
                    long now = SystemClock.elapsedRealtime();

                    // report at most every 50 ms, and only when the percentage changed
                    if (now - publishTime >= 50L) {
                        if (percent != publishLastProgress) {
                            if (listener != null) {
                                listener.onProgress((int) percent);
                            }
                            publishLastProgress = percent;
                        }
                        // The timer restarts at every check past 50 ms, even when no report was
                        // sent, and the first report comes at least 50 ms after the start. Because
                        // of this throttle the final 100 may never be sent, so only onComplete
                        // reliably marks the end.
                        publishTime = now;
                    }
                }
            } catch (Throwable e) {
                kotlin.io.CloseableKt.closeFinally(source, e);
                throw e;
            }
            kotlin.io.CloseableKt.closeFinally(source, (Throwable) null);

            if (listener != null) {
                listener.onComplete();
            }
        } catch (Throwable e) {
            // Checked exceptions such as IOException pass out unchanged through sneakyThrow,
            // because this override declares none.
            throw sneakyThrow(e);
        }
    }

    // rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface ProgressListener {

        void onProgress(int progress);

        void onComplete();

    }

}
