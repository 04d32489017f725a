/*
 * WebViewClient for a core panel that decides, for each navigation, whether the WebView loads it,
 * it is cancelled, it is reloaded with a Referer header, or it is handed to another app. The
 * constructor fills the scheme whitelist and the directSchemes list. Page lifecycle and error
 * callbacks update the panel and forward to listener and, for resources and errors, to
 * panel.mCallback. shouldOverrideUrlLoading sends non-web URLs to handleExternalUrl, which builds
 * a view intent for launchExternalApp, where the launch sits between a resolved event and a result
 * event.
 */
package app.webcontainer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.webcore.BridgeImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.Helpers;
import app.login.finger.FingerLoginHelper;
import app.webcontainer.calendar.WebviewBusinessUtil;
import app.jsbridge.config.BridgeConstants;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.style.PageRecord;
import app.webcontainer.timing.SharedState;
import app.brivatia.AdExtraEntity;
import app.brivatia.DownloadInfoHolder;
import web.bridge.config.HandlerSet;
import web.bridge.config.HandlerSet.DefaultHandler2;
import web.bridge.config.HandlerSet.NoOpHandler;
import app.modules.webview.event.listener.LaunchAppResolvedListener;
import app.modules.webview.event.listener.LaunchAppResultListener;
import webview.util.WebViewHelper;
import app.webview.helper.ToastUtils2;
import app.ui.alert.BaseAlert;
import app.ui.alert.GeneralAlertDialog;
import app.ui.alert.TwoButtonAlert;
import lib.ui.res.Strings;

public class CustomWebViewClient extends WebViewClient {

    // ==================== Properties ====================
    public DefaultPanelCallback listener;
    /**
     * Schemes given to the bridge configuration and to WebViewHelper.handleSchemeJump on ad pages.
     * The built-in names go in before the remote ones, and duplicates collapse because this is a
     * set.
     */
    public Set<String> schemeWhitelist = new HashSet<>();
    /**
     * Schemes that handleExternalUrl leaves to the WebView by returning false. Any other scheme,
     * including a null one, becomes an ACTION_VIEW intent.
     */
    public final List<String> directSchemes = new ArrayList<>();

    /**
     * Most callbacks null-check this, but handleExternalUrl and launchExternalApp use it and its
     * mHostActivity directly, so they need both to be present.
     */
    public final QYWebviewCorePanel panel;

    // ==================== Constructor ====================
    public CustomWebViewClient(QYWebviewCorePanel panel) {
        this.panel = panel;
        panel.getWebview();

        schemeWhitelist.add("http");
        schemeWhitelist.add("https");
        schemeWhitelist.add("about");
        schemeWhitelist.add("javascript");
        schemeWhitelist.add("iqiyi");
        schemeWhitelist.add("wtai");
        schemeWhitelist.add("tel");
        schemeWhitelist.add("iqiyi-phone");
        schemeWhitelist.add("video");
        schemeWhitelist.add("qiyimobile");
        schemeWhitelist.add("qiyinb");
        schemeWhitelist.add("pps_upload");
        schemeWhitelist.add("pps_scanfile_pad");
        schemeWhitelist.add("ppsplay");
        schemeWhitelist.add("qiyiplug");
        schemeWhitelist.add("rtsp");
        schemeWhitelist.add("mms");
        schemeWhitelist.add("content");
        schemeWhitelist.add("file");
        schemeWhitelist.add("ftp");
        schemeWhitelist.add("tencent206978");
        schemeWhitelist.add("intent");
        schemeWhitelist.add("ctrip");
        schemeWhitelist.add("weixin");
        schemeWhitelist.add("iqiyipps");

        // Extra schemes come from a remote switch as one comma-separated string, and null or empty
        // adds nothing. Entries are added exactly as split, so "x, y" adds "x" and " y" with its
        // leading space.
        String schemes = WebViewHelper.getWebFusionSwitch("web_wake_while_list");
        String[] accessableSchemes;
        if (TextUtils.isEmpty(schemes)) {
            accessableSchemes = new String[0];
        } else {
            accessableSchemes = schemes.split(",");
        }

        if (accessableSchemes.length > 0) {
            schemeWhitelist.addAll(Arrays.asList(accessableSchemes));
        }

        BridgeConstants.acceptSet(schemeWhitelist);
        directSchemes.add("http");
        directSchemes.add("https");
        directSchemes.add("about");
        directSchemes.add("javascript");
    }

