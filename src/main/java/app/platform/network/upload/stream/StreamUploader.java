package app.platform.network.upload.stream;

/** Uploads from a stream; its speed is reckoned from when the upload began. */
public class StreamUploader {
    /** When the upload began, in SystemClock.elapsedRealtime() milliseconds. */
    public long uploadStartTime;
}
