package com.iqiyi.webcontainer.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.interactive.QYWebContainerConf;
import com.iqiyi.webview.container.DoNotUseOldContainerCompat;
import com.iqiyi.webview.webcore.BridgeImpl;
import com.iqiyi.webview.widget.WebProgressBar;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.bridge.Bridge;
import app.bridge.event.WebViewEventDispatcher;
import app.brivatia.dialog.AdDownloadDependent;
import app.web.container.core.BridgerBundle;
import app.webcontainer.CustomWebViewClient;
import app.webcontainer.WebChromeFileChooser;
import app.webcontainer.popup.ContainerHolder;
import app.webcontainer.popup.HostBridge;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.BridgeWebView;
import app.webview.share.WebViewShareItem;
import web.ad.download.view.AdDownloadBannerView;
import web.ad.download.view.DownloadButtonView;
import webview.bridge.BridgeOption;
import webview.util.WebViewHelper;

/**
 * The web page panel of the web container: a {@link BridgeWebView} with its clients, a progress
 * line, the ad download bar at the bottom, an empty view for failed loads and a layer for
 * full-screen video. Page events go to {@link #mCallback}.
 */
public class QYWebviewCorePanel extends RelativeLayout {

    /** Page events of the panel, implemented by the hosting screen. */
    public interface PanelCallback {
        void onTitleChange2(QYWebviewCorePanel panel, String title);

        void onPageEnd2(QYWebviewCorePanel panel, WebView view, String url);

        void onPageStart2(QYWebviewCorePanel panel, WebView view, String url, Bitmap favicon);

        @Deprecated
        default void onPageFinishedLegacy(WebView view, String url) {
        }

        void onProgressChanged(QYWebviewCorePanel panel, int newProgress);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    /** The share popup of the host screen, which shows a share item from a source. */
    public interface SharePopup {
        void showShare(WebViewShareItem item, String source);
    }

    /** Result callback of a script call, answered with a JSON result. */
    public interface QYWebviewCoreCallback {
        void invoke(Object result, boolean keepAlive);
    }

    /** The tips listener of the empty view: its owner is the panel whose page failed. */
    public static class NetErrorTipsListener {
        public final QYWebviewCorePanel owner;

        public NetErrorTipsListener(QYWebviewCorePanel owner) {
            this.owner = owner;
        }

        public void onTipsClick() {
            owner.setEmptyLayout(false);
            owner.reload();
        }
    }

    /** The click listener of the web view: marks the click as a valid user click. */
    public static class d implements BridgeWebView.ClickListener {
        public final QYWebviewCorePanel this$0;

        public d(QYWebviewCorePanel panel) {
            this.this$0 = panel;
        }
    }

    /** The ad download bar; downloadContainer holds the button row, c_3 the app details. */
    public static class BottomLayout extends AdDownloadBannerView {
        public final View downloadContainer;
        public final View c_3;
        public final DownloadButtonView a;

        public BottomLayout(Activity activity) {
            super(activity);
            downloadContainer = topRow;
            c_3 = contentLayout;
            a = downloadButton;
        }
    }

    public Activity mHostActivity;
    public PanelCallback mCallback;
    public AdDownloadDependent webDependent;
    public BridgerBundle mQYWebviewCoreBridgerBundle;
    public CommonWebViewConfiguration webViewConfiguration;
    public final WebViewEventDispatcher webViewEventDispatcher = new WebViewEventDispatcher();
    public boolean isValidClick;
    public BottomLayout bottomLayout;

