package app.platform.network.upload.file;

/** Uploads a file in one piece; its speed is reckoned from when the upload began. */
public class FileUploader {
    /** When the upload began, in SystemClock.elapsedRealtime() milliseconds. */
    public long uploadStartTime;
}
