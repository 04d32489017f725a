/*
 * Drives the download button in a web panel's bottom layout through the ad app download module,
 * from first setup to opening the installed app. setupDownloadButton and registerDownloadCallback
 * prepare the shared downloadExBean, a progress callback and a click listener. startDownload calls
 * both and then starts the task. Progress reports are posted to the button's view and handled in
 * updateDownloadStatus, which sets the button state; a click sends that state through
 * refreshDownloadState to start, pause, resume, install or launch. Clicks may also raise an inner
 * web popup or an install reminder, each gated by a timestamp kept in the "webview_sp" preferences
 * file.
 */
package app.brivatia.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.lang.ref.WeakReference;

import org.velreren.android.corejar.model.Game;
import org.velreren.context.QyContext;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;
import org.velreren.video.module.api.adappdownload.IAdAppDownload;
import org.velreren.video.module.plugin.exbean.PluginExBean;
import org.velreren.video.module.v2.ModuleManager;

import app.modules.download.AdAppDownloadCallback;
import app.helpers.Helpers;
import app.qos.events.QosEvent;
import app.ui.alert.BaseAlert;
import app.ui.alert.GeneralAlertDialog;
import app.ui.alert.SingleButtonAlert;
import app.ui.alert.TwoButtonAlert;
import app.ui.widget.ToastUtils2;
import app.webcontainer.calendar.ClickCallbackHelper;
import app.webcontainer.calendar.WebSpUtils;
import app.webcontainer.popup.HostBridge;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.style.PageRecord;
import app.brivatia.DownloadInfoHolder;
import app.webview.ResString;
import app.webview.WebviewDrawableIds;
import app.webview.WebviewIds;
import app.webview.WebviewLayouts;
import app.webview.WebviewStyles;
import app.net.common.utils.NetworkUtils;
import core.utils.StringUtils;
import message.delivery.PingbackDispatcher;
import fingerprint.core.FingerPrintUtils;
import webview.host.WebViewHost;
import webview.util.WebViewHelper;

/**
 * Binds the ad app download button in the bottom layout of a web panel
 * to the app download module.
 */
public class TemplateEditView {
    /**
     * Panel whose bottom layout holds the download button; every method reaches the button through
     * it.
     */
    public QYWebviewCorePanel webPanel;
    /**
     * Listener attached to the download button; when it is non-null, registration has already run.
     */
    public DownloadClickListener clickListener;
    /**
     * Holds the download URL and package name for the module; created in setupDownloadButton and
     * passed on for callbacks, resume, pause and install.
     */
    public AdAppDownloadExBean downloadExBean;
    /**
     * Progress callback used outside the main process; see registerDownloadCallback.
     */
    public AdAppDownloadCallback.AdAppDownloadStub legacyDownloadCallback;
    /**
     * Progress callback used in the main process.
     */
    public org.velreren.video.module.icommunication.Callback<AdAppDownloadBean> downloadCallback;
    /**
     * Web panel shown inside the inner popup dialog; the close button dismisses the dialog stored
     * on it.
     */
    public QYWebviewCorePanel popupPanel;
    /**
     * Page loaded into the inner popup; when it is empty, showInnerPopup does nothing.
     */
    public String popupUrl;
    /**
     * Minimum gap, in seconds, between two inner popups, and zero turns the popup off. Example:
     * with 600, the popup appears again only after more than ten minutes.
     */
    public long lastPopupTime;
    public AdAppDownloadBean downloadBean;
    public AdDownloadHandler dependencyHelper;
    /**
     * Copied into the page record's trackSource each time startDownload or refreshDownloadState
     * starts a download.
     */
    public String trackSource;
    /**
     * When its info carries a deeplink, the installed app is opened through that deeplink instead
     * of its launch intent.
     */
    public DownloadInfoHolder downloadInfo;

    public TemplateEditView(QYWebviewCorePanel corePanel) {
        webPanel = corePanel;
    }

    /**
     * Once WebContainerManager reports initialized, the answer is false whatever the configuration
     * says; before that, the configuration's showBottomButton flag decides.
     */
    public final boolean isAdAllowed(CommonWebViewConfiguration commonconfig) {
        if (WebContainerManager.INSTANCE.initialized) {
            return false;
        } else {
            return commonconfig.showBottomButton;
        }
    }