    public final BridgeImpl.Builder bridgeBuilder;
    public Bridge bridge;
    public BridgeWebView webview;
    public CustomWebViewClient webViewClient;
    public WebChromeFileChooser webChromeClient;
    public WebProgressBar progressBar;
    public FrameLayout mFullScreenVideoLayout;
    public ContainerHolder uiDelegate;
    public View emptyView;
    public boolean emptyLayout;
    public boolean hasRetry;
    public boolean justDownloadClick;
    public boolean autoDownloadClick;
    public boolean filterToNativePlayer = true;
    public boolean isShouldAddJs = true;
    public Dialog storeAlertDialog;
    public WebViewShareItem webViewShareItem;
    public SharePopup sharePopWindow;
    public QYWebviewCoreCallback coreCallback;
    public final List<String> schemeList = new ArrayList<>();
    public final List<String> hostSpecialApis = new ArrayList<>();
    public String currentPagerUrl = "";
    public String lastPagerUrl = "";
    public String downloadOverrideUrl;
    public String h5FeedbackInfo = "";
    public int cloudGameWebViewBack;
    /** When the web view's set-up began and ended, in ms, for the page's performance timing. */
    public long initStartTime;
    public long initEndTime;
    /** What the page asked to hear of a long press (image, text ...); null until it asks. */
    public JSONObject longPressedEventArguments;
    /** True when the page must not reload after a sign-in. */
    public boolean disableReloadAfterLogin;

    public QYWebviewCorePanel(Activity activity, Object conf, BridgeImpl.Builder bridgeBuilder) {
        super(activity);
        this.mHostActivity = activity;
        this.bridgeBuilder = bridgeBuilder;
        initStartTime = System.currentTimeMillis();
        init();
        initEndTime = System.currentTimeMillis();
    }

    /** An inner panel (popup) on the host of the given panel. */
    public QYWebviewCorePanel(QYWebviewCorePanel outer) {
        this(outer.mHostActivity, null, null);
    }

    public final void init() {
        webview = new BridgeWebView(mHostActivity);
        webview.panel = this;
        webview.clickListener = new d(this);
        addView(webview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webViewClient = new CustomWebViewClient(this);
        webview.setWebViewClient(webViewClient);
        webChromeClient = new WebChromeFileChooser(this);
        webview.setWebChromeClient(webChromeClient);
        // The host's share (its share panel for the page's share item), as the host bridge gives it.
        HostBridge host = WebContainerManager.INSTANCE.hostBridge;
        if (host != null) {
            sharePopWindow = host.getShareData(this)::onShare;
        }

        progressBar = new WebProgressBar(mHostActivity);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (2 * getResources().getDisplayMetrics().density + 0.5f)));

        bottomLayout = new BottomLayout(mHostActivity);
        bottomLayout.setVisibility(GONE);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomLayout, bottomParams);

