package app.upload.calvilin;

import app.net.model.ProgressListener;

import qyuploader.callback.UploadListener;

public final class CalvilinZeroProgressListener implements ProgressListener{

    public final CalvilinUploader uploader;

    public CalvilinZeroProgressListener(CalvilinUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(long written, long contentLength) {
        UploadListener cb = uploader.callback;
        if (cb != null) {
            // Reports under code 0, unlike code 2 in CalvilinProgressListener. 512 of 2048 gives
            // 25.0. contentLength 0 gives Infinity or NaN.
            cb.onUploadProgress(0, (float) written / contentLength * 100);
        }
    }
}
