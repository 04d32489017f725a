package qyuploader.callback;

import upload.info.UploadInfo;

/** What an upload reports: progress, success with the uploaded file's info, failure and errors. */
public interface UploadListener {
    void onError(int code, String message);

    void onPingBack(UploadInfo pendingFeed, int code, boolean success, String detail, long elapsed, int step, String extra, String info);

    void onRequestSecurityVerification(String fallback, String token);

    void onUploadFailure(int code, String message);

    /** progress is a percentage (0 to 100); status tells the stage of the upload. */
    void onUploadProgress(int status, float progress);

    void onUploadSuccess(UploadInfo result);
}
