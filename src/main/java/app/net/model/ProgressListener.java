/*
 * Callback for reporting upload progress as byte counts.
 */
package app.net.model;

public interface ProgressListener {
    void onProgress(long bytesWritten, long totalBytes);
}