    /**
     * Registration runs when the callback, the click listener or the bean is missing;
     * registerDownloadCallback then skips the work that is already done.
     */
    public final void ensureCallbacks(String url) {
        if (downloadCallback == null ||
                clickListener == null ||
                downloadExBean == null) {
            WebViewHelper.logInfo("QYWebDependent", new Object[]{"checkCallbackAndLintener()first intrance,init"});
            registerDownloadCallback(url);
        }
    }

    /**
     * Without a panel, bottom layout or button there is nothing to bind, so the method returns
     * silently.
     */
    public final void setupDownloadButton(String url) {
        if (webPanel == null || webPanel.getBottomLayout() == null
                || webPanel.getBottomLayout().downloadButton == null) {
            return;
        }

        // The bean is rebuilt only when it is missing, has no URL, or the button has no URL yet;
        // otherwise the earlier setup and the button state are kept.
        if (downloadExBean == null || downloadExBean.getDownloadUrl() == null || webPanel.getBottomLayout().downloadButton.getUrl() == null) {

            downloadExBean = new AdAppDownloadExBean();
            downloadExBean.setDownloadUrl(url);
            // An empty package name in the configuration is stored as "", so later lookups always
            // receive a string.
            downloadExBean.setPackageName(StringUtils.isEmpty(webPanel.
                    getWebViewConfiguration().packageName) ? "" : webPanel.getWebViewConfiguration().packageName);
            webPanel.getBottomLayout().downloadButton.setUrl(url);
            // State 6 marks an installed app, and refreshDownloadState answers it by opening the
            // app. When the app is absent, the button starts from whatever status the module
            // already holds for this download.
            if (WebViewHelper.isAppInstalled(webPanel.mHostActivity,
                    webPanel.getWebViewConfiguration().packageName)) {
                webPanel.getBottomLayout().downloadButton.updateState(6, true);
            } else {
                AdAppDownloadBean downloadBean = WebViewHelper.getDownloadData(downloadExBean);
                if (downloadBean != null) {
                    webPanel.getBottomLayout().downloadButton.updateState(downloadBean.getStatus(), true);
                }
            }
        }
    }

    /**
     * Installs one progress callback and a fresh click listener. The module API differs by
     * process: the main process registers a Callback with registerCallback, and other processes
     * register an AdAppDownloadStub with registerCallbackNew.
     */
    public final void registerDownloadCallback(final String url) {
        if (WebViewHelper.isMainProcess()) {
            // Returns early only when both the callback for this process and the listener exist,
            // so a repeated call does not register a second callback.
            if (downloadCallback != null && clickListener != null) {
                return;
            }
            this.downloadCallback = new org.velreren.video.module.icommunication.Callback<AdAppDownloadBean>() {

                @Override
                public void onSuccess(AdAppDownloadBean bean) {
                    WebViewHelper.logDebug("QYWebDependent", Helpers.newBuilderOf("download url")
                            .append(url).append(", current progress----->")
                            .append(bean.getProgress()).toString());
                    // Progress can arrive after the panel has lost its bottom layout; such reports
                    // are dropped.
                    if (webPanel == null || webPanel.getBottomLayout() == null) {
                        return;
                    }
                    // Posting to the button's view runs the update on the UI thread, since the
                    // module may report from another thread.
                    webPanel.getBottomLayout().downloadButton.post(new DownloadProgressRunnable(new AdDownloadDependent.DownloadListener2(TemplateEditView.this), bean));
                }
            };
            WebViewHelper.logInfo("QYWebDependent", new Object[]{Helpers.newBuilderOf("registerCallback: callback: ").append
                    (downloadCallback.hashCode()).append(": downloadurl: ").append(downloadExBean.getDownloadUrl()).toString()});
            // downloadExBean is read here without a null check, so setupDownloadButton must
            // already have created it.
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).registerCallback(downloadExBean, downloadCallback);
        } else {
            if (legacyDownloadCallback != null && clickListener != null) {
                return;
            }
            legacyDownloadCallback = new AdAppDownloadCallback.AdAppDownloadStub() {
                @Override
                public void onDownload(final AdAppDownloadBean bean) {
                    WebViewHelper.logDebug("QYWebDependent", Helpers.newBuilderOf("download url").append(url)
                            .append(", current progress----->").append(bean.getProgress()).toString());
                    if (webPanel == null || webPanel.getBottomLayout() == null) {
                        return;
                    }
                    // Same view posting as in the main-process branch, but here the report goes
                    // straight to updateDownloadStatus.
                    webPanel.getBottomLayout().downloadButton.post(new Runnable() {
                        @Override
                        public void run() {
                            WebViewHelper.logDebug("QYWebDependent", Helpers.newBuilderOf("current progess----->")
                                    .append(bean.getProgress()).toString());
                            updateDownloadStatus(bean);
                        }
                    });
                }
            };
            WebViewHelper.logInfo("QYWebDependent", new Object[]{Helpers.newBuilderOf("registerCallback: callback: ").append
                    (legacyDownloadCallback.hashCode()).append(": downloadurl: ").append(downloadExBean.getDownloadUrl()).toString()});
            ModuleManager.getModule("adappdownload", IAdAppDownload.class).registerCallbackNew(downloadExBean, legacyDownloadCallback);
        }

