/*
 * Empty generic interface over a DownloadItem subtype that declares no methods.
 */
package app.task.callback;

import app.download.task.DownloadItem;

public interface CallbackBase<B extends DownloadItem> {

}
