/*
 * Forwards every Downloader call to one wrapped implementation picked at construction, so callers
 * switch download strategy by a type code without changing their call sites.
 */
package app.download.base;

import android.content.Context;

import app.download.listener.ResultListener2;
import app.download.task.DownloadItem;

import java.io.InputStream;

/**
 * 文件下载器 包装器
 */
public class DownloaderProxy<B extends DownloadItem> implements Downloader<B> {

    /**
     * Public and mutable, so the delegate can be swapped after construction; each forwarding
     * method reads the field at call time.
     */
    public Downloader<B> downloaderImpl;

    public DownloaderProxy(Context ctx) {
        this.downloaderImpl = new PlainDownloader<B>(ctx);
    }

    public DownloaderProxy(Context ctx, int type) {

        // The default label sits on case 0, so type 0 and any unrecognised code both get
        // PlainDownloader; 1 gets OkHttpDownloader and 2 gets MultiLinkDownloader.
        switch (type){
            default:
            case 0:
                this.downloaderImpl = new PlainDownloader<>(ctx);
                break;
            case 1:
                this.downloaderImpl = new OkHttpDownloader<>(ctx);
                break;
            case 2:
                this.downloaderImpl = new MultiLinkDownloader<>(ctx);
                break;
        }

    }

    @Override
    public int download(B object, long explicitInterval, ResultListener2<B> callback) {
        return downloaderImpl.download(object, explicitInterval, callback);
    }

    @Override
    public void setDownloadUrl(String url) {
        downloaderImpl.setDownloadUrl(url);
    }

    @Override
    public void setRunning(boolean running) {
        downloaderImpl.setRunning(running);
    }

    @Override
    public long getContentLength(String url) {
        return downloaderImpl.getContentLength(url);
    }

    @Override
    public InputStream openStream(String resUrl, long startPos, long endPos) {
        return downloaderImpl.openStream(resUrl, startPos, endPos);
    }
}
