/*
 * States a download can be in, each addressable by its ordinal.
 */
package app.download.task;

public enum DownloadStatus {
    DEFAULT,
    DOWNLOADING,
    FINISHED,
    WAITING,
    FAILED,
    PAUSING,
    STARTING;

    /**
     * Linear scan by ordinal, for example 2 gives FINISHED, and anything outside 0 to 6 gives
     * null.
     */
    public static DownloadStatus getByValue(int value) {
        for (DownloadStatus status : values()) {
            if (status.ordinal() == value) {
                return status;
            }
        }
        return null;
    }
}