        mFullScreenVideoLayout = new FrameLayout(mHostActivity);
        mFullScreenVideoLayout.setVisibility(GONE);
        addView(mFullScreenVideoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHostActivity(Activity activity, Object unused) {
        this.mHostActivity = activity;
    }

    public void conf(QYWebContainerConf conf) {
    }

    public void setUiDelegate(ContainerHolder delegate) {
        this.uiDelegate = delegate;
        if (delegate instanceof app.emptyview.EmptyPageLayout) {
            emptyView = ((app.emptyview.EmptyPageLayout) delegate).emptyView;
            // The error page's 刷新页面 clicks the error page: the page loads again in its place.
            if (emptyView != null) {
                emptyView.setOnClickListener(v -> new NetErrorTipsListener(this).onTipsClick());
            }
        }
    }

    /** The bridge of the page, created on the first call from the builder the panel was given, with the page's plugins. */
    public Bridge getOrCreateBridge() {
        if (bridge == null && bridgeBuilder != null) {
            bridgeBuilder.webView = webview;
            // The page's plugins, as WebActivity.onStart adds them to a bridge it creates itself.
            bridgeBuilder.addPlugins(WebViewHelper.getPluginClasses());
            bridge = bridgeBuilder.create();
            // The bridge puts its own client on the web view; the panel's (error page, schemes) stays.
            webview.setWebViewClient(webViewClient);
        }
        return bridge;
    }

    public BridgeWebView getWebview() {
        return webview;
    }

    public CustomWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public WebChromeFileChooser getWebChromeClient() {
        return webChromeClient;
    }

    public WebProgressBar getProgressBar() {
        return progressBar;
    }

    public BottomLayout getBottomLayout() {
        return bottomLayout;
    }

    public FrameLayout getmFullScreenVideoLayout() {
        return mFullScreenVideoLayout;
    }

    public WebViewEventDispatcher getWebViewEventDispatcher() {
        return webViewEventDispatcher;
    }

    public void setViewClickEventListener(BridgeOption listener) {
        webViewEventDispatcher.eventHandler = listener;
    }

    public CommonWebViewConfiguration getWebViewConfiguration() {
        if (webViewConfiguration == null) {
            webViewConfiguration = new CommonWebViewConfiguration.Builder().build();
        }
        return webViewConfiguration;
    }

    public void setWebViewConfiguration(CommonWebViewConfiguration configuration) {
        this.webViewConfiguration = configuration;
    }

    public void loadUrl(String url) {
        if (url == null) {
            return;
        }
        if (!url.startsWith("javascript:")) {
            lastPagerUrl = currentPagerUrl;
            currentPagerUrl = url;
        }
        if (webview != null) {
            webview.loadUrl(url);
        }
    }

    public void loadUrlWithOutFilter(String url) {
        loadUrl(url);
    }

    public void reload() {
        if (webview != null) {
            webview.reload();
        }
    }

    public boolean isCanGoBack() {
        return webview != null && webview.canGoBack();
    }

    public void goBack() {
        if (isCanGoBack()) {
            webview.goBack();
        }
    }

    /** Adds the app's mark to the web view's user agent. */
    public void setAPPSpecialUA() {
        if (webview != null) {
            String ua = webview.getSettings().getUserAgentString();
            if (ua != null && !ua.contains(" IqiyiApp/")) {
                webview.getSettings().setUserAgentString(ua + " IqiyiApp/jiandan");
            }
        }
    }

    public void onPageStart(WebView view, String url, Bitmap favicon) {
        if (url != null && !url.equals(currentPagerUrl)) {
            lastPagerUrl = currentPagerUrl;
            currentPagerUrl = url;
        }
        progressBar.setVisibility(VISIBLE);
        if (mCallback != null) {
            mCallback.onPageStart2(this, view, url, favicon);
        }
    }

    public void onPageEnd(WebView view, String url) {
        progressBar.setVisibility(GONE);
        if (mCallback != null) {
            mCallback.onPageEnd2(this, view, url);
        }
    }

    public void onProgressChange(int progress) {
        progressBar.setProgress(progress);
        if (mCallback != null) {
            mCallback.onProgressChanged(this, progress);
        }
    }

    public void onTitleChange(String title) {
        if (mCallback != null) {
            mCallback.onTitleChange2(this, title);
        }
    }

    public void onResume() {
        if (webview != null) {
            webview.onResume();
        }
    }

    public void onPause() {
        if (webview != null) {
            webview.onPause();
        }
    }

    public long getInitStartTime() {
        return initStartTime;
    }

    public long getInitEndTime() {
        return initEndTime;
    }

    public void setLongPressedEventArguments(JSONObject arguments) {
        this.longPressedEventArguments = arguments;
    }

    /** Answers the page's script call through the given callback. */
    public void setQYWebviewCoreCallback(final JsCallback callback) {
        this.coreCallback = callback == null ? null : new QYWebviewCoreCallback() {
            @Override
            public void invoke(Object result, boolean keepAlive) {
                callback.respond((JSONObject) result, keepAlive);
            }
        };
    }

    public void setH5FeedbackInfo(String info) {
        this.h5FeedbackInfo = info;
    }

    public boolean shouldDisableReloadAfterLogin() {
        return disableReloadAfterLogin;
    }

    /** Closes the panel's dialog when the page asks to. */
    public void dissmissDialog() {
        if (storeAlertDialog != null && storeAlertDialog.isShowing()) {
            storeAlertDialog.dismiss();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (bridge != null && !DoNotUseOldContainerCompat.isSkipBridgeLifecycleNotificationInCorePanel(mHostActivity)) {
            bridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (bridge != null && !DoNotUseOldContainerCompat.isSkipBridgeLifecycleNotificationInCorePanel(mHostActivity)) {
            bridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void destroy() {
        if (storeAlertDialog != null) {
            storeAlertDialog.dismiss();
        }
        if (webview != null) {
            if (webview.getParent() instanceof ViewGroup) {
                ((ViewGroup) webview.getParent()).removeView(webview);
            }
            webview.destroy();
            webview = null;
        }
        if (bridge != null) {
            bridge.onDestroy();
        }
    }

    /** Shows the empty view of the ui delegate in place of a page that failed to load. */
    public void setEmptyLayout(boolean empty) {
        this.emptyLayout = empty;
        if (emptyView != null) {
            if (empty && emptyView.getParent() == null) {
                addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    public boolean isEmptyLayout() {
        return emptyLayout;
    }

    public String getCurrentPagerUrl() {
        return currentPagerUrl;
    }

    public String getLastPagerUrl() {
        return lastPagerUrl;
    }

    public String getCurrentUrl() {
        return webview != null && webview.getUrl() != null ? webview.getUrl() : currentPagerUrl;
    }

    public String getURL() {
        return getCurrentUrl();
    }

    public String getPlaysource() {
        return webViewConfiguration != null ? webViewConfiguration.playSource : null;
    }

    public boolean isFilterToNativePlayer() {
        return filterToNativePlayer;
    }

    public void setFilterToNativePlayer(boolean filter) {
        this.filterToNativePlayer = filter;
    }

    public boolean getHasRetry() {
        return hasRetry;
    }

    public void setHasReTry(boolean retry) {
        this.hasRetry = retry;
    }

    public boolean getJustDownloadClick() {
        return justDownloadClick;
    }

    public void setJustDownloadClick(boolean click) {
        this.justDownloadClick = click;
    }

    public boolean getAutoDownloadClick() {
        return autoDownloadClick;
    }

    public void setAutoDownloadClick(boolean click) {
        this.autoDownloadClick = click;
    }

    public boolean getIsValidClick() {
        return isValidClick;
    }

    public void setIsValidClick(boolean valid) {
        this.isValidClick = valid;
    }

    public boolean isIsShouldAddJs() {
        return isShouldAddJs;
    }

    public void setIsShouldAddJs(boolean add) {
        this.isShouldAddJs = add;
    }

    public List<String> getSchemeList() {
        return schemeList;
    }

    public void addScheme(String scheme) {
        if (!schemeList.contains(scheme)) {
            schemeList.add(scheme);
        }
    }

    /** Whether the page may call the given host-only script API. */
    public boolean isWhileHostSpecialApi(String func) {
        return hostSpecialApis.contains(func);
    }

    public Dialog getStoreAlertDialog() {
        return storeAlertDialog;
    }

    public void setStoreAlertDialog(Dialog dialog) {
        this.storeAlertDialog = dialog;
    }

    public WebViewShareItem getWebViewShareItem() {
        return webViewShareItem;
    }

    public void setWebViewShareItem(WebViewShareItem item) {
        this.webViewShareItem = item;
    }

    public void clearWebViewShareItem() {
        this.webViewShareItem = null;
    }

    public Object getSharePopWindow() {
        return sharePopWindow;
    }

    /** Shares the page's share item through the share popup of the host. */
    public void shareToThirdParty(String block) {
        if (sharePopWindow != null && webViewShareItem != null) {
            sharePopWindow.showShare(webViewShareItem, block);
        }
    }

    public QYWebviewCoreCallback getQYWebviewCoreCallback() {
        return coreCallback;
    }

    public String getH5FeedbackInfo() {
        return h5FeedbackInfo;
    }

    public int getCloudGameWebViewBack() {
        return cloudGameWebViewBack;
    }

    public void setDownloadOverrideUrl(String url) {
        this.downloadOverrideUrl = url;
    }

    /** Shows the bottom download bar for a cloud game or app page. */
    public void showTipsPopwindow(long cloudGaming, String gifUrl) {
        bottomLayout.setVisibility(VISIBLE);
    }
}
