/*
 * Reports whole-file video progress while a tail slice uploads in the serial hybrid path, where
 * tail slices are sent first.
 */
package bos.upload;

import com.velreren.qyuploader.net.bos.model.BosClientConfiguration;

import app.net.model.ProgressListener;
import qyuploader.callback.UploadListener;

import java.util.List;

public final class TailSliceProgressListener implements ProgressListener {

    public final int completedSlices;
    public final BosUploader uploader;
    public final int totalSlices;

    public TailSliceProgressListener(int completedSlices, BosUploader uploader, int totalSlices, List list, BosClientConfiguration configuration) {
        this.completedSlices = completedSlices;
        this.uploader = uploader;
        this.totalSlices = totalSlices;
    }

    @Override
    public void onProgress(long bytesRead, long totalBytes) {
        // Each slice is worth 100 / totalSlices percent. With 10 slices and tail index 1 at 40% of
        // its bytes, progress is 10 + 4 = 14.
        float progress = (float) completedSlices * 1.0f / totalSlices * 100 + (float) bytesRead * 1.0f / totalBytes * 100 / totalSlices;
        UploadListener callback = uploader.callback;
        if (callback != null) {
            callback.onUploadProgress(0, progress);
        }
    }
}
