/*
 * Passes a file downloader's events for one app download back to the page. Each event reports a
 * status through WebBridgeAgent.invokeCallback under the "downloadapp" action, then answers the
 * JsCallback with a result built from the original params. Only onComplete answers with status 1:
 * start, resume and error answer 0, and pause only logs. After a completed download the download
 * path is saved in preferences under the file name. When installAfterDownload is set, an
 * ApkInstallTask is then started on a separate thread.
 */
package app.webview.bridge;

import android.app.Activity;

import app.download.listener.FileDownloadListener;
import app.download.notification.NotificationPlaceholder;
import app.webcontainer.timing.JsCallback;
import privacy.util.StringUtils;
import fingerprint.core.FingerPrintUtils;
import webview.util.WebViewHelper;

import org.json.JSONObject;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public class AppDownloadCallback implements FileDownloadListener {

    public final WebBridgeAgent agent;
    public final NotificationPlaceholder request;
    public final JSONObject params;
    public final String fileName;
    public final JsCallback callback;
    public final Activity activity;
    /**
     * When true, a finished download goes straight on to the system installer.
     */
    public final boolean installAfterDownload;

    public AppDownloadCallback(WebBridgeAgent agent, JSONObject params, String fileName, JsCallback callback, Activity activity, boolean installAfterDownload) {
        this.agent = agent;
        this.request = null;
        this.params = params;
        this.fileName = fileName;
        this.callback = callback;
        this.activity = activity;
        this.installAfterDownload = installAfterDownload;
    }

    @Override
    public void onStart(FileDownloadObject fileDownloadObject) {
        // For a start event, the value passed on is the download object's errorCode field.
        WebBridgeAgent.invokeCallback(agent, params, "downloadapp", fileDownloadObject.errorCode, fileName);
        callback.respond(agent.buildResult(params, 0), true);
    }

    @Override
    public void onPause(FileDownloadObject fileDownloadObject) {
        WebViewHelper.logDebug("QYWebViewCoreBridgerAgentCallbackImp", fileDownloadObject.getFileName(), ">>进度:", Float.valueOf(fileDownloadObject.getDownloadPercent()), "%", "  速度：", StringUtils.formatFileSize(fileDownloadObject.speed), "/s");
    }

    @Override
    public void onResume2(FileDownloadObject fileDownloadObject) {
        // Resume always reports the fixed status 6, not a value taken from the download object.
        WebBridgeAgent.invokeCallback(agent, params, "downloadapp", 6, fileName);
        callback.respond(agent.buildResult(params, 0), true);
    }

    @Override
    public void onComplete(FileDownloadObject fileDownloadObject) {
        // Completion reports the download percentage as the status value.
        WebBridgeAgent.invokeCallback(agent,params, "downloadapp", fileDownloadObject.getDownloadPercent(), fileName);
        callback.respond(agent.buildResult(params, 1), true);
        // Stores the final download path, keyed by fileName, with the given preference name.
        FingerPrintUtils.putStringPrefWithFile(activity, fileName, fileDownloadObject.downloadPath, "downloadqipaiapppath", false);
        WebViewHelper.logDebug("QYWebViewCoreBridgerAgentCallbackImp", fileDownloadObject.getFileName(), ">>进度:", Float.valueOf(fileDownloadObject.getDownloadPercent()), "%", "  速度：", StringUtils.formatFileSize(fileDownloadObject.speed), "/s");
        if (installAfterDownload) {
            // The install runs on its own named thread, not on the thread that delivered
            // onComplete.
            new Thread(new ApkInstallTask(agent, activity, fileName), "invokeSystemInstallerAsync").start();
        }
    }

    @Override
    public void onError(FileDownloadObject fileDownloadObject) {
        WebBridgeAgent.invokeCallback(agent, params, "downloadapp", fileDownloadObject.errorCode, fileName);
        callback.respond(agent.buildResult(params, 0), true);
        WebViewHelper.logDebug("QYWebViewCoreBridgerAgentCallbackImp", fileDownloadObject.getFileName(), ">>进度:", Float.valueOf(fileDownloadObject.getDownloadPercent()), "%", "  速度：", StringUtils.formatFileSize(fileDownloadObject.speed), "/s");
    }
}
