/*
 * Callback that receives one result item of a DownloadItem subtype.
 */
package app.download.listener;

import app.download.task.DownloadItem;

public interface ResultListener2<B extends DownloadItem> {

    void onResult(B item);
}
