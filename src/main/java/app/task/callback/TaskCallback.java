/*
 * Lifecycle callback for a DownloadItem subtype. Per-item events cover start, progress,
 * completion, error, pause, storage blocking, removal, retry and deletion, and stop and resume
 * carry no item.
 */
package app.task.callback;

import app.download.task.DownloadItem;

public interface TaskCallback<T extends DownloadItem> {

    void onStart(T item);

    void onComplete(T item);

    void onProgress(T item, long progress);

    void onError(T item, String errorCode);

    void onPause(T item);

    void onStorageBlocked(T item);

    void onRemove(T item);

    void onStop();

    void onRetry(T item);

    void onResume();

    void onDelete(T item);
}
