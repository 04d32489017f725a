/*
 * Downloads a URL to a file asynchronously with OkHttp and reports progress and the outcome to a
 * DownloadListener. download clears the target path, enqueues a GET and returns at once. The
 * callback then streams the body to the file in 2 KB chunks and finishes with a call to onComplete
 * or onFailure.
 */
package com.iqiyi.muses.data.remote.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.io.CloseableKt;

public final class DownloadExtKt {
    public static final void download(OkHttpClient httpClient, final String url, final File file, final DownloadListener downloadListener) {
        // Creating the path as a directory and deleting it again leaves the parent directories in place.
        if (file.exists() || file.mkdirs()) {
            // Removes any existing file, or the directory just created, so the path is free for
            // FileOutputStream.
            file.delete();
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        // enqueue runs the callback on an OkHttp worker thread, so listener methods are not called
        // on the caller's thread.
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadListener.onFailure(file, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any error, including a non-200 response, is reported through onFailure.
                Throwable failure = null;
                try {
                    // Only 200 counts as success; other 2xx codes such as 206 also go to
                    // onFailure.
                    if (!(response.code() == 200)) {
                        response.close();
                        throw new IllegalStateException("response code: " + response.code() + ", url: " + url);
                    }
                    ResponseBody responseBody = response.body();
                    InputStream byteStream = responseBody.byteStream();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    long contentLength = responseBody.contentLength();
                    long downloaded = 0L;
                    float lastProgress = 0.0f;
                    byte[] buffer = new byte[2048];
                    try {
                        try {
                            while (true) {
                                int read = byteStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                                downloaded += read;
                                // Percentage of contentLength: 2048 of 10000 bytes gives 20.48. It
                                // is reported only when it has risen more than 0.5 above the last
                                // reported value, which limits listener calls.
                                float progress = (float) (100 * downloaded) / contentLength;
                                if (progress - lastProgress > 0.5f) {
                                    downloadListener.onDownloading(progress);
                                    lastProgress = progress;
                                }
                            }
                        } catch (Throwable e) {
                            // closeFinally closes the output stream and adds any close error to e
                            // as suppressed, then e is rethrown to the outer handler, which closes
                            // the input stream the same way.
                            CloseableKt.closeFinally(fileOutputStream, e);
                            throw e;
                        }
                        CloseableKt.closeFinally(fileOutputStream, null);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(byteStream, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(byteStream, null);
                } catch (Throwable e) {
                    // Errors thrown by onDownloading are also caught here. The final listener call
                    // sits outside the try, so an exception from onComplete is not turned into
                    // onFailure.
                    failure = e;
                }
                if (failure != null) {
                    downloadListener.onFailure(file, failure);
                } else {
                    downloadListener.onComplete(file);
                }
            }
        });
    }
}