        // The new listener replaces any earlier one on the button, so only one click handler stays
        // attached.
        clickListener = new DownloadClickListener(webPanel, url);
        webPanel.getBottomLayout().downloadButton.setOnClickListener(clickListener);
    }

    /**
     * Handles a tap on the download button. It may notify ClickCallbackHelper, show the inner
     * popup or an install reminder, then runs the state action from refreshDownloadState and may
     * load a report URL.
     */
    public class DownloadClickListener implements View.OnClickListener {
        public QYWebviewCorePanel panel;
        public String downloadUrl;

        public DownloadClickListener(QYWebviewCorePanel panel, String url) {
            this.panel = panel;
            this.downloadUrl = url;
        }

        @Override
        public void onClick(View widget) {
            if (panel == null) return;
            // Only configurations whose C0 value is 11 or 0 notify ClickCallbackHelper.
            if (panel.getWebViewConfiguration().C0 == 11
                    || panel.getWebViewConfiguration().C0 == 0) {
                ClickCallbackHelper.INSTANCE.notifyClick();
            }
            // showInnerPopup checks the -2 state and its own timer, so on most taps it returns at
            // once.
            showInnerPopup(panel);
            // State -2 is the not-yet-downloaded state, which refreshDownloadState answers by
            // starting the download.
            if (panel.getBottomLayout().downloadButton.getState() == -2) {
                if (shouldShowReminder(panel.mHostActivity)) {
                    ensureCallbacks(downloadUrl);
                    // The dialog is skipped when the host activity is missing or finishing, but
                    // WebSpUtils.saveCurrentTime below still runs.
                    if (webPanel.mHostActivity != null && !webPanel.mHostActivity.isFinishing()) {
                        SingleButtonAlert.SingleButtonAlertBuilder builder = new SingleButtonAlert.SingleButtonAlertBuilder(panel.mHostActivity);
                        builder.titleText = "安装提示";
                        builder.messageText = "可忽略后续风险提示，放心安装";

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        builder.confirmText = "我知道了";
                        builder.confirmListener = listener;
                        final SingleButtonAlert dialog = (SingleButtonAlert)builder.buildDialog();
                        dialog.show();
                        WebSpUtils.saveCurrentTime(panel.mHostActivity);
                        // Handler() binds to the looper of the click's thread; it closes the
                        // reminder after 3000 ms if the user has not already dismissed it.
                        ActivityHandler handler = new ActivityHandler(panel.mHostActivity);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }, 3000);
                    }
                    WebSpUtils.saveCurrentTime(panel.mHostActivity);
                }
            }

            // Registers again when any part was lost, because refreshDownloadState below needs
            // downloadExBean.
            if (downloadCallback == null || clickListener == null ||
                    downloadExBean == null) {
                registerDownloadCallback(downloadUrl);

            }
            // Acts on the button state: -2 starts the download, 1 pauses, 0 or 3 resumes, 2
            // installs and 6 opens the app.
            refreshDownloadState();

            // With tunnelReportType 1, a non-empty configuration M value is passed to loadUrl on
            // the host settings object; the local downloadUrl here hides the listener's field.
            if (panel.getWebViewConfiguration() != null &&
                    panel.getWebViewConfiguration().tunnelReportType == 1) {
                String downloadUrl = panel.getWebViewConfiguration().M;
                if (!StringUtils.isEmpty(downloadUrl)) {
                    WebViewHost hosting = WebContainerManager.INSTANCE.settings;
                    if (hosting != null) {
                        hosting.loadUrl(downloadUrl);
                    }
                }
            } else {
                return;
            }
        }
    };

    /**
     * Decides whether the install reminder is due. The string from HostBridge.getChannelId is
     * parsed as a day count; a missing host bridge, an empty string, "0" or a non-number all mean
     * no reminder.
     */
    public final boolean shouldShowReminder(Activity activity) {
        HostBridge hostBridge = WebContainerManager.INSTANCE.hostBridge;
        String channelId;
        if (hostBridge != null) {
            channelId = hostBridge.getChannelId(activity);
        } else {
            channelId = null;
        }
        if (StringUtils.isEmpty(channelId) || channelId.equals("0")) {
            WebViewHelper.logDebug("QYWebDependent", "未获取到有效的下载时间间隔");
            return false;
        }
        long parsedInterval;
        try {
            parsedInterval = Long.parseLong(channelId);
        } catch (NumberFormatException e) {
            return false;
        }
        // The long is narrowed to int, so values beyond the int range wrap.
        int interval = (int) parsedInterval;
        // A missing CURRENT_TIME entry reads as 0, so the elapsed time counts from the epoch and
        // passes any ordinary interval.
        long lastTime = FingerPrintUtils.getLongPrefWithFile(activity, "CURRENT_TIME", 0, "webview_sp");
        long currentTime = System.currentTimeMillis();
        // interval is in days
        if ((currentTime - lastTime) / 1000 / 60 / 60 / 24 > interval) {
            // Integer division drops partial days. With interval 3, an elapsed 3.9 days gives 3,
            // which is not greater than 3, so the reminder waits until four whole days have
            // passed.
            return true;
        } else {
            WebViewHelper.logDebug("QYWebDependent", Helpers.concatThree("获取到的时间间隔",
                    interval, ", 从上次提醒至现在，小于这个间隔"));
            return false;
        }
    }

    /**
     * Shows a bottom-anchored dialog that holds a second web panel loading popupUrl. It runs only
     * while the button is in state -2, and at most once per lastPopupTime seconds.
     */
    public final void showInnerPopup(QYWebviewCorePanel panel) {
        if (panel.getBottomLayout().downloadButton.getState() != -2) {
            return;
        }

        if (StringUtils.isEmpty(popupUrl) || lastPopupTime == 0) {
            return;
        }

        // The stored popup time defaults to 0, so the first eligible tap shows the popup.
        long lastTime = FingerPrintUtils.getLongPrefWithFile(panel.mHostActivity,
                "ANIMATION_INTERVAL_TIME", 0, "webview_sp");
        long currentTime = System.currentTimeMillis();
        // Example: with lastPopupTime 600 and a popup shown 599 s ago, 599 <= 600 and the method
        // returns; at 601 s it goes on.
        if ((currentTime - lastTime) / 1000 <= lastPopupTime) {
            return;
        }

        View popView = LayoutInflater.from(panel.mHostActivity).inflate(WebviewLayouts.popwindow_alert, null);
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(panel.mHostActivity, WebviewStyles.PopWindowAlertDialog);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
        dialogBuilder.setView(popView);
        FrameLayout frameLayout = (FrameLayout) popView.findViewById(WebviewIds.webviewContainer);
        FrameLayout.LayoutParams params;
        try {
            // Creating the web panel can throw; the popup is then abandoned before any dialog or
            // timestamp exists.
            popupPanel = new QYWebviewCorePanel(panel);
            popupPanel.getWebview().setBackgroundResource(WebviewDrawableIds.store_popup_bg);
        } catch (Throwable e) {
            FingerPrintUtils.logThrowable(e);
            return;
        }
        // The popup's configuration carries only the ad extras copied from the parent panel; all
        // other settings keep the builder defaults.
        CommonWebViewConfiguration.Builder builder = new CommonWebViewConfiguration.Builder();
        builder.adExtrasInfo = panel.getWebViewConfiguration().adExtrasInfo;
        CommonWebViewConfiguration commonWebViewConfiguration = builder.build();
        popupPanel.setWebViewConfiguration(commonWebViewConfiguration);
        WebViewHelper.logDebug("QYWebDependent", "mInnerAnimationcorePanel.mAdExtrasInfo ", popupPanel.getWebViewConfiguration().adExtrasInfo);

        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        frameLayout.addView(popupPanel, params);
        ImageView closeView = (ImageView) popView.findViewById(WebviewIds.image_close_view);
        // The close button reaches the dialog through popupPanel, which receives the dialog only
        // at the end of this method.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewHelper.logDebug("QYWebDependent", "innercorePanel close  ");
                if (popupPanel.getStoreAlertDialog() != null) {
                    popupPanel.getStoreAlertDialog().dismiss();
                }

            }
        });
        popupPanel.loadUrl(popupUrl);
        AlertDialog alertDialog = dialogBuilder.create();
        Window dialogWindow = alertDialog.getWindow();
        if (null != dialogWindow){
            dialogWindow.setGravity(Gravity.BOTTOM);
        }

        // Touches outside do not close the popup, so the close image is the way to dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // The time is saved after show, so the interval counts from this showing.
        FingerPrintUtils.putLongPrefWithFile(panel.mHostActivity, "ANIMATION_INTERVAL_TIME",
                System.currentTimeMillis(), "webview_sp");
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        popupPanel.setStoreAlertDialog(alertDialog);
    }

    /**
     * Fills one QosEvent with the given type, source and event and hands it to PingbackDispatcher
     * for the activity.
     */
    public static void sendStatistic(TemplateEditView editView, String type, String source,
                                     String event, Activity activity) {
        QosEvent statEvent = new QosEvent();
        statEvent.type = type;
        statEvent.source = source;
        statEvent.event = event;
        PingbackDispatcher.getInstance().deliver(activity, statEvent);
    }

    /**
     * Forwards QyContext.allowMobileNetwork under the bundle key allow_mobile to the host process
     * through the plugin module.
     */
    public static void notifyMobileAllowed(TemplateEditView editView) {
        PluginExBean mobileFlagChange = new PluginExBean(40972);
        mobileFlagChange.setPackageName("android.app.fw");
        mobileFlagChange.getBundle().putBoolean("allow_mobile", QyContext.allowMobileNetwork);
        org.velreren.video.module.icommunication.ModuleManager.getInstance().getPluginModule().sendDataToHostProcessModule(mobileFlagChange);
    }

    /**
     * Builds a name of at most 20 characters from the title, or else from
     * the name stored for the url.
     */
    public final String getShortName(String url, String title) {
        // An empty url gives "" even when a title is present.
        String buttonName = "";
        if (StringUtils.isEmpty(url)) {
            return buttonName;
        }

        if (!StringUtils.isEmpty(title)) {

            // Titles under 20 characters are used whole; longer ones keep 18 characters plus
            // "...", so a 25-character title becomes 21 characters.
            if (title.length() < 20) {
                buttonName = title;
            } else {
                buttonName = title.substring(0, 18) + "...";
            }
        } else {
            // With no title, the name falls back to the ParamStore entry for the url, cut the same
            // way; a missing or empty entry leaves "".
            if (ParamStore.params.containsKey(url) &&
                    !StringUtils.isEmpty(ParamStore.params.get(url))) {
                if (ParamStore.params.get(url).length() < 20) {
                    buttonName = ParamStore.params.get(url);
                } else {
                    buttonName = ParamStore.params.get(url).substring(0, 18) + "...";
                }
            }
        }

        return buttonName;
    }

    /**
     * Sets up the button, registers callbacks and shows the bottom layout when allowed, then
     * starts the download unless the app is already installed.
     */
    public final void startDownload(String url) {
        setupDownloadButton(url);
        registerDownloadCallback(url);
        if (webPanel.getBottomLayout() != null &&
                webPanel.getBottomLayout().downloadButton != null && isAdAllowed(webPanel.getWebViewConfiguration())) {
            webPanel.getBottomLayout().setVisibility(View.VISIBLE);
            webPanel.getBottomLayout().downloadContainer.setVisibility(View.VISIBLE);
        }
        // For an installed button, a toast is shown and nothing starts, unless
        // isDownloadUrlChanged returns true.
        if (webPanel.getBottomLayout() != null && webPanel.getBottomLayout().downloadButton.getState() ==
                6) {
            if (!isDownloadUrlChanged(webPanel.getWebViewConfiguration(), downloadExBean, url)) {
                ToastUtils2.show2(QyContext.getAppContext(), "应用已安装，可直接打开");
                return;
            }
        }
        String currentUrl = "";
        // Starts the download with the configured adDownloadUrl and a Game built from the panel
        // and this url.
        WebViewHelper
                .startDownload(webPanel.getWebViewConfiguration().adDownloadUrl,
                        createGameTask(webPanel, url), "webview",
                        webPanel.mHostActivity);

        currentUrl = webPanel.getCurrentPagerUrl();
        // When the current page has a record, it receives the track source and gets ",download"
        // appended to its trace.
        PageRecord pageRecord = WebContainerManager.INSTANCE.getEntry(currentUrl);
        if (pageRecord != null) {
            pageRecord.trackSource = trackSource;
            pageRecord.trace = Helpers.appendStringsAndGet(new StringBuilder(), pageRecord.trace, ",download");
        }
    }

    /**
     * True only when isAdAllowed is false, a bean exists and its URL differs from downloadUrl.
     * Example: with the bottom button turned off and a bean for "a.apk", a request for "b.apk"
     * gives true.
     */
    public final boolean isDownloadUrlChanged(CommonWebViewConfiguration commonconfig, AdAppDownloadExBean downloadExBean, String downloadUrl) {
        return !isAdAllowed(commonconfig) && downloadExBean != null && !downloadExBean.getDownloadUrl().equals(downloadUrl);
    }

    /**
     * Applies one progress report to the button; the runnables posted by the callbacks call it on
     * the UI thread.
     */
    public final void updateDownloadStatus(final AdAppDownloadBean bean) {

        // Reports are ignored until setupDownloadButton has given the button a URL.
        if (webPanel == null || webPanel.getBottomLayout() == null
                || webPanel.getBottomLayout().downloadButton == null
                || webPanel.getBottomLayout().downloadButton.getUrl() == null ||
                null == bean) {
            return;
        }
        WebViewHelper.logDebug("QYWebDependentHYL", bean.getStatus() + "progress:" + bean.getProgress());
        final int currentStatus = bean.getStatus();
        WebViewHelper.logDebug("QYWebDependent", Helpers.newBuilderOf("current status")
                .append(bean.getStatus())
                .append(" ,current progress:")
                .append(bean.getProgress())
                .toString());
        webPanel.getBottomLayout().downloadButton.updateState(currentStatus, true);
        // A download paused with reason network_no_wifi_stop calls mobileHint 10 ms later on the
        // main looper, outside the current update.
        if (bean.getPauseReason().equals("network_no_wifi_stop")) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    mobileHint(bean.getDownloadUrl(), webPanel.mHostActivity);
                }
            }, 10);
        }

        // Progress is applied only for statuses 1 and 0, the states that refreshDownloadState
        // pauses and resumes.
        if (currentStatus == 1 ||
                currentStatus == 0) {
            webPanel.getBottomLayout().downloadButton.setProgress(bean.getProgress());
        }

        // An installed package overrides the reported status with 6, so the button offers to open
        // the app.
        if (WebViewHelper.isAppInstalled(webPanel.mHostActivity,
                webPanel.getWebViewConfiguration().packageName)) {
            webPanel.getBottomLayout().downloadButton.updateState(6, true);
        }
        // The APK name is taken from the first report that has one and kept after that.
        if (StringUtils.isEmpty(webPanel.getBottomLayout().downloadButton.getApkName())
                && !StringUtils.isEmpty(bean.getPackageName())) {
            webPanel.getBottomLayout().downloadButton.setApkName(bean.getPackageName());
        }

        // A -2 report with autoDownload on starts the download at once through
        // refreshDownloadState. If the app is installed, the button already holds 6, and that call
        // opens the app instead.
        if (currentStatus == -2) {
            if (downloadExBean != null && !StringUtils.isEmpty(downloadExBean.getDownloadUrl()) &&
                    webPanel.getWebViewConfiguration().autoDownload) {
                refreshDownloadState();
            }
        }
    }

    /**
     * Resumes a download paused for lack of wifi, asking the user first
     * unless downloads over mobile network are allowed.
     */
    private void mobileHint(String downloadUrl, Activity activity) {
        if (downloadUrl == null) {
            return;
        }
        // On mobile data with permission, the paused download resumes without asking; off mobile
        // data it also resumes with no dialog.
        if (NetworkUtils.isMobileNetwork(activity)) {
            if (QyContext.allowMobileNetwork) {
                WebViewHelper.logWarning("QYWebDependent", "mobileHint: isMobileNetwork");
                WebViewHelper.resumeDownload(downloadExBean, "webview", activity);
            } else {
                String message = activity.getString(ResString.app_download_mobile_dialog_message);
                AdAppDownloadBean bean = WebViewHelper.getDownloadData(downloadExBean);
                if (bean != null) {
                    // Sizes are shown in whole megabytes; for example, 5,242,880 of 20,971,520
                    // bytes gives "(5M/20M)".
                    message = message + "(" + (int) (bean.getCompleteSize() / 1024L / 1024L) + "M/"
                            + (int) (bean.getTotalSize() / 1024L / 1024L) + "M)";
                }
                Activity hostActivity = webPanel.mHostActivity;
                // The prompt needs a live host activity; without one, no dialog is shown and no
                // statistic is sent.
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    BaseAlert.BaseAlertBuilder builder = new TwoButtonAlert.TwoButtonAlertBuilder(activity);
                    builder.setTitle(ResString.app_download_mobile_dialog_title);
                    builder.messageText = message;
                    // Both listeners are built with this view and the "webview" source; one
                    // handles continue and the other handles cancel.
                    builder.setPositiveButton(ResString.app_download_mobile_dialog_continue,
                            new AdWifiYesListener(this, "webview", activity));
                    ((BaseAlert.BaseAlertBuilder) builder.setCancelButton(ResString.app_download_mobile_dialog_concel,
                            new WifiDownloadConfirmListener(this, "webview", activity))).buildDialog().show();
                    // Event type 21 with ad_outwifi_reminder records that the mobile-network
                    // prompt was shown.
                    QosEvent statEvent = new QosEvent();
                    statEvent.type = "21";
                    statEvent.source = "webview";
                    statEvent.event = "ad_outwifi_reminder";
                    PingbackDispatcher.getInstance().deliver(activity, statEvent);
                }
            }
        } else {
            WebViewHelper.resumeDownload(downloadExBean, "webview", activity);
        }
    }

    /**
     * Maps the button state to one action on downloadExBean and appends a matching tag to the
     * current page record's trace or errors; states not listed do nothing.
     */
    public final void refreshDownloadState() {
        if (webPanel == null || webPanel.getBottomLayout() == null
                || webPanel.getBottomLayout().downloadButton == null
                || downloadExBean == null) {
            return;
        }

        WebViewHelper.logDebug("QYWebDependent", Helpers.newBuilderOf("try flush botton，flush current status")
                .append(webPanel.getBottomLayout().downloadButton.getState()).toString());

        String currentUrl = webPanel.getCurrentPagerUrl();
        PageRecord pageRecord = WebContainerManager.INSTANCE.getEntry(currentUrl);
        int state = webPanel.getBottomLayout().downloadButton.getState();

        switch (state) {
            // -2: starts the download with the URL stored in the bean, not the panel's current
            // page.
            case -2:

                WebViewHelper.startDownload(webPanel.getWebViewConfiguration().adDownloadUrl,
                        createGameTask(webPanel, downloadExBean.getDownloadUrl())
                        , "webview", webPanel.mHostActivity);
                WebViewHelper.logDebug("QYWebDependent", "init，start download。。。。");

                if (pageRecord != null) {
                    pageRecord.trackSource = trackSource;
                    pageRecord.trace = Helpers.appendStringsAndGet(new StringBuilder(), pageRecord.trace, ",download");
                }
                break;
            // 6: opens the installed app, taking the package name from the configuration or, when
            // that is empty, from the module's download data.
            case 6:

                if (pageRecord != null) {
                    pageRecord.trace = Helpers.appendStringsAndGet(new StringBuilder(), pageRecord.trace, ",complete");
                }
                if (webPanel.mHostActivity == null) {
                    return;
                }
                PackageManager localPackageManager = webPanel.mHostActivity.getPackageManager();
                String str = webPanel.getWebViewConfiguration().packageName;

                if (StringUtils.isEmpty(str)) {
                    AdAppDownloadBean dataBean = WebViewHelper.getDownloadData(downloadExBean);
                    if (dataBean != null) {
                        str = dataBean.getPackageName();
                    }
                }

                // When the ad info carries a deeplink, it is opened limited to the package, and
                // the method returns whether or not the launch succeeded. The launch-intent path
                // below is then never tried.
                if (downloadInfo != null && downloadInfo.info != null) {
                    if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(downloadInfo.info.deeplink)) {
                        try {
                            Uri uri = Uri.parse(downloadInfo.info.deeplink);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setPackage(str);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            webPanel.mHostActivity.startActivity(intent);
                        } catch (Exception e) {
                            WebViewHelper.logInfo("QYWebDependent", new Object[]{e.toString()});
                        }

                        return;
                    }
                }

                // With no package name there is no intent and nothing opens; a package without a
                // launch intent also returns here.
                Intent localIntent = null;
                if (!StringUtils.isEmpty(str)) {
                    localIntent = localPackageManager.getLaunchIntentForPackage(str);
                    if (localIntent == null) {
                        return;
                    }
                }

                if (null != localIntent) {
                    webPanel.mHostActivity.startActivity(localIntent);
                }
                break;
            // 3 and 0 resume the paused download and tag ",resume".
            case 3:
            case 0:
                WebViewHelper.resumeDownload(downloadExBean, "webview", webPanel.mHostActivity);
                if (pageRecord != null) {
                    pageRecord.trace = Helpers.appendStringsAndGet(new StringBuilder(), pageRecord.trace, ",resume");
                }
                return;
            // 1 pauses the task through the module and tags ",stop".
            case 1:
                WebViewHelper.logDebug("QYWebDependent", "stop download。。。。");
                ModuleManager.getModule("adappdownload", IAdAppDownload.class).pauseDownloadTask(downloadExBean);
                if (pageRecord != null) {
                    pageRecord.trace = Helpers.appendStringsAndGet(new StringBuilder(), pageRecord.trace, ",stop");
                }
                return;
            // -1 only appends ",error" to the record's errors.
            case -1:

                if (pageRecord != null) {
                    pageRecord.errors = Helpers.appendStringsAndGet(new StringBuilder(), pageRecord.errors, ",error");
                }
                break;
            // 2 installs the downloaded file and tags ",install".
            case 2:
                WebViewHelper.installApp(downloadExBean);
                if (pageRecord != null) {
                    pageRecord.trace = Helpers.appendStringsAndGet(new StringBuilder(), pageRecord.trace, ",install");
                }
                return;
        }
    }

    /**
     * Builds the download task. The URL is always set; when a panel is given, the configuration's
     * M, O, P and packageName values are copied too, each stored as "" when empty.
     */
    public final Game createGameTask(QYWebviewCorePanel mQyWebCorePanel, String apkUrl) {
        Game game = new Game();
        game.downloadUrl = apkUrl;
        if (mQyWebCorePanel != null) {
            game.tunnelData = StringUtils.isEmpty(mQyWebCorePanel.getWebViewConfiguration().M) ? "" : mQyWebCorePanel.getWebViewConfiguration().M;
            game.appName = StringUtils.isEmpty(mQyWebCorePanel.getWebViewConfiguration().O) ? "" : mQyWebCorePanel.getWebViewConfiguration().O;
            game.appIcon = StringUtils.isEmpty(mQyWebCorePanel.getWebViewConfiguration().P) ? "" : mQyWebCorePanel.getWebViewConfiguration().P;

            game.packageName = StringUtils.isEmpty(mQyWebCorePanel.getWebViewConfiguration().packageName) ? "" : mQyWebCorePanel.getWebViewConfiguration().packageName;

            WebViewHelper.logDebug("QYWebDependent", Helpers.newBuilderOf("new download tast，url = ").append(game.downloadUrl)
                    .append("tunnelData = ")
                    .append(game.tunnelData)
                    .append(",icon")
                    .append(game.appIcon)
                    .toString());
        }

        return game;
    }

    /**
     * Handler on the looper of the thread that creates it, used for the reminder auto-dismiss;
     * messages go to Handler's default handling.
     */
    public static class ActivityHandler extends Handler {
        public ActivityHandler(Activity activity) {
            new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
