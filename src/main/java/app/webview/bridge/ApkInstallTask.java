/*
 * Launches the system package installer for an APK that has already been downloaded. The file is
 * found from the agent's download path and a file name, and AppDownloadCallback runs this task on
 * its own thread.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.Intent;

import app.io.files.FileUtils2;

public class ApkInstallTask implements Runnable {

    public final WebBridgeAgent agent;
    public final Activity activity;
    public final String fileName;

    public ApkInstallTask(
        WebBridgeAgent agent,
        Activity activity,
        String fileName
    ) {
        this.agent = agent;
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Intent intent = new Intent("android.intent.action.VIEW");
        // FileUtils2 supplies the content URI for the agent's download path. The fixed APK MIME
        // type makes this VIEW intent resolve to the installer.
        intent.setDataAndType(FileUtils2.getFileUri(activity, WebBridgeAgent.getDownloadPath(agent, activity, fileName)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
