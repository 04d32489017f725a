/*
 * Reports whole-file video progress while a head slice uploads in the serial hybrid path, counting
 * every tail slice and earlier head slices as complete.
 */
package bos.upload;

import com.velreren.qyuploader.net.bos.model.BosClientConfiguration;

import app.net.model.ProgressListener;
import qyuploader.callback.UploadListener;

import java.util.List;

public final class HeadSliceProgressListener implements ProgressListener {

    /**
     * completedSlices is this head slice's position in the head list, and parts is the tail slice
     * list, used only for its size.
     */
    public final int completedSlices;
    public final BosUploader uploader;
    public final List parts;
    public final int totalSlices;

    public HeadSliceProgressListener(int completedSlices, BosUploader uploader, BosClientConfiguration configuration, List parts, int totalSlices) {
        this.completedSlices = completedSlices;
        this.uploader = uploader;
        this.parts = parts;
        this.totalSlices = totalSlices;
    }

    @Override
    public void onProgress(long bytesRead, long totalBytes) {
        // Each slice is worth 100 / totalSlices percent. With 10 slices, 2 tail slices and head
        // index 1 half sent, progress is 30 + 5 = 35.
        float progress = (float) (parts.size() + completedSlices) * 1.0f / totalSlices * 100 + (float) bytesRead * 1.0f / totalBytes * 100 / totalSlices;
        UploadListener callback = uploader.callback;
        if (callback != null) {
            callback.onUploadProgress(0, progress);
        }
    }
}
