/*
 * Receives progress as a float and a result as a status code with a message.
 */
package app.mediapicker.select;

public interface ProgressListener {
    void onProgress(float progress);
    void onResult(int status, String message);
}