    // ==================== Methods ====================

    public final boolean isNonHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return !url.startsWith("http") && !url.startsWith("https");
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onLoadResource(WebView view, String s) {
        if (null != listener) {
            listener.onPageFinishedLegacy(view, s);
        }
        if (null != panel && null != panel.mCallback) {
            panel.mCallback.onPageFinishedLegacy(view, s);
        }
    }

    @Override
    public void onPageFinished(WebView view, String finishedUrl) {
        WebViewHelper.logError("CustomWebViewClient", "onFinish, url=", finishedUrl);

        if (null != listener) {
            listener.onPageEnd2(panel, view, finishedUrl);
        }

        if (null != panel) {
            panel.onPageEnd(view, finishedUrl);
        }
    }

    @Override
    public void onPageStarted(WebView view, String s, Bitmap bitmap) {
        // the page the bridge's plugin calls come from, as the bridge's own client kept it
        if (null != panel && panel.bridge instanceof BridgeImpl) {
            ((BridgeImpl) panel.bridge).reset(s);
        }
        // Runs before the listener and the panel hear of the start. This turns off the empty
        // layout that a failed load switched on and clears the previous page's share item.
        if (null != panel) {
            panel.setEmptyLayout(false);
        }
        if (null != panel){
            panel.clearWebViewShareItem();
        }

        if (null != listener) {
            listener.onPageStart2(panel, view, s, bitmap);
        }

        if (null != panel) {
            panel.onPageStart(view, s, bitmap);
        }
    }

