/*
 * Handles a JavaScript-bridge request that drives an app download from a web page. It reads the
 * download details from the JSON, copies them into a new AdDownloadHandler and its
 * AdAppDownloadExBean, and registers that handler with the adappdownload module, in callback form
 * in the main process and in listener form elsewhere. It then acts on the page's currentStatus:
 * 100 only sends the current download data back, other listed codes start, resume, pause, install
 * or open the app, and in mini mode no status action is taken. Last, the handler is stored on the
 * panel's webDependent.
 */
package app.brivatia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.android.corejar.model.Game;
import org.velreren.context.QyContext;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.api.adappdownload.IAdAppDownload;
import org.velreren.video.module.v2.ModuleManager;

import app.helpers.Helpers;
import app.webcontainer.calendar.ClickCallbackHelper;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import app.brivatia.dialog.AdDownloadCallback;
import app.brivatia.dialog.AdDownloadDependent;
import app.brivatia.dialog.AdDownloadHandler;
import app.brivatia.dialog.AdDownloadListener;
import privacy.api.PrivacyApi;
import webview.util.WebViewHelper;

public final class DownloadJsHandler implements NativeHandlerRegistry.Handler2 {
    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel,
                       JSONObject jsonObject, JsCallback callback)
    {
        // Defaults used when the JSON is null or a key is missing: empty strings, status 0 and
        // isStimulateVideo 1.
        String appDownloadUrl = "";
        String url = "";
        String tunnelData = "";
        String appName = "";
        String appImageUrl = "";
        String appPackageName = "";
        int currentStatus = 0;
        int isStimulateVideo = 1;
        if (jsonObject != null) {
            appDownloadUrl = jsonObject.optString("appDownloadUrl", "");
            url = jsonObject.optString("url", "");
            tunnelData = jsonObject.optString("tunnelData", "");
            appName = jsonObject.optString("appName", "");
            appImageUrl = jsonObject.optString("appImageUrl", "");
            appPackageName = jsonObject.optString("appPackageName", "");
            currentStatus = jsonObject.optInt("currentStatus", 0);
            isStimulateVideo = jsonObject.optInt("isStimulateVideo", 1);
        }
        // Mapping the rest of this method relies on: iconUrl holds tunnelData, appName the
        // download URL, extraInfo the page URL, title the app name and adTag the image URL; adUrl
        // is always empty.
        AdDownloadHandler adDwonloadHandler = new AdDownloadHandler();
        adDwonloadHandler.adUrl = "";
        adDwonloadHandler.iconUrl = tunnelData;
        adDwonloadHandler.appName = appDownloadUrl;
        adDwonloadHandler.extraInfo = url;
        adDwonloadHandler.activity = activity;
        adDwonloadHandler.title = appName;
        adDwonloadHandler.adTag = appImageUrl;
        adDwonloadHandler.packageName = appPackageName;
        adDwonloadHandler.jsCallback = callback;
        adDwonloadHandler.exBean = new AdAppDownloadExBean();
        // The ex bean is keyed by download URL and package name; the registration and every status
        // action below use this same bean.
        adDwonloadHandler.exBean.setDownloadUrl(adDwonloadHandler.appName);
        adDwonloadHandler.exBean.setPackageName(adDwonloadHandler.packageName);
        // Main process registers an AdDownloadCallback through registerCallback; other processes
        // register an AdDownloadListener through registerCallbackNew. Each wraps the same handler,
        // and the log line records its hash code.
        if (WebViewHelper.isMainProcess()) {
            adDwonloadHandler.callback = new AdDownloadCallback(adDwonloadHandler);
            WebViewHelper.logInfo("QYWebDownloadBussinessUtil", new Object[]{Helpers.newBuilderOf("registerCallback: callback: ").append(adDwonloadHandler.callback.hashCode()).append(": downloadurl: ").append(adDwonloadHandler.exBean.getDownloadUrl()).append(",: url: ").append(adDwonloadHandler.extraInfo).append(", ：status").append(currentStatus).toString()});
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).registerCallback(adDwonloadHandler.exBean, adDwonloadHandler.callback);
        } else {
            adDwonloadHandler.listener = new AdDownloadListener(adDwonloadHandler);
            WebViewHelper.logInfo("QYWebDownloadBussinessUtil", new Object[]{Helpers.newBuilderOf("registerCallback: callback: ").append(adDwonloadHandler.listener.hashCode()).append(": downloadurl: ").append(adDwonloadHandler.exBean.getDownloadUrl()).append(",: url: ").append(adDwonloadHandler.extraInfo).append(", ：status").append(currentStatus).toString()});
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).registerCallbackNew(adDwonloadHandler.exBean, adDwonloadHandler.listener);
        }
        // Read before the status switch and may be null; case 6 checks the whole chain before
        // using its deeplink.
        AdDownloadDependent dependent = panel.webDependent;
        // The ex bean was just created, so in practice this guard only skips the status actions
        // when no activity was passed.
        if (!(adDwonloadHandler.exBean == null || adDwonloadHandler.activity == null)) {
            // Status 100 is a query: it sends the current download data through sendStatus, takes
            // no download action and also skips the click notification at the end. Outside 100,
            // mini mode blocks every status action.
            if (currentStatus == 100) {
                adDwonloadHandler.sendStatus(WebViewHelper.getDownloadData(adDwonloadHandler.exBean));
            } else if (PrivacyApi.isMiniMode(QyContext.getAppContext())) {
            } else {
                // Statuses not listed in the switch, such as 4 or 5, take no action.
                WebViewHelper.logDebug("QYWebDownloadBussinessUtil", "try flush botton，flush current status");
                switch (currentStatus) {
                    // -2 starts a new download: a Game is filled from the handler's fields and
                    // passed along with adUrl, which is empty here.
                    case -2:
                        String adUrl = adDwonloadHandler.adUrl;
                        Game game = new Game();
                        game.downloadUrl = adDwonloadHandler.appName;
                        game.tunnelData = adDwonloadHandler.iconUrl;
                        game.appName = adDwonloadHandler.title;
                        game.appIcon = adDwonloadHandler.adTag;
                        game.packageName = adDwonloadHandler.packageName;
                        WebViewHelper.logDebug("QYWebDownloadBussinessUtil", Helpers.newBuilderOf("new download tast，url = ").append(game.downloadUrl).append("tunnelData = ").append(game.tunnelData).append(",icon").append(game.appIcon).toString());
                        WebViewHelper.startDownload(adUrl, game, "webview", adDwonloadHandler.activity);
                        WebViewHelper.logDebug("QYWebDownloadBussinessUtil", "init，start download。。。。");
                        break;
                    // -1 and 0, like 3 below, resume the download of the bean.
                    case -1:
                    case 0:
                        WebViewHelper.resumeDownload(adDwonloadHandler.exBean, "webview", adDwonloadHandler.activity);
                        break;
                    // 1 pauses the running task through the download module.
                    case 1:
                        WebViewHelper.logDebug("QYWebDownloadBussinessUtil", "stop download。。。。");
                        ModuleManager.getModule("adappdownload", IAdAppDownload.class).pauseDownloadTask(adDwonloadHandler.exBean);
                        break;
                    // 2 installs the downloaded package.
                    case 2:
                        WebViewHelper.installApp(adDwonloadHandler.exBean);
                        break;
                    case 3:
                        WebViewHelper.resumeDownload(adDwonloadHandler.exBean, "webview", adDwonloadHandler.activity);
                        break;
                    // 6 opens the installed app; the log below names it the install-complete
                    // status.
                    case 6:
                        if (adDwonloadHandler.activity != null) {
                            PackageManager manager = adDwonloadHandler.activity.getPackageManager();
                            Intent intent = null;
                            String packageName = adDwonloadHandler.packageName;
                            // When the page sent no package name, the one in the stored download
                            // data is used, if there is any.
                            if (TextUtils.isEmpty(adDwonloadHandler.packageName)) {
                                AdAppDownloadBean dataBean = WebViewHelper.getDownloadData(adDwonloadHandler.exBean);
                                if (dataBean != null) {
                                    packageName = dataBean.getPackageName();
                                }
                            }
                            // The deeplink path is taken only when the dependent chain is complete
                            // and both package name and deeplink are non-empty; otherwise the
                            // package's launch intent is tried, and nothing opens when there is no
                            // package name or no launch intent.
                            if (dependent == null || dependent.downloadInfo == null || dependent.downloadInfo.info == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(dependent.downloadInfo.info.deeplink)) {
                                if (!TextUtils.isEmpty(packageName)) {
                                    intent = manager.getLaunchIntentForPackage(packageName);
                                }
                                if (intent != null) {
                                    adDwonloadHandler.activity.startActivity(intent);
                                }
                            } else {
                                try {
                                    Uri uri = Uri.parse(dependent.downloadInfo.info.deeplink);
                                    // The VIEW intent is restricted to the package so the deeplink
                                    // resolves only in that app; any failure to parse or start it
                                    // is caught and only logged.
                                    Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                                    intent2.setPackage(packageName);
                                    intent2.setFlags(268435456);
                                    adDwonloadHandler.activity.startActivity(intent2);
                                } catch (Exception e) {
                                    WebViewHelper.logInfo("QYWebDownloadBussinessUtil", new Object[]{e.toString()});
                                }
                            }
                        } else {
                            WebViewHelper.logDebug("QYWebDownloadBussinessUtil", "status = STATUS_INSTALL_COMPLETE and mContext == null");
                        }
                        break;
                }
            }
        }
        // Every status except 100 notifies click observers when isStimulateVideo is 1, the
        // default, even if no status action ran; for example status 1 with no flag notifies, while
        // status 1 with isStimulateVideo 0 does not.
        if (currentStatus != 100 && isStimulateVideo == 1) {
            ClickCallbackHelper.INSTANCE.notifyClick();
        }
        // Assigned last, after all branches, so the panel keeps a reference to the handler built
        // by this request.
        panel.webDependent.dependencyHelper = adDwonloadHandler;
    }
}
