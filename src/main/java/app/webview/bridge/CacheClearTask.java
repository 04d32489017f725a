/*
 * Runnable that deletes the entries directly inside a folder named by the agent's imagePath. It
 * reads activity and imagePath from the shared WebBridgeAgent when it runs, not when it is
 * constructed, so it uses whatever values handlers stored last.
 */
package app.webview.bridge;

import android.os.Environment;

import webview.util.WebViewHelper;

import app.storage.AppDirs;

import java.io.File;

import org.velreren.context.QyContext;

public class CacheClearTask implements Runnable {
    public final WebBridgeAgent bridge;

    public CacheClearTask(WebBridgeAgent bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        try {
            // The task does nothing until an activity and an image path have both been stored on
            // the agent.
            if (bridge.activity == null || bridge.imagePath == null) {
                return;
            }
            // Pictures folder on mounted external storage, else the cache folder
            File path = Environment.getExternalStorageState().equals("mounted")
                    ? new File(AppDirs.getExternalDir(QyContext.getAppContext(), Environment.DIRECTORY_PICTURES), bridge.imagePath)
                    : new File(QyContext.getAppContext().getCacheDir(), bridge.imagePath);
            // listFiles returns null for a missing folder or a plain file. File.delete does not
            // recurse, so a subfolder goes only if it is empty, and failed deletes are ignored.
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        } catch (SecurityException e) {
            WebViewHelper.logException("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }
}
