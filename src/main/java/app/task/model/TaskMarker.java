/*
 * Has no methods; TaskExecutor stores its listener as this type and casts it to
 * TaskCallbackAdapter.
 */
package app.task.model;

import app.download.task.DownloadItem;

public abstract interface TaskMarker<T extends DownloadItem> {
}
