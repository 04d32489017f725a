/*
 * Forwards byte progress to the uploader's UploadListener as a percentage under code 2.
 */
package app.upload.calvilin;

import app.net.model.ProgressListener;

import qyuploader.callback.UploadListener;

public final class CalvilinProgressListener implements ProgressListener {

    public final CalvilinUploader uploader;

    public CalvilinProgressListener(CalvilinUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(long written, long contentLength) {
        UploadListener cb = uploader.callback;
        if (cb != null) {
            // Casting to float before dividing keeps the fraction: 300 of 1200 gives 25.0 rather
            // than 0.
            cb.onUploadProgress(2, (float) written / contentLength * 100);
        }
    }
}
