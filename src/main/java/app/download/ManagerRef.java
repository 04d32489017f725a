/*
 * CubeLoadListener that holds the DownloadManager it was built with.
 */
package app.download;

import app.download.cube.CubeLoadListener;

/**
 * 下载管理器引用.
 */
public class ManagerRef implements CubeLoadListener {

    public final DownloadManager manager;

    public ManagerRef(DownloadManager manager) {
        this.manager = manager;
    }
}
