/*
 * Runnable that empties a WebChromeFileChooser's cache directory by logging and deleting each
 * direct entry. It does nothing when the directory is absent or listFiles returns null, and it
 * does not recurse, so File.delete leaves non-empty subdirectories in place.
 */
package app.webcontainer;

import java.io.File;

import webview.util.WebViewHelper;

public class CacheCleanupTask implements Runnable {
    public final WebChromeFileChooser owner;

    public CacheCleanupTask(WebChromeFileChooser webChromeFileChooser) {
        owner = webChromeFileChooser;
    }

    @Override
    public void run() {
        if (owner.cacheDir.exists()) {
            File[] files = owner.cacheDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    WebViewHelper.logError(WebChromeFileChooser.TAG3, "delete file ", f.getName());
                    f.delete();
                }
            }
        }
    }
}
