/*
 * OkHttp callback that streams a response body into outputFile and reports to an optional
 * SelectionListener. Progress goes out as a percent through onRangeChanged. On success the
 * listener gets the request id and absolute path through onFileSelected. A network failure, a
 * non-success status or any exception while copying calls onCancel. Both streams are closed in the
 * finally block on every path through the copy, and close errors are ignored.
 */
package app.mediapicker.select;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FileDownloadCallback implements Callback {
    public final SelectionListener listener;
    public final File outputFile;
    public final int requestId;

    public FileDownloadCallback(SelectionListener listener, File outputFile, int requestId) {
        this.listener = listener;
        this.outputFile = outputFile;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        if (listener != null) listener.onCancel();
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        InputStream input = null;
        FileOutputStream output = null;

        byte[] buf = new byte[4096];
        int len;
        try {
            input = response.body() == null ? null : response.body().byteStream();
            // The status check comes after the stream is taken, so the finally block still closes
            // the body stream when the status is an error.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            // With an unknown or zero totalLen, no progress events are sent, but the copy still runs.
            long totalLen = response.body() == null ? 0 : response.body().contentLength();
            long currentLen = 0;
            output = new FileOutputStream(outputFile);
            // A missing body throws here and the catch turns it into onCancel; by then outputFile
            // has already been opened for writing.
            Intrinsics.checkNotNull(input);
            len = input.read(buf);
            while (len != -1) {
                output.write(buf, 0, len);
                currentLen += len;
                if (totalLen > 0) {
                    // Example: 2048 of 8192 bytes gives 1.0f * 2048 / 8192 * 100 = 25. The float
                    // math avoids integer division, which would give 0 until the last chunk.
                    int percent = (int) (1.0f * currentLen / totalLen * 100);
                    if (listener != null) listener.onRangeChanged(0, percent);
                }
                len = input.read(buf);
            }
            output.flush();
            if (listener != null) {
                listener.onFileSelected(requestId, outputFile.getAbsolutePath());
            }
        } catch (Exception e) {
            if (listener != null) listener.onCancel();
        } finally {
            try {
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
            try {
                if (output != null) output.close();
            } catch (IOException ignored) {
            }
        }
    }
}
