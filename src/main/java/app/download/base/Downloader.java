/*
 * Contract for downloading one item, which returns an int code and reports through a listener,
 * plus helpers to set URL and running state and read byte ranges.
 */
package app.download.base;

import app.download.listener.ResultListener2;
import app.download.task.DownloadItem;

import java.io.InputStream;

/**
 * 文件下载器 抽象接口
 */
public interface Downloader<B extends DownloadItem> {

    int download(B object, long explicitInterval, ResultListener2<B> callback);

    void setDownloadUrl(String url);

    /**
     * 设置下载器状态
     */
    void setRunning(boolean state);

    long getContentLength(String url);

    InputStream openStream(String resUrl, long startPos, long endPos);

}
