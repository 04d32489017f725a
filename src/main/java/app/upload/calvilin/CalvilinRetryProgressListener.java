package app.upload.calvilin;

import app.net.model.ProgressListener;

import qyuploader.callback.UploadListener;

public final class CalvilinRetryProgressListener implements ProgressListener {

    public final CalvilinUploader uploader;

    public CalvilinRetryProgressListener(CalvilinUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(long written, long contentLength) {
        UploadListener cb = uploader.callback;
        if (cb != null) {
            // Reports under code 3, unlike code 2 in CalvilinProgressListener. 512 of 2048 gives
            // 25.0. contentLength 0 gives Infinity or NaN.
            cb.onUploadProgress(3, (float) written / contentLength * 100);
        }
    }

}