    @Override
    public void onReceivedError(final WebView view, int errorCode, final String description, String
            failingUrl) {
        WebViewHelper.logWithTag("CustomWebViewClient", "onReceivedError : error code",
                " = ", errorCode, ", arg2 = ", description);

        // The progress bar is forced to full. The PageRecord is looked up once, by the current
        // page URL, and may be null, so every write to it is guarded.
        if (null != panel) {
            panel.getProgressBar().setProgress(100.0f);

            final String pageUrl = panel.getCurrentPagerUrl();
            final PageRecord record = WebContainerManager.INSTANCE.getEntry(pageUrl);
            Activity webContainerBase = panel.mHostActivity;
            // A delayed retry is tried only while the host activity is alive and the retry switch
            // is on. Otherwise the error goes straight to the empty layout.
            if (webContainerBase != null && !webContainerBase.isFinishing() && ToastUtils2
                    .isWebFailRetry()) {
                // First failure: nothing is shown yet. A reload is posted 2000 ms later on a
                // Handler bound to the calling thread's looper, and the activity is checked again
                // because it may finish during the wait.
                if (!panel.getHasRetry()) {
                    WebViewHelper.logWithTag("CustomWebViewClient", "onReceivedError : first time try to reload");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != panel && null != panel.mHostActivity && !panel
                            .mHostActivity.isFinishing()) {
                                panel.reload();
                                // hasRetry is set only if the reload actually runs, so the next
                                // error takes the else branch and shows the empty layout instead
                                // of retrying again.
                                panel.setHasReTry(true);
                                if (null != record) {
                                    record.retried = "1";
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH" +
                                                ":mm:ss", Locale.CHINA);
                                    record.retryTime = format.format(System.currentTimeMillis());
                                }
                                if (!TextUtils.isEmpty(description)) {
                                    if (null != record) {
                                        record.errorList.add("retry|");
                                    }
                                }
                            }
                        }
                    }, 2000);
                } else {
                    // A failure while either download-click flag is set only clears both flags and
                    // returns. That skips the error record and the listener and mCallback
                    // notifications.
                    if (panel.getJustDownloadClick() || panel.getAutoDownloadClick()) {
                        panel.setJustDownloadClick(false);
                        panel.setAutoDownloadClick(false);
                        return;
                    } else {
                        // Second failure after the retry. Example with description "timeout" both
                        // times: errorList ends as "timeout", "retry|", "retry failed|",
                        // "timeout", because each error's own description is appended last.
                        panel.setEmptyLayout(true);
                        if (!TextUtils.isEmpty(description)) {
                            if (null != record) {
                                record.errorList.add("retry failed|");
                                record.retryFailed = "1";
                            }
                        }
                    }
                }
            } else {
                if (panel.getJustDownloadClick() || panel.getAutoDownloadClick()) {
                    panel.setJustDownloadClick(false);
                    panel.setAutoDownloadClick(false);
                    return;
                }

                panel.setEmptyLayout(true);
            }

            // Also reached on the first failure, while its retry is still pending.
            if (!TextUtils.isEmpty(description)) {
                if (null != record) {
                    record.errorList.add(description);
                }
            }
        }

        if (null != listener) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
        if (null != panel && null != panel.mCallback) {
            panel.mCallback.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Checks run in a fixed order and the first one that decides wins: trace recording, the
        // ad-close URL, the non-HTTP ban, redirect undo, ad-page scheme rules, the Referer
        // rewrite, then internal or external launching. Anything left goes to the base
        // WebViewClient.
        WebViewHelper.logDebug("CustomWebViewClient", "shouldOverrideUrlLoading: ", url);

        String currentUrl = "";
        if (panel != null) {
            currentUrl = panel.getCurrentPagerUrl();
        }

        // When the current page has a record, the target URL is cut to its first 100 characters
        // and appended to urlTrace with a comma through Helpers.appendThreeStringsAndGet. A
        // 250-character URL adds only characters 0 to 99.
        if (WebContainerManager.INSTANCE.getEntry(currentUrl) != null) {
            String tempUrl = url;
            if (url.length() > 100) {
                tempUrl = url.substring(0, 100);
            }
            StringBuilder sb = new StringBuilder();
            PageRecord webpageInfo = WebContainerManager.INSTANCE.getEntry(currentUrl);
            webpageInfo.urlTrace = Helpers.appendThreeStringsAndGet(sb, webpageInfo.urlTrace, tempUrl, ",");
        }

        FingerLoginHelper.reportWebPageInfo("url", url);

        // Only an exact match qualifies. It skips every rule below and returns the base class
        // result.
        boolean adCloseFlag = (!TextUtils.isEmpty(url) && TextUtils.equals(url,
                "iqiyi://adclose"));

        if (adCloseFlag) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        // With forbidNonHttpScheme on, any URL not starting with "http" is cancelled outright:
        // returning true stops the WebView, and nothing else opens it.
        if ((panel != null) && (panel.getWebViewConfiguration().forbidNonHttpScheme)) {
            if (isNonHttpUrl(url)) {
                return true;
            }
        }

        // A detected redirect is undone. The panel goes back when the current URL contains '#',
        // then a QYWebContainer host runs goBack2 with its goBackRequested flag, and the
        // navigation is cancelled.
        if ((panel != null) && WebviewBusinessUtil.isRedirectedUrl(panel, url)) {
            if (panel.getCurrentPagerUrl() != null && panel.getCurrentPagerUrl().contains("#")) {
                WebViewHelper.logError("QYWebviewBusinessUtil", "handleRedirect has #");
                panel.goBack();
            }
            Activity hostActivity = panel.mHostActivity;
            if (hostActivity instanceof QYWebContainer) {
                QYWebContainer container = (QYWebContainer) hostActivity;
                container.goBack2(Boolean.valueOf(container.goBackRequested));
            }
            WebViewHelper.logError("QYWebviewBusinessUtil", "handleRedirect go back");
            return true;
        }

        final Uri uri = Uri.parse(url);

        if (isNonHttpUrl(url)) {

            QYWebviewCorePanel webviewCorePanel = panel;
            Set<String> schemeWhitelist = this.schemeWhitelist;
            // Deferred launch passed to handleSchemeJump. When run, it takes the same
            // handleExternalUrl path as ordinary pages.
            Runnable launcherLauncher = new Runnable() {
                @Override
                public void run() {
                    handleExternalUrl(url, view, uri);
                }
            };

            boolean isThirdDownloadScheme = false;
            boolean handled = false;
            boolean ignore = false;
            // The ad rules apply only when adPageMode is 1. On any other page, handled stays false
            // and the URL falls through to the general path.
            if (webviewCorePanel.getWebViewConfiguration() != null && webviewCorePanel
                    .getWebViewConfiguration().adPageMode == 1) {
                ignore = true;
            }

            if (ignore) {
                // A third-party download link has exactly two path segments, the first being
                // register_business. Its pluginParams, URL-decoded again after getQueryParameter,
                // must also parse as JSON whose biz_plugin matches the expected value. A missing
                // pluginParams becomes "" and fails parsing, and a missing biz_plugin makes
                // getString throw, so neither counts; a matching link is cancelled with no launch.
                List<String> pathSegs = uri.getPathSegments();
                isThirdDownloadScheme = pathSegs != null && pathSegs.size() == 2 && TextUtils.equals("register_business", pathSegs.get(0));
                if (isThirdDownloadScheme) {
                    try {
                        String pluginParams = uri.getQueryParameter("pluginParams");
                        String params = pluginParams == null ? "" : URLDecoder.decode(pluginParams, "UTF-8");
                        JSONObject jsonObject = new JSONObject(params);
                        isThirdDownloadScheme = "android.app.fw".equals(jsonObject.getString("biz_plugin"));
                    } catch (JSONException | UnsupportedEncodingException e) {
                        WebViewHelper.logWithTag("AdWebViewClient", "failed to parse pluginParams: ", e);
                        isThirdDownloadScheme = false;
                    }
                }

                if (isThirdDownloadScheme) {
                    WebViewHelper.logDebug("AdWebViewClient", "fw download link detected in ad, will block");
                    handled = true;
                } else {
                    // The ad's extra info may be missing at any level, and a null info allows the
                    // jump under both switches.
                    DownloadInfoHolder infoHolder = webviewCorePanel.webDependent != null ?
                            webviewCorePanel.webDependent.downloadInfo : null;
                    AdExtraEntity info = (infoHolder != null ? infoHolder.info : null);

                    String scheme = uri.getScheme();
                    // a valid click is checked against the click deeplink switch, otherwise the auto deeplink switch
                    boolean jumpAllowed = webviewCorePanel.getIsValidClick()
                            ? info == null || info.forbidClickDeeplink != 1 || url.startsWith("tel:")
                            : info == null || info.forbidDeeplink != 1;
                    if (jumpAllowed) {
                        // This manufacturer check comes first. On matching devices, clicks and
                        // automatic jumps alike go through handleSchemeJump, ahead of the
                        // forbidAutoJump check, and count as handled even when the activity is
                        // finishing.
                        if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
                            if ((webviewCorePanel.mHostActivity != null) && (!webviewCorePanel.mHostActivity.isFinishing())) {
                                WebViewHelper.handleSchemeJump(webviewCorePanel,
                                        scheme, schemeWhitelist, launcherLauncher);
                            }
                            handled = true;
                        } else if (webviewCorePanel.getWebViewConfiguration().forbidAutoJump == 1 && !webviewCorePanel.getIsValidClick()) {
                            handled = true;
                            WebViewHelper.logDebug("AdWebViewClient", "AD Page，click cancel，forbid auto jump", url);
                        } else if (webviewCorePanel.getIsValidClick()) {
                            WebViewHelper.logDebug("AdWebViewClient", "AD Page，click for jump，ready to jump", url);
                            try {
                                if ((webviewCorePanel.mHostActivity != null) && (!webviewCorePanel.mHostActivity.isFinishing())) {
                                    WebViewHelper.handleSchemeJump(webviewCorePanel, scheme,
                                            schemeWhitelist, launcherLauncher);
                                }
                            } catch (Exception e) {
                                WebViewHelper.logError("AdWebViewClient", "dialog show failed");
                            }
                            handled = true;
                        }
                    } else {
                        handled = true;
                    }
                }
            }

            if (handled) {
                return true;
            }
        }


        boolean internalUrl = false;

        // The package name stays empty when there is no panel or host activity, and that empty
        // name also counts as internal, like the listed host packages.
        String pkgName = "";
        if ( (panel != null) && (panel.mHostActivity != null)) {
            pkgName = panel.mHostActivity.getPackageName();
        }
        if (pkgName.equals("com.velreren.video") || pkgName.equals("tv.pps.mobile") || pkgName
                .equals("com.velreren.video.lite") || pkgName.equals("com.iqiyi.paopao") ||
                pkgName.equals("")) {
            internalUrl = true;
        }

        isNonHttpUrl(url);

        if (url.contains("redirect_domain")) {
            Uri redirectDomainUri = Uri.parse(url);
            String referer = redirectDomainUri.getQueryParameter("redirect_domain");
            if (!TextUtils.isEmpty(referer)) {
                HashMap<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", referer);
                view.loadUrl(url, extraHeaders);
                WebViewHelper.logDebug("CustomWebViewClient", "redirect_domain add request head");
                return true;
            }
        }

        // Internal hosts send every remaining URL through handleExternalUrl. Web schemes come back
        // false there, unless the player or the listener takes them, and reach the base class.
        // Other hosts launch any remaining non-HTTP URL as a new-task browsable intent with no
        // confirmation dialog.
        if (internalUrl && handleExternalUrl(url, view, uri)) {
            return true;
        }
        if (!internalUrl && isNonHttpUrl(url)) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.putExtra("com.android.browser.application_id", panel.mHostActivity
                                   .getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchExternalApp(uri, intent);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Returns true when the URL leaves the WebView: to the player, through the listener's
     * interception, or as an intent for any scheme outside directSchemes. Returns false only for
     * direct schemes that nobody took.
     */
    public final boolean handleExternalUrl(final String url, WebView view, final Uri uri) {
        WebviewBusinessUtil.prepareUrl(panel, url);
        if (WebviewBusinessUtil.openInPlayer(panel, url)) {
            return true;
        }

        if (null != listener) {
            if (listener.shouldInterceptUrl(panel, view, url)) {
                return true;
            } else {
                WebViewHelper.logDebug("CustomWebViewClient", "shouldOverrideUrlLoading execute the" +
                       " default method: ", url);
            }
        }

        // The browser application-id extra names the host package as the sender. For the two
        // packages checked here, a URI containing the checked prefix is pinned to the host app
        // with setPackage and no new task; everything else gets FLAG_ACTIVITY_NEW_TASK.
        if (!directSchemes.contains(uri.getScheme())) {
            FingerLoginHelper.reportWebPageInfo("registereScheme", uri.toString());
            final Intent intent;
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.putExtra("com.android.browser.application_id", panel.mHostActivity
                                   .getPackageName());

            String packageName = panel.mHostActivity.getPackageName();
            if ((packageName.equals("com.velreren.video") || packageName.equals("tv.pps.mobile")) && uri.toString().contains("iqiyi://mobile")) {
                intent.setPackage(panel.mHostActivity.getPackageName());
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // The dialog appears only for a scheme already in the panel's scheme list when the
            // navigation is not a valid click. launchExternalApp adds schemes to that list after a
            // launch, so a later automatic jump to the same scheme asks first. The method returns
            // true at once, before the user answers.
            if (!TextUtils.isEmpty(uri.getScheme()) && panel.getSchemeList().contains        (uri.getScheme()) && !panel
                    .getIsValidClick()) {
                TwoButtonAlert.TwoButtonAlertBuilder builder = new TwoButtonAlert.TwoButtonAlertBuilder(panel
                                                                                 .mHostActivity);
                builder.titleText = panel.mHostActivity.getResources().getString(Strings.jump_dialog_title);
                String message = panel.mHostActivity.getResources().getString(Strings.jump_dialog_open);
                DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming stores the scheme on the record found by the target URL and
                        // then launches. Cancelling only closes the dialog.
                        PageRecord pageRecord = WebContainerManager.INSTANCE.getEntry(url);
                        if (pageRecord != null) {
                            pageRecord.launchScheme = TextUtils.isEmpty(uri.getScheme()) ? "" : uri.getScheme();
                        }
                        launchExternalApp(uri, intent);
                        dialog.dismiss();
                    }
                };
                builder.confirmText = message;
                builder.confirmListener = confirmListener;
                builder.setCancelButton(Strings.cancel_dialog, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.show();
            } else {
                launchExternalApp(uri, intent);
            }
            return true;
        }
        return false;
    }

    /**
     * Wraps one launch attempt in two events, with listener exceptions caught and logged. The
     * resolved event goes out before the intent is resolved. The result event goes out afterwards
     * whether or not an activity matched, unless the launch block throws something other than the
     * two exceptions it catches.
     */
    public final void launchExternalApp(Uri uri, final Intent intent) {
        NoOpHandler dispatchLaunchAppEvent = new NoOpHandler();
        HandlerSet dispatcher = panel.getWebViewEventDispatcher();
        WebViewHelper.logInfo("WebViewEventDispatcher", "dispatchLaunchAppResolvedEvent");
        LaunchAppResolvedListener resolvedListener = dispatcher.launchAppResolvedListener;
        if (resolvedListener != null) {
            try {
                resolvedListener.onLaunchAppResolved(dispatchLaunchAppEvent);
            } catch (Exception e) {
                WebViewHelper.logWithTag("WebViewEventDispatcher", "dispatchLaunchAppResolvedEvent error: ", e);
            }
        } else {
            WebViewHelper.logInfo("WebViewEventDispatcher", "dispatchLaunchAppResolvedEvent listener is null");
        }
        DefaultHandler2 dispatchLaunchAppResultEvent = new DefaultHandler2();
        if (intent.resolveActivity(panel.mHostActivity.getPackageManager()) != null) {
            try {
                panel.mHostActivity.startActivity(intent);

                String currentUrl = panel.getCurrentPagerUrl();
                PageRecord pageRecord = WebContainerManager.INSTANCE.getEntry(currentUrl);
                if (pageRecord != null)
                    pageRecord.launchScheme = TextUtils.isEmpty(uri.getScheme()) ? "" : uri.getScheme();

                FingerLoginHelper.reportWebPageInfo("valid registereScheme", uri.toString());
                // With destroyAfterLaunch set, the WebView is torn down right after a successful
                // start: download listener removed, view hidden, history and the in-memory cache
                // cleared (false keeps disk files), child views removed, then destroyed. The
                // SharedState singleton is dropped as well.
                if (panel.getWebViewConfiguration().destroyAfterLaunch) {
                    if (panel.getWebview() != null) {
                        panel.getWebview().setDownloadListener(null);

                        // 清资源
                        panel.getWebview().setVisibility(View.GONE);
                        panel.getWebview().clearHistory();
                        panel.getWebview().clearCache(false);
                        panel.getWebview().removeAllViews();
                        panel.removeAllViews();
                        panel.getWebview().destroy();
                        SharedState.getInstance();
                        if (SharedState.instance != null) {
                            SharedState.instance = null;
                        }
                    }
                }

                // The scheme is remembered and the valid-click flag reset only for the single main
                // host package, and not for URIs with the pinned prefix. That later makes
                // handleExternalUrl ask before an automatic jump to that scheme.
                if (!TextUtils.isEmpty(uri.getScheme())) {
                    if (panel.mHostActivity.getPackageName().equals("com.velreren.video") && !uri.toString().contains("iqiyi://mobile")) {
                        panel.addScheme(uri.getScheme());
                        panel.setIsValidClick(false);
                        WebViewHelper.logWithTag("CustomWebViewClient", " webviewCorePanel.getSchemeList() add scheme" + uri
                                .getScheme());
                    }
                }
            } catch (SecurityException | ActivityNotFoundException e) {
                FingerLoginHelper.reportWebPageInfo("invalid registereScheme", uri.toString());
                WebViewHelper.logWithTag("CustomWebViewClient", "invalid registereScheme or destroy webview error");
            }
        }
        dispatcher = panel.getWebViewEventDispatcher();
        WebViewHelper.logInfo("WebViewEventDispatcher", "dispatchLaunchAppResultEvent");
        LaunchAppResultListener resultListener = dispatcher.launchAppResultListener;
        if (resultListener != null) {
            try {
                resultListener.onLaunchAppResult(dispatchLaunchAppResultEvent);
            } catch (Exception e) {
                WebViewHelper.logWithTag("WebViewEventDispatcher", "dispatchLaunchAppResultEvent error: ", e);
            }
        } else {
            WebViewHelper.logInfo("WebViewEventDispatcher", "dispatchLaunchAppResultEvent listener is null");
        }
    }

}
