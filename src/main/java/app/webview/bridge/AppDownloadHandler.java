/*
 * Downloads an app package that a page asks for, keyed by its "scheme" parameter, into a "webApp"
 * folder under the app's download storage. Each failed precondition answers the page with status 0
 * and a "downloadapp" result code, then returns. The checks run in order: missing scheme, missing
 * folder, a download path already known for the scheme, missing URL, and a target path that
 * escapes the folder. The folder is kept on owner.tempFile, which is shared state on the agent.
 * When all checks pass, a download task is queued, and AppDownloadCallback answers the page later.
 */
package app.webview.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import webview.util.WebViewHelper;
import file.download.manager.FileDownloadApi;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import app.storage.AppDirs;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public class AppDownloadHandler implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent owner;

    public AppDownloadHandler(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject parameter, JsCallback callback) {
        String url = parameter.optString("url");
        final String scheme = parameter.optString("scheme");
        // Code 0 is the generic failure result used by every early return except the download-path
        // check.
        if (TextUtils.isEmpty(scheme)) {
            int code = 0;
            callback.respond(owner.buildResult(owner.buildResultJson("downloadapp", code, scheme),
                    0), true);
            return;
        }

        // prepare the download folder for web apps
        File dir = AppDirs.getStorageDir(activity.getApplicationContext(), "app/download");
        if (dir != null) {
            File webAppDir = new File(dir, "webApp");
            // mkdirs runs only when the folder is missing, and the log line is written only when
            // it was newly created.
            if (!webAppDir.exists() && webAppDir.mkdirs()) {
                WebViewHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", "webApp path = ", webAppDir.getAbsolutePath());
            }
            // owner.tempFile is replaced only when the storage dir is known. If dir is null, a
            // folder left there by an earlier call is reused.
            owner.tempFile = webAppDir;
        } else {
            WebViewHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", "webApp path = null");
        }
        if (owner.tempFile == null || !owner.tempFile.exists()) {
            int code = 0;
            callback.respond(owner.buildResult(owner.buildResultJson("downloadapp", code, scheme),
                    0), true);
            return;
        }

        String downloadPath = owner.getDownloadPath(activity, scheme);
        // Code 2 is returned when owner.isValidText accepts the download path reported for this
        // scheme, before any new task is made.
        if (owner.isValidText(downloadPath)) {
            int code = 2;
            callback.respond(owner.buildResult(owner.buildResultJson("downloadapp", code, scheme),
                    0), true);
            return;
        }

        if (TextUtils.isEmpty(url)) {
            int code = 0;
            callback.respond(owner.buildResult(owner.buildResultJson("downloadapp", code, scheme),
                    0), true);
            return;
        }
        // The scheme becomes part of a file name, so the canonical target must stay under the
        // folder. For example, with folder /d/webApp, scheme "../x" resolves to /d/x.apk and is
        // rejected.
        if (!isInsideDir(owner.tempFile, new File(owner.tempFile, scheme + ".apk"))) {
            int code = 0;
            callback.respond(owner.buildResult(owner.buildResultJson("downloadapp", code, scheme),
                    0), true);
            return;
        }
        String fileName = owner.tempFile + "/" + scheme + ".apk";
        FileDownloadObject fileDownloadObject = new FileDownloadObject(url, scheme, fileName);
        FileDownloadObject.DownloadConfig DownloadRequest = new FileDownloadObject.DownloadConfig();
        // The task is not allowed on mobile data, can resume and retry, and has timeout 15 and
        // priority 10.
        DownloadRequest.allowedInMobile = false;
        DownloadRequest.timeout = 15;
        DownloadRequest.supportResume = true;
        DownloadRequest.needRetry = true;
        DownloadRequest.priority = 10;
        fileDownloadObject.downloadConfig = DownloadRequest;
        // Auto-install defaults to true when the page omits "autoinstall".
        boolean autoInstall = parameter.optBoolean("autoinstall", true);

        JSONObject jsonObject = new JSONObject();
        // The empty JSON object, the scheme, the callback and the activity are handed to
        // AppDownloadCallback, which owns the response from here on.
        FileDownloadApi.addDownloadTask(activity, fileDownloadObject, new AppDownloadCallback(owner, jsonObject, scheme, callback, activity, autoInstall));
    }

    private static boolean isInsideDir(File dir, File target) {
        try {
            // The separator is appended so that a sibling such as /d/webAppX/a.apk does not pass
            // as inside /d/webApp.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            // A path that cannot be made canonical counts as outside, so the download is refused.
            return false;
        }
    }
}
