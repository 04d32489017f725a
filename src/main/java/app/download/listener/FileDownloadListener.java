/*
 * Listener for the lifecycle of one file download. Each event receives the FileDownloadObject
 * concerned: start, pause, resume, completion and error.
 */
package app.download.listener;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * 单个文件下载的监听回调接口
 */
public interface FileDownloadListener {

    void onStart(FileDownloadObject obj);

    void onPause(FileDownloadObject obj);

    void onResume2(FileDownloadObject obj);

    void onComplete(FileDownloadObject obj);

    void onError(FileDownloadObject obj);
}
