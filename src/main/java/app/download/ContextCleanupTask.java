/*
 * Runnable that clears the application directories for the context held by the given
 * DownloadManager when run.
 */
package app.download;

import app.storage.AppDirs;

public class ContextCleanupTask implements Runnable {

    public final DownloadManager manager;

    public ContextCleanupTask(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AppDirs.clearDirs(manager.context);
    }
}
