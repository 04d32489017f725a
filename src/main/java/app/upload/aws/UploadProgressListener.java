/*
 * Turns a byte count into a percentage and passes it to the uploader's callback, skipping the
 * report when no callback is set.
 */
package app.upload.aws;

import qyuploader.callback.UploadListener;
import app.net.model.ProgressListener;

/**
 * 监听上传的进度
 */
public final class UploadProgressListener implements ProgressListener {

    public final AwsUploader uploader;

    public UploadProgressListener(AwsUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(long uploaded, long total) {
        UploadListener cb = uploader.callback;
        if (null != cb) {
            // The cast makes the division floating point: 512 of 2048 bytes gives 0.25 * 100 =
            // 25.0, and a total of 0 yields Infinity or NaN instead of an exception.
            float progress = ((float) uploaded) / total * 100;
            cb.onUploadProgress(2, progress);
        }
    }
}
