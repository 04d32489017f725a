/*
 * Wraps the cause of a download failure under a fixed message.
 */
package app.download3;

public final class DownloadException extends Throwable {
    public DownloadException(Throwable cause) {
        super("下载失败", cause);
    }
}
