/*
 * Downloads with BaseDownloader's default logic unchanged; a retry runs the same base download
 * again with the same arguments, with no link counting.
 */
package app.download.base;

import android.content.Context;

import app.download.listener.ResultListener2;
import app.download.task.DownloadItem;

/**
 * 普通下载器，不支持多链下载
 */
public class PlainDownloader<B extends DownloadItem> extends BaseDownloader<B> {

    public PlainDownloader(Context context) {
        super(context);
    }

    @Override
    public int download(B downloadItem, long explicitInterval, ResultListener2<B> callback) {
        return super.download(downloadItem, explicitInterval, callback);
    }

    @Override
    public int retryDownload(B downloadItem, long explicitInterval, ResultListener2<B> callback) {
        // Calls super.download directly rather than this class's download, though both end in the
        // same base logic.
        return super.download(downloadItem, explicitInterval, callback);
    }
}
