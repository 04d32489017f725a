/*
 * Runs a general web container screen that works out a web page configuration from whichever
 * launch shape the intent carries, builds the container from it, and then adjusts orientation,
 * immersive chrome, broadcast receivers and a launch pingback. onCreate resolves `configuration`
 * first and calls initWebContainer only after that, so every later step reads the resolved value.
 * goBack3 runs from onCreate and again on every progress change, and it switches the page between
 * the normal title bar and an immersive overlay using `immersionFlag`, `hideCloseButton` and the
 * current URL. Receivers registered in onCreate are unregistered in onDestroy. onResume uses
 * `pendingUrl`, `swanUrl` and `aiAppTag` to forward a deep-linked URL once.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import log.core.DebugLog2;
import message.delivery.PingbackDispatcher;
import passport.vip.VipChecker;
import app.area.AreaConfig;
import app.taldenex.TaldeNexLayerManager;
import app.identity.DeviceProfile;
import app.theme.NightModeUtils;
import app.qos.events.PingbackQosEvent;
import app.qos.events.QosEvent;
import app.ui.activity.ActivityMarker;
import base.app.widget.R;
import core.basic.lang.utils.StringUtils;
import app.display.DensityUtils;
import share.util.ShareUtils;
import webview.util.WebViewHelper;
import app.webview.bridge.CloseClickListener;
import app.webview.bridge.CustomWebViewClient;
import app.webview.bridge.EmptyContainerHandler;
import app.webview.bridge.ModeAwareActivity;
import app.webview.bridge.WebBridgeAgent;
import app.webcontainer.timing.JsCallback;
import app.jsbridge.config.BridgeConstants;
import webview.host.WebViewHost;
import app.webcontainer.popup.ActivityResultListener;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.menu.ShareMenuController;
import app.webcontainer.calendar.ContextHolder;
import core.platform.webview.popup.PhoneSubscribeMarketing;
import app.webcontainer.ContainerEventListener;
import app.webcontainer.DefaultContainerFeature;
import app.webcontainer.ExtensionRegistry;
import app.webcontainer.PluginRegistry;
import core.platform.webview.registry.ProgressAwareTitleBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.pingback.Pingback;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;
import org.velreren.context.QyContext;
import org.velreren.context.back.BackPopupInfo;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.annotation.RouterMap;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * General purpose Web Container
 */
@RouterMap(value = "iqiyi://router/common_webview", registry = "100_202")
public class CommonWebView extends QYWebContainer implements ModeAwareActivity {
    /**
     * Request code that scanReceiver passes to onActivityResult, together with RESULT_OK, when a
     * scan-result broadcast arrives, so scan data enters the normal activity-result path.
     */
    public static final int REQ_SCAN = 6429;
    private static final String TAG = "CommonWebView";
    /**
     * Registered with the local broadcast manager in onCreate and unregistered in onDestroy; it is
     * created fresh on each onCreate.
     */
    public WxShareResultReceiver shareReceiver;
    /**
     * Set only from an immersionType=1 entry in the reg_key biz params. When true, goBack3 skips
     * its title-bar branch and installs the immersive overlay directly.
     */
    public boolean immersionFlag = false;
    /**
     * Set from hideImmersionClosebtn=1 in the reg_key biz params. When true, setupImmersiveBar
     * adds the background strip but creates no close button.
     */
    public boolean hideCloseButton = false;
    /**
     * -1 means unset. The reg_key path maps 0, 1 and 2 to "landscape", "portrait" and "sensor".
     * Any other number leaves the configuration's orientation at the builder default.
     */
    public int screenOrientation = -1;
    /**
     * Read from the key_vip_pages_fv_push extra. When it is non-empty, onCreate sends a hand-built
     * pingback URL carrying it as v_fv instead of the plain QosEvent.
     */
    public String fvSource;
    /**
     * Resolved in onCreate from one of several intent shapes. It stays null when there is no
     * intent, or when the intent has none of the recognised extras or data. It is copied into conf
     * only when the container is actually built.
     */
    public CommonWebViewConfiguration configuration;

    /**
     * Overlay views that setupImmersiveBar creates at rootLayout child indexes 1 and 2. A null
     * value means the view is not attached. goBack3 removes both and nulls them so they can be
     * recreated later.
     */
    public ImageView immersionBackground;
    public ImageView closeButton;
    /**
     * One-shot holder. onRequestPermissionsResult casts it to
     * PhoneSubscribeMarketing.PermissionCallback, forwards the result and then clears it.
     */
    public ActivityMarker permissionCallback;
    /**
     * Created lazily in onCreate when the configuration sets useClientListener. It is then
     * attached as the listener of the panel's existing web view client.
     */
    public CustomWebViewClient webViewClientHelper;
    /**
     * The url query parameter of a deep-link URI. When aiAppTag is "1", onResume hands it to
     * forwardToSwan2 until swanUrl matches it.
     */
    public String pendingUrl = null;
    /**
     * The last URL passed to forwardToSwan2. onResume compares it with pendingUrl so the same URL
     * is not forwarded again on every resume.
     */
    public String swanUrl = null;
    /**
     * The raw aiapp query parameter from the launching URI. Only the value "1" enables forwarding
     * in onResume.
     */
    public String aiAppTag = null;

    static {
        //register default plugins

        //default share menu plugin
        PluginRegistry.getInstance().register("QYWebWndClassImpleAll", ShareMenuController.class);
        //default container feature
        ExtensionRegistry.getInstance().register("QYWebWndClassImpleAll", DefaultContainerFeature.class);

        // The coupon-center key gets an empty container handler instead of the share-menu plugin.
        // Both keys match wndClassName values that onCreate assigns: the all-purpose key is the
        // default, and the coupon key applies when a coupon id and source are both present.
        PluginRegistry.getInstance().register("QYWebWndClassImple2CouponCenter", EmptyContainerHandler.class);
        ExtensionRegistry.getInstance().register("QYWebWndClassImple2CouponCenter", DefaultContainerFeature.class);
    }

    /**
     * Closes the page. The keyboard is hidden before finish so the soft input does not outlive the
     * window.
     */
    @Override
    public void exitPage() {
        // launchMainPageOnExit is set in onCreate whenever a plugin_intent_jump_extra extra was
        // present, so pages opened that way return to the main page on exit.
        if (this.configuration != null && this.configuration.launchMainPageOnExit) {
            ActivityRouter.getInstance().start(this, new QYIntent("iqiyi://router/main_page"));
            // Suppresses the transition for the main-page launch only. finish then sets its own
            // enter and exit animations.
            overridePendingTransition(0, 0);
        }
        hideSoftInput(getCurrentWebview());

        finish();
    }

    /**
     * Chooses between normal chrome and the immersive overlay. If immersionFlag is true or the URL
     * has hideNav=1, it always installs the overlay. Otherwise it acts only for immersive
     * configurations: with back history it restores the title bar, and without history it installs
     * the overlay. Example: an immersive page on first load cannot go back, so it gets the
     * overlay. After the user follows a link, canGoBack is true and the next progress tick
     * restores the bar.
     */
    public void goBack3() {
        if (!immersionFlag && !isNavHidden(panel)) {
            if (this.configuration != null) {
                if (this.configuration.immersive) {
                    if (rootLayout != null && panel != null) {
                        if (panel.isCanGoBack()) {
                            // Rechecks the outer conditions, so this block runs only for an
                            // immersive configuration whose panel has back history.
                            if (this.configuration != null && this.configuration.immersive && panel != null && panel.isCanGoBack()) {
                                // Overlays are removed only when both exist. Nulling the fields
                                // lets setupImmersiveBar rebuild them if the panel later has no
                                // back history again.
                                if (immersionBackground != null && closeButton != null) {
                                    rootLayout.removeView(immersionBackground);
                                    rootLayout.removeView(closeButton);
                                    immersionBackground = null;
                                    closeButton = null;
                                }
                                // Reverses setupImmersiveBar: the bar container is shown, system
                                // bars are restored and the progress bar becomes visible again.
                                barContainer.setVisibility(View.VISIBLE);
                                setFullscreen(false);
                                panel.getProgressBar().setVisibility(View.VISIBLE);
                            }
                        } else {
                            setupImmersiveBar(panel);
                        }
                    }
                }
            }
            return;
        }

        setupImmersiveBar(panel);
    }

    /**
     * Delivers a new PingbackQosEvent through the shared dispatcher. onCreate calls it for
     * launches carrying plugin_intent_jump_extra and for deep links with a fromType parameter.
     */
    public final void sendEvent(String url, String origin) {
        PingbackQosEvent pingbackQosEvent = new PingbackQosEvent();

        PingbackDispatcher.getInstance().deliver(this, pingbackQosEvent);
    }

    /**
     * Puts the page into immersive mode. It goes fullscreen unless the URL has hideNav=1, hides
     * the progress bar, disables web view scrolling and hides the bar container. It then adds a
     * top strip and, where allowed, a close button. Views are created only when their fields are
     * null, so the repeated calls from onProgressChanged do not stack duplicate overlays.
     */
    public void setupImmersiveBar(QYWebviewCorePanel corePanel) {
        if (!isNavHidden(panel)) {
            setFullscreen(true);
        }
        if (corePanel != null) {
            corePanel.getProgressBar().setVisibility(View.GONE);
        }
        if (getCurrentWebview() != null) {
            getCurrentWebview().setScrollEnable(false);
        }
        barContainer.setVisibility(View.GONE);
        // The strip spans the full width and is 50dp tall, converted to pixels without a context.
        // Inserting it at child index 1 places it above the first child of rootLayout in drawing
        // order.
        if (immersionBackground == null) {
            immersionBackground = new ImageView(getApplicationContext());
            immersionBackground.setBackgroundResource(R.drawable.webview_immersion);
            FrameLayout.LayoutParams lpt = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2pxWithoutContext(50.0F)
            );
            lpt.gravity = Gravity.TOP;
            rootLayout.removeView(immersionBackground);
            rootLayout.addView(immersionBackground, 1, lpt);
        }
        // With hideNav=1 in the URL, no close button is created, only the strip.
        if (isNavHidden(panel)) {
            WebViewHelper.logInfo("need hide the title");
        } else if (!hideCloseButton && closeButton == null) {
            // The close button sits at the top end with 10dp top and end margins. Index 2 draws it
            // above the strip added at index 1.
            closeButton = new ImageView(getApplicationContext());
            Drawable img = getResources().getDrawable(R.drawable.dialog_icon_close);
            closeButton.setImageDrawable(img);
            FrameLayout.LayoutParams lpt
                    = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            lpt.gravity = Gravity.TOP | Gravity.END;
            lpt.setMargins(0, DensityUtils.dip2pxWithoutContext(10.0F), DensityUtils.dip2pxWithoutContext(10.0F), 0);
            rootLayout.removeView(closeButton);
            rootLayout.addView(closeButton, 2, lpt);
            // set the action while the button is clicked
            CloseClickListener closeClickListener = new CloseClickListener(this);
            closeButton.setOnClickListener(closeClickListener);

        }
    }

    /**
     * Forwards the flag to the current web view. Nothing happens when there is none.
     */
    @Override
    public void setScrollEnabled(boolean mode) {
        if (getCurrentWebview() != null) {
            getCurrentWebview().setScrollEnable(mode);
        }
    }

    /**
     * true lays content out under the status and navigation bars and hides both, using the
     * non-sticky immersive flag. false writes SYSTEM_UI_FLAG_VISIBLE, which is 0, and so clears
     * every system UI flag on the decor view, not only the ones set here.
     */
    public void setFullscreen(boolean isFull) {
        if (isFull) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * overridePendingTransition must come right after super.finish for Android to apply it to this
     * exit. A configuration value of 0 means keep the built-in default. Example: enterAnimation 0
     * and a non-zero exitAnimation give the default slide-in with the configured exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        int openingAnimation = base.app.anim.R.anim.slide_in_front_global;
        int closingAnimation = base.app.anim.R.anim.slide_out_right_global;
        if (this.configuration != null) {
            //open animation
            if (this.configuration.enterAnimation != 0) {
                openingAnimation = this.configuration.enterAnimation;
            }
            //close animation
            if (this.configuration.exitAnimation != 0) {
                closingAnimation = this.configuration.exitAnimation;
            }
        }
        overridePendingTransition(openingAnimation, closingAnimation);
    }

    /**
     * Records url in swanUrl so onResume does not forward it again. The qypage module's
     * isForwardToSwan is called while the log message is being built, so that call runs every time
     * this method does.
     */
    public final void forwardToSwan2(String url) {
        WebViewHelper.logInfo("ForwardSwanHelper-track","CommonWebView:forwardToSwan() begin");

        WebViewHelper.logInfo("ForwardSwanHelper-track","CommonWebView:forwardToSwan() end" + "isToSwan = " + ModuleManager.getModule("qypage", IQYPageApi.class).isForwardToSwan(this, url));
        swanUrl = url;
    }

    /**
     * Only delegates to the base class. scanReceiver also routes scan broadcasts here with
     * REQ_SCAN and RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In landscape, hides the bar container and navigation and sets the window fullscreen flag. In
     * portrait, shows them again unless the URL has hideNav=1, and clears the flag. Any other
     * orientation value changes nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WebViewHelper.logDebug(TAG, "=====<<<  onConfigurationChanged  >>>=====");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WebViewHelper.logDebug(TAG, "现在是横屏1");
            if (barContainer != null) {
                barContainer.setVisibility(View.GONE);
            }
            if (navigation != null) {
                navigation.setVisibility(View.GONE);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WebViewHelper.logDebug(TAG, "现在是竖屏1");
            if (barContainer != null && !isNavHidden(panel)) {
                barContainer.setVisibility(View.VISIBLE);
            }
            if (navigation != null && !isNavHidden(panel)) {
                navigation.setVisibility(View.VISIBLE);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Returns true. onCreate calls initWebContainer itself, and only after it has resolved the
     * configuration.
     */
    @Override
    public boolean shouldSkipInit() {
        return true;
    }

    /**
     * Resolves the configuration by testing the intent in a fixed order: a ready
     * CommonWebViewConfiguration, a legacy WebViewConfiguration, data URI, url extra, then reg_key
     * JSON. Only if shouldBuild is still true does it copy the result to conf and build the
     * container. After that it registers receivers, applies orientation and immersive chrome,
     * sends a pingback and applies night mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no intent, nothing is built. The later steps still run with a null configuration,
        // so the orientation block is skipped.
        if (null == intent) {
            configuration = null;
            WebViewHelper.logDebug(TAG, "intent is null");
        } else {
            fvSource = ShareUtils.getStringExtra(intent, "key_vip_pages_fv_push");
            // some launches leave the container unbuilt
            boolean shouldBuild = true;
            if (ShareUtils.getParcelableExtra(intent, "_$$_navigation") instanceof CommonWebViewConfiguration) {
                configuration = (CommonWebViewConfiguration) ShareUtils.getParcelableExtra(intent, "_$$_navigation");
                String url = ShareUtils.getStringExtra(intent, "plugin_intent_jump_extra");
                // The mere presence of the extra, whatever its value, triggers the event and makes
                // exitPage open the main page.
                if (null != url) {
                    sendEvent(configuration.loadUrl, url);
                    configuration.launchMainPageOnExit = true;
                }
                WebViewHelper.logDebug(TAG, "webViewConfiguration: ", configuration.toString());
            } else if (ShareUtils.getParcelableExtra(intent, "CONFIGURATION") instanceof WebViewConfiguration) {
                // Translates a legacy WebViewConfiguration field by field into a new builder. If
                // the parcelable is null, the builder keeps its defaults.
                WebViewConfiguration webViewConfiguration = (WebViewConfiguration) ShareUtils.getParcelableExtra(intent, "CONFIGURATION");
                CommonWebViewConfiguration.Builder localBuilder = new CommonWebViewConfiguration.Builder();

                if (webViewConfiguration != null) {
                    localBuilder.loadUrl = webViewConfiguration.loadUrl;
                    if (!TextUtils.isEmpty(webViewConfiguration.titleText)) {
                        localBuilder.titleText = webViewConfiguration.titleText;
                        // An explicit title marks the title text as locked. An empty title leaves
                        // both the title and the lock at their defaults.
                        localBuilder.lockTitleText = true;
                    }
                    localBuilder.disableAutoAddParams = webViewConfiguration.disableAutoAddParams;
                    localBuilder.filterToNativePlayer = webViewConfiguration.filterToNativePlayer;
                    localBuilder.showOrigin = webViewConfiguration.showOrigin;
                    localBuilder.useOldJavaScriptOrScheme = webViewConfiguration.useOldJavaScriptOrScheme;
                    // Title bar style depends on fullScreen and progressBarMode. Example:
                    // fullScreen with progressBarMode 0 gives 3, and not fullScreen with mode 0
                    // gives 1. Any non-zero mode gives 0 in both cases.
                    if (webViewConfiguration.fullScreen) {
                        localBuilder.titleBarStyle = webViewConfiguration.progressBarMode == 0 ? 3 : 0;
                    } else {
                        localBuilder.titleBarStyle = webViewConfiguration.progressBarMode == 0 ? 1 : 0;
                    }
                    // Defaults match the all-purpose key registered in the static block. Later
                    // steps may override them.
                    localBuilder.wndClassName = "QYWebWndClassImpleAll";
                    localBuilder.wndClassPath = "com.iqiyi.webcontainer.view.QYWebWndClassImpleAll";
                    localBuilder.bridgeClassName = "QYWebWndClassImpleAll";
                    localBuilder.bridgeClassPath = "com.iqiyi.webcontainer.view.QYWebWndClassImpleAll";

                    localBuilder.haveMoreOperationView = webViewConfiguration.haveMoreOperationView;
                    localBuilder.adMonitorExtra = webViewConfiguration.adMonitorExtra;
                    localBuilder.serverId = webViewConfiguration.serverId;
                    localBuilder.playSource = webViewConfiguration.playSource;
                    localBuilder.screenOrientation = webViewConfiguration.screenOrientation;
                    localBuilder.adAppName = webViewConfiguration.adAppName;
                    localBuilder.adAppIconUrl = webViewConfiguration.adAppIconUrl;
                    localBuilder.adDownloadUrl = webViewConfiguration.adDownloadUrl;
                    localBuilder.catchJsError = webViewConfiguration.catchJsError;
                    localBuilder.showBottomButton = webViewConfiguration.showBottomButton;
                    localBuilder.needAudio = webViewConfiguration.needAudio;
                    localBuilder.commercial = webViewConfiguration.commercial;
                    localBuilder.forbidDownloadOrJump = webViewConfiguration.forbidDownloadOrJump;
                    localBuilder.adExtrasInfo = webViewConfiguration.adExtrasInfo;
                    localBuilder.hideShareButton = webViewConfiguration.hideShareButton;
                    localBuilder.titleBarBackgroundColor = webViewConfiguration.titleBarBackgroundColor;
                    localBuilder.backText = webViewConfiguration.backText;

                    // Coupon-center classes apply only when both couponCenterId and
                    // couponCenterSource are non-empty. A reactNativeConfig then swaps only the
                    // window class, leaving the coupon bridge class in place.
                    if (!TextUtils.isEmpty(webViewConfiguration.couponCenterId) && !TextUtils.isEmpty(webViewConfiguration.couponCenterSource)) {
                        localBuilder.wndClassName = "QYWebWndClassImple2CouponCenter";
                        localBuilder.wndClassPath = "org.velreren.android.video.commonwebview.QYWebWndClassImple2CouponCenter";
                        localBuilder.bridgeClassName = "QYWebWndClassImple2CouponCenter";
                        localBuilder.bridgeClassPath = "org.velreren.android.video.commonwebview.QYWebWndClassImple2CouponCenter.QYWebWndClassImple2CouponCenter";
                        if (webViewConfiguration.reactNativeConfig != null) {
                            localBuilder.wndClassName = "QYWebWndClassImpleForRN";
                            localBuilder.wndClassPath = "com.iqiyi.webcontainer.commonwebview.QYWebWndClassImpleForRN";
                        }
                    }

                    // Caller-supplied names win over both defaults. If either the name or the path
                    // is non-empty, both are copied, so an empty path replaces the default path
                    // too.
                    if (!TextUtils.isEmpty(webViewConfiguration.wndClassName) || !TextUtils.isEmpty(webViewConfiguration.wndClassPath)) {
                        localBuilder.wndClassName = webViewConfiguration.wndClassName;
                        localBuilder.wndClassPath = webViewConfiguration.wndClassPath;
                    }
                    if (!TextUtils.isEmpty(webViewConfiguration.bridgeClassName) || !TextUtils.isEmpty(webViewConfiguration.bridgeClassPath)) {
                        localBuilder.bridgeClassName = webViewConfiguration.bridgeClassName;
                        localBuilder.bridgeClassPath = webViewConfiguration.bridgeClassPath;
                    }
                    localBuilder.titleTextColor = webViewConfiguration.titleTextColor;
                    localBuilder.titleBarIconColor = webViewConfiguration.titleBarIconColor;
                    localBuilder.showCloseButton = webViewConfiguration.showCloseButton;

                    localBuilder.statusBarStartColor = webViewConfiguration.statusBarStartColor;
                    localBuilder.statusBarEndColor = webViewConfiguration.statusBarEndColor;
                    localBuilder.statusBarGradientAngle = webViewConfiguration.statusBarGradientAngle;
                    localBuilder.themeTransparent = webViewConfiguration.themeTransparent;

                    localBuilder.adTunnelData = webViewConfiguration.adTunnelData;
                    localBuilder.packageName = webViewConfiguration.packageName;
                    localBuilder.adType = webViewConfiguration.adType;
                    localBuilder.textSelectable = webViewConfiguration.textSelectable;
                    localBuilder.supportZoom = webViewConfiguration.supportZoom;
                    localBuilder.allowFileAccess = webViewConfiguration.allowFileAccess;
                    localBuilder.injectJsUrl = webViewConfiguration.injectJsUrl;
                    localBuilder.pageType = webViewConfiguration.pageType;
                    localBuilder.sourcePage = webViewConfiguration.sourcePage;

                    localBuilder.entrancesClass = webViewConfiguration.entrancesClass;
                    localBuilder.firstEntrance = webViewConfiguration.firstEntrance;
                    localBuilder.secondEntrance = webViewConfiguration.secondEntrance;
                    localBuilder.adId = webViewConfiguration.adId;
                    localBuilder.creativeId = webViewConfiguration.creativeId;
                    localBuilder.tunnel = webViewConfiguration.tunnel;
                    localBuilder.orderItemType = webViewConfiguration.orderItemType;
                    localBuilder.adClickArea = webViewConfiguration.adClickArea;
                    localBuilder.needFinishAnimation = webViewConfiguration.needFinishAnimation;
                    localBuilder.hideBackButton = webViewConfiguration.hideBackButton;
                    localBuilder.adSource = webViewConfiguration.adSource;
                    localBuilder.deliverType = webViewConfiguration.deliverType;

                    localBuilder.negativeFeedback = webViewConfiguration.negativeFeedback;
                    localBuilder.enterAnimation = webViewConfiguration.enterAnimation;
                    localBuilder.exitAnimation = webViewConfiguration.exitAnimation;
                    localBuilder.statusBarColor = webViewConfiguration.statusBarColor;
                    localBuilder.navigationBarColor = webViewConfiguration.navigationBarColor;
                    localBuilder.fullScreenVideo = webViewConfiguration.fullScreenVideo;
                    localBuilder.backgroundColor = webViewConfiguration.backgroundColor;
                    localBuilder.hideNavigationBar = webViewConfiguration.hideNavigationBar;
                    localBuilder.titleBarHeight = webViewConfiguration.titleBarHeight;
                    localBuilder.webViewCacheMode = webViewConfiguration.webViewCacheMode;
                    localBuilder.reportPage = webViewConfiguration.reportPage;
                }

                // The plugin extra check repeats the first branch here, so legacy launches also
                // return to the main page on exit.
                configuration = localBuilder.build();
                String url = ShareUtils.getStringExtra(intent, "plugin_intent_jump_extra");
                if (null != url) {
                    sendEvent(configuration.loadUrl, url);
                    configuration.launchMainPageOnExit = true;
                }
                WebViewHelper.logDebug(TAG, "webViewConfiguration: ", configuration.toString());
            } else if (null != intent.getData()) {
                // Deep-link branch: reads url and routing parameters from the URI query.
                Uri uri = intent.getData();
                String url = null;
                String fromType = null;
                String content = null;
                String action = null;
                String packageName = null;
                String sid = null;
                // getQueryParameter throws UnsupportedOperationException on opaque URIs such as a
                // mailto: form. The catch leaves the remaining fields null, and control continues
                // to the fallback below.
                try {
                    url = uri.getQueryParameter("url");
                    fromType = uri.getQueryParameter("fromType");
                    content = uri.getQueryParameter("content");
                    action = uri.getQueryParameter("deeplink");
                    // A deeplink parameter takes precedence; action is read only when deeplink is
                    // empty.
                    if (TextUtils.isEmpty(action)) {
                        action = uri.getQueryParameter("action");
                    }
                    packageName = uri.getQueryParameter("package");
                    sid = uri.getQueryParameter("sid");

                    // to=0 sets the global BridgeConstants.enabled flag. Nothing in this class
                    // sets it back to false.
                    if ("0".equals(uri.getQueryParameter("to"))) {
                        BridgeConstants.enabled = true;
                    }
                    pendingUrl = url;
                    aiAppTag = uri.getQueryParameter("aiapp");
                    WebViewHelper.logDebug(TAG, "uri=", uri.toString(), "url=", url, "fromType=", fromType,
                            "content=", content, "action=", action, "aiAppLaunchTag=" + aiAppTag);
                } catch (UnsupportedOperationException e) {
                    WebViewHelper.logDebug(TAG, e);
                }

                // Without a url parameter, a URI whose scheme starts with "http" (http or https)
                // becomes the page URL itself. Any other scheme stops the build.
                if (StringUtils.isEmpty(url)) {
                    String urlTemp = uri.getScheme();
                    if (null != urlTemp && urlTemp.startsWith("http")) {
                        url = uri.toString();
                    } else {
                        shouldBuild = false;
                    }
                }
                if (shouldBuild) {
                    //支持打开Web协议
                    if ((!StringUtils.isEmpty(action)
                            && !StringUtils.isEmpty(content))
                            || !StringUtils.isEmpty(packageName)
                            || !StringUtils.isEmpty(sid)) {
                        CommonWebViewConfiguration.Builder localBuilder = new CommonWebViewConfiguration.Builder();
                        localBuilder.disableAutoAddParams = true;
                        localBuilder.haveMoreOperationView = true;
                        localBuilder.titleBarStyle = 3;
                        localBuilder.wndClassName = "QYWebWndClassImpleAll";
                        localBuilder.loadUrl = url;
                        localBuilder.fromDeepLink = true;
                        configuration = localBuilder.build();

                        TaldeNexLayerManager manager = TaldeNexLayerManager.getInstance();
                        // With only action and content, the popup info is updated from them.
                        // Otherwise package and source are registered first and the action is set
                        // on the manager's popupInfo.
                        if (StringUtils.isEmpty(packageName) && StringUtils.isEmpty(sid)) {
                            manager.updatePopupInfo(action, content);
                        } else {
                            manager.updatePackage(this, packageName);
                            manager.setSource(this, sid);
                            manager.popupInfo.setAction(action);
                        }
                    } else {
                        // Without fromType, the configuration has no more-operation view and no
                        // event is sent. With fromType, an event is sent first and the
                        // more-operation view is enabled.
                        if (StringUtils.isEmpty(fromType)) {
                            CommonWebViewConfiguration.Builder localBuilder = new CommonWebViewConfiguration.Builder();
                            localBuilder.disableAutoAddParams = true;
                            localBuilder.titleBarStyle = 3;
                            localBuilder.wndClassName = "QYWebWndClassImpleAll";
                            localBuilder.loadUrl = url;
                            localBuilder.fromDeepLink = true;
                            configuration = localBuilder.build();
                        } else {//添加pingback
                            sendEvent(url, fromType);

                            CommonWebViewConfiguration.Builder localBuilder = new CommonWebViewConfiguration.Builder();
                            localBuilder.disableAutoAddParams = true;
                            localBuilder.haveMoreOperationView = true;
                            localBuilder.titleBarStyle = 3;
                            localBuilder.wndClassName = "QYWebWndClassImpleAll";
                            localBuilder.loadUrl = url;
                            localBuilder.fromDeepLink = true;

                            configuration = localBuilder.build();
                        }
                    }
                    // Reports the launch to the registered host when one exists. The page id comes
                    // from the pageId query parameter, with 5 passed to toInt as the fallback.
                    WebViewHost host = WebContainerManager.INSTANCE.settings;
                    if (host != null) {
                        Uri webViewIntentData = getIntent().getData();
                        host.launchActivity(this, webViewIntentData != null ? StringUtils.toInt(webViewIntentData.getQueryParameter("pageId") , 5) : 5);
                    }
                }
            } else if (!StringUtils.isEmpty(ShareUtils.getStringExtra(intent, "url"))) {
                //url方式
                String url = ShareUtils.getStringExtra(intent, "url");
                // The plain url extra yields a minimal configuration. Unlike the deep-link branch,
                // auto-added parameters are not disabled and fromDeepLink is not set.
                CommonWebViewConfiguration.Builder localBuilder = new CommonWebViewConfiguration.Builder();
                localBuilder.titleBarStyle = 3;
                localBuilder.wndClassName = "QYWebWndClassImpleAll";
                localBuilder.loadUrl = url;
                configuration = localBuilder.build();
            } else if (StringUtils.isEmpty(ShareUtils.getStringExtra(intent, "reg_key"))) {
                // Neither a url nor a reg_key was given. shouldBuild stays true, so
                // initWebContainer still runs, but conf is not replaced.
                configuration = null;
                WebViewHelper.logDebug(TAG, "webViewConfiguration is wrong");
            } else {
                // reg_key carries a JSON whose biz_params hold the page url and display options
                String bizParams = "";
                String extendParams = "";
                String entrancesClass = "";
                String adType;
                String urlTemp;

                // The outer JSON's biz_params value is itself a JSON string. Inside it,
                // biz_params, or biz_dynamic_params as a fallback, holds an &-separated list of
                // key=value entries.
                String regKey = ShareUtils.getStringExtra(intent, "reg_key");
                String url = null;
                try {
                    // parse the JSON format data
                    JSONObject jsonObject = new JSONObject(regKey);
                    urlTemp = jsonObject.optString("biz_params");
                    if (!StringUtils.isEmpty(urlTemp)) {
                        JSONObject object = new JSONObject(urlTemp);

                        bizParams = object.optString("biz_params");
                        if (TextUtils.isEmpty(bizParams)) {
                            bizParams = object.optString("biz_dynamic_params");
                        }
                        String firstEntrance = object.optString("firstEntrance");
                        String secondEntrance = object.optString("secondEntrance");
                        entrancesClass = object.optString("entrancesClass");
                        adType = object.optString("adType");

                        if (!TextUtils.isEmpty(bizParams)) {
                            // Each entry is matched with contains, but the substring offset equals
                            // the key length (4, 14, 22, 23), so each key is expected at the start
                            // of its entry. Example: "url=abc%20def" gives "abc%20def", which is
                            // decoded later to "abc def". A later matching entry overwrites an
                            // earlier one.
                            String[] params = bizParams.split("&");
                            for (String parameter : params) {
                                if (parameter.contains("url=")) {
                                    url = parameter.substring(4, parameter.length());
                                }
                                if (parameter.contains("_frd=")) {
                                    parameter.substring(5, parameter.length());
                                }
                                if (parameter.contains("immersionType=")) {
                                    immersionFlag = "1".equals(parameter.substring(14, parameter.length()));
                                }
                                if (parameter.contains("hideImmersionClosebtn=")) {
                                    hideCloseButton = "1".equals(parameter.substring(22, parameter.length()));
                                }
                                if (parameter.contains("screenOrientationModel=")) {
                                    String model = parameter.substring(23, parameter.length());
                                    // A model that is not a number falls back to -1, which means
                                    // no orientation.
                                    screenOrientation = ShareUtils.toInt(model, -1);
                                }
                            }
                            if (!TextUtils.isEmpty(url)) {
                                extendParams = object.optString("biz_extend_params");
                                if (!StringUtils.isEmpty(extendParams)) {
                                    // Only the first "to=" and the single character after it are
                                    // read. Example: "a=1&to=0" gives to=4 and length 8, which is
                                    // at least 8, so substring(7, 8) is "0" and the bridge flag is
                                    // enabled.
                                    if (extendParams.contains("to=")) {
                                        //第一次出现to的位置
                                        int to = extendParams.indexOf("to=");
                                        if (extendParams.length() >= (to + 4)) {
                                            String toParams = extendParams.substring(to + 3, to + 4);
                                            if ("0".equals(toParams)) {
                                                BridgeConstants.enabled = true;
                                            }
                                        }
                                    }

                                }
                                // Maps the numeric model to the string that the orientation block
                                // below understands. -1 and unknown numbers leave it empty, so the
                                // builder default stays.
                                String screenOrientationModel = "";
                                if (screenOrientation != -1) {
                                    if (screenOrientation == 0) {
                                        screenOrientationModel = "landscape";
                                    } else if (screenOrientation == 1) {
                                        screenOrientationModel = "portrait";
                                    } else if (screenOrientation == 2) {
                                        screenOrientationModel = "sensor";
                                    }
                                }
                                try {
                                    // The page URL arrives percent-encoded inside the biz params
                                    // and is decoded once as UTF-8 before loading.
                                    url = URLDecoder.decode(url, "UTF-8");
                                    CommonWebViewConfiguration.Builder localBuilder = new CommonWebViewConfiguration.Builder();
                                    localBuilder.titleBarStyle = 3;
                                    localBuilder.wndClassName = "QYWebWndClassImpleAll";
                                    localBuilder.firstEntrance = firstEntrance;
                                    localBuilder.secondEntrance = secondEntrance;
                                    localBuilder.entrancesClass = entrancesClass;
                                    localBuilder.adType = adType;
                                    localBuilder.loadUrl = url;
                                    if (!StringUtils.isEmpty(screenOrientationModel)) {
                                        localBuilder.screenOrientation = screenOrientationModel;
                                    }
                                    // The raw biz params string is kept in the configuration when
                                    // non-empty.
                                    if (!StringUtils.isEmpty(bizParams)) {
                                        localBuilder.bizParams = bizParams;
                                    }
                                    configuration = localBuilder.build();
                                } catch (UnsupportedEncodingException e1) {
                                    WebViewHelper.logDebug(TAG, e1);
                                }
                            } else {
                                // A biz params list without a url entry stops the build.
                                shouldBuild = false;
                            }

                        } else {
                            // An empty inner biz_params string also stops the build.
                            shouldBuild = false;
                        }
                    }
                } catch (JSONException e) {
                    WebViewHelper.logDebug(TAG, "注册制调起webView失败，" + e.getMessage());
                }
            }

            // conf is replaced only by a non-null configuration. Otherwise initWebContainer runs
            // with the conf it already had.
            if (shouldBuild) {
                if (configuration != null) {
                    conf = configuration;
                    WebViewHelper.logInfo("QYWebDependent", "WebViewConfiguration = ", configuration.toString());
                }

                initWebContainer();
            }
        }

        // The receiver listens for local, in-process broadcasts of the share result and is
        // unregistered in onDestroy.
        shareReceiver = new WxShareResultReceiver();
        IntentFilter shareFilter = new IntentFilter();
        shareFilter.addAction("com.iqiyi.action.ACTION_WEIXIN_SHARE_RESULT");
        // Register the local broadcast of the share result.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, shareFilter);

        // Orientation rules: an empty value forces portrait unless system auto-rotate is on,
        // "portrait" and "landscape" are forced, and "sensor" applies only when auto-rotate is on.
        // Any other string is ignored. Each call is skipped when the requested orientation already
        // matches.
        if (configuration != null) {
            if (panel != null) {
                String orientation = configuration.screenOrientation;
                int isAutoRoute = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                boolean isAutoRotation = (isAutoRoute == 1);
                if (StringUtils.isEmpty(orientation)) {
                    if (!isAutoRotation && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else if (orientation.equals("portrait")) {
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else if (orientation.equals("landscape")) {
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else if (orientation.equals("sensor")) {
                    if (isAutoRotation && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }

                // Sets up the initial chrome once the panel exists. onProgressChanged repeats this
                // as pages load.
                goBack3();

                // Attaches the helper as the listener of the panel's existing client. If the panel
                // has no client, nothing is attached.
                if (configuration.useClientListener) {
                    if (webViewClientHelper == null) {
                        webViewClientHelper = new CustomWebViewClient();
                    }
                    app.webcontainer.CustomWebViewClient preWebViewClient = panel != null ? panel.getWebViewClient() : null;
                    if (preWebViewClient != null) {
                        app.webcontainer.CustomWebViewClient current = panel != null ? panel.getWebViewClient() : null;
                        current.listener = webViewClientHelper;
                    }
                }
            }
        }

        //pingback
        if (TextUtils.isEmpty(fvSource)) {
            // Without fvSource, a QosEvent of type 22 for the webview page goes through the shared
            // dispatcher.
            QosEvent qosEvent = new QosEvent();
            qosEvent.type = "22";
            qosEvent.page = "webview";
            PingbackDispatcher.getInstance().deliver(this, qosEvent);
        } else {
            // With fvSource, the same type 22 pingback is built by hand so it can carry v_fv.
            // rseat, block and position are sent empty, and pu is empty when there is no login
            // response.
            String params;
            String t;
            String _fvSource = fvSource;
            StringBuilder sb;
            // The user info comes from the passport module through its data request bean. It is
            // needed only to fill the pu parameter.
            UserInfo user = (UserInfo) org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));

            t = "22";
            sb = new StringBuilder("http://msg.pingback.example/v5/alt/act?");
            params = "";

            sb.append("t=").append(t).append("&").append("bstp=").append("0");
            sb.append("&").append("p1=").append(DeviceProfile.getVariantCode(this));
            sb.append("&").append("u=").append(StringUtils.encode(QyContext.getQiyiId(this)));
            sb.append("&").append("pu=").append(user.getLoginResponse() == null ? "" : user.getLoginResponse().getUserId());
            sb.append("&").append("v=").append(QyContext.getClientVersion(this));
            sb.append("&").append("mkey=").append(QyContext.getMkey());
            sb.append("&").append("rseat=").append(params);
            sb.append("&").append("block=").append(params);
            sb.append("&").append("position=").append(params);
            sb.append("&").append("rpage=").append("webview");
            sb.append("&").append("stime=").append(System.currentTimeMillis());
            sb.append("&").append("de=").append(QyContext.getSessionId(QyContext.getAppContext()));
            sb.append("&").append("hu=").append(VipChecker.resolveVipLevel());
            sb.append("&").append("qyidv2=").append(QyContext.getQiyiIdV2(QyContext.getAppContext()));
            sb.append("&").append("mod=").append(AreaConfig.getRegionTag());
            sb.append("&").append("v_fv=").append(_fvSource);

            String url = sb.toString();

            Pingback pb = Pingback.obtainDefault();
            pb.setUrl(url);
            // Default parameters are turned off because this query already carries the common
            // fields appended above.
            pb.addDefaultParams = false;
            pb.send();
        }

        // Register the scan result receiver
        if (scanReceiver != null) {
            // scanReceiver is assigned at declaration, so it is registered here. Registration and
            // removal both use the application-context local broadcast manager.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.velreren.video.scan.result.action");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(scanReceiver, filter);
        }

        WebViewHelper.logDebug("DEBUGCommonWebView", "CommonWebView");

        // Night mode is applied last, after the container views exist.
        NightModeUtils.applyNightMode(this);
    }

    /**
     * Turns a scan-result broadcast into onActivityResult(REQ_SCAN, RESULT_OK, intent). Broadcasts
     * with a null intent, null action or another action are ignored.
     */
    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("com.velreren.video.scan.result.action")) {
                    CommonWebView.this.onActivityResult(REQ_SCAN, Activity.RESULT_OK, intent);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Both receivers are removed before super.onDestroy. The current web view URL is read
        // first, while the web view still exists.
        WebViewHelper.logInfo(TAG, "onDestroy begin");
        if (shareReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
        }
        if (scanReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(scanReceiver);
        }

        String url = getCurrentWebview() != null ? getCurrentWebview().getUrl() : null;
        if (DebugLog2.enabled) {
            WebViewHelper.logDebug(TAG, "notifyTrafficIfNeed url: " + url);
        }
        if (!TextUtils.isEmpty(url)) {
            url.contains("/common/flow_select.html?");
        }

        super.onDestroy();
        WebViewHelper.logInfo(TAG, "onDestroy end");
    }

    /**
     * Hides the layer shown in onResume, so it does not stay up while the page is in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        TaldeNexLayerManager.getInstance().hideLayer(false);
        WebViewHelper.logInfo(TAG, "onPause");
    }

    /**
     * The base class handles the result first. Because of the early return, the container
     * manager's result listener is notified only when a permissionCallback was pending, and that
     * callback is cleared after one use.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null == permissionCallback) return;
        ((PhoneSubscribeMarketing.PermissionCallback) permissionCallback).onRequestPermissionsResult(requestCode, permissions, grantResults);

        permissionCallback = null;

        ActivityResultListener callback = WebContainerManager.INSTANCE.resultListener;
        if (callback != null) {
            callback.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each resume installs a new ContextHolder as the layer's dismiss listener, with rpage
     * "webview" and the current popup source id, or an empty string when there is no popupInfo. It
     * then shows the layer.
     */
    @Override
    public void onResume() {
        super.onResume();
        TaldeNexLayerManager taldeNexLayerManager = TaldeNexLayerManager.getInstance();
        ContextHolder contextHolder = new ContextHolder(this);
        contextHolder.rpage = "webview";

        BackPopupInfo popupInfo = taldeNexLayerManager.popupInfo;
        String source = popupInfo != null ? popupInfo.sourceId : "";
        contextHolder.source = source;
        taldeNexLayerManager.dismissListener = contextHolder;
        taldeNexLayerManager.show(this, "Webview");
        WebViewHelper.logInfo(TAG, "onResume");

        // Example: on the first resume, pendingUrl "x" and a null swanUrl differ, so "x" is
        // forwarded. On later resumes swanUrl is "x", so forwarding is skipped.
        if ("1".equals(aiAppTag)) {
            if (!StringUtils.isEqual(pendingUrl, swanUrl)) {
                forwardToSwan2(pendingUrl);
            }
        }
    }

    /**
     * When pendingFlag is set, back does not navigate. It answers the bridge agent's stored JS
     * callback with buildResult(null, 1) and clears the flag, so the next back press goes through
     * the base class.
     */
    @Override
    public void goBack2(Boolean isEnable) {
        WebBridgeAgent agent;
        JsCallback callback;
        if (pendingFlag) {
            agent = WebBridgeAgent.InstanceHolder.instance;
            callback = agent.jsCallback;
            if (callback != null) {
                callback.respond(agent.buildResult((JSONObject) null, 1), true);
            }
            pendingFlag = false;
        } else {
            super.goBack2(isEnable);
        }
    }

    /**
     * Set by setTitleBarMode and consumed by the next goBack2 call.
     */
    public boolean pendingFlag;

    /**
     * true makes the next back action report to JavaScript instead of navigating.
     */
    @Override
    public void setTitleBarMode(boolean usePendingMode) {
        pendingFlag = usePendingMode;
    }

    /**
     * Forwards progress to a progress-aware title bar and to the delegate. It then calls goBack3
     * so the immersive or normal chrome follows the URL and back history as each load advances.
     */
    @Override
    public void onProgressChanged(QYWebviewCorePanel corePanel, int progress) {
        if (navigation instanceof ProgressAwareTitleBar) {
            ((ProgressAwareTitleBar) navigation).onProgressChanged(this, progress);
        }
        if (delegate != null) {
            delegate.onCode(this, progress);
        }
        goBack3();
    }

    /**
     * Receives the share result code from the wx_share_res extra. -1, whether the default or the
     * value when extras fail to unparcel, means no result. Otherwise it loads a javascript: URL.
     * Example: code 0 loads "javascript:jsBridgeInterface('status:share',0)".
     */
    public class WxShareResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int statusCode = -1;
            if (intent != null) {
                try {
                    statusCode = intent.getIntExtra("wx_share_res", -1);
                } catch (RuntimeException ignored) {
                }
            }
            WebViewHelper.logDebug(TAG, "WXShareResultReceiver:", statusCode);
            if (statusCode != -1) {
                String result = "javascript:jsBridgeInterface('status:share'," + statusCode + ")";

                if (null != getCurrentWebview()) {
                    panel.loadUrlWithOutFilter(result);
                }
            }
        }
    }

    /**
     * True only when the panel and its URL are non-null and the URL contains "hideNav=1" anywhere.
     * goBack3, setupImmersiveBar and onConfigurationChanged use it to keep the title bar hidden.
     */
    public final boolean isNavHidden(QYWebviewCorePanel corePanel) {
        return corePanel != null && corePanel.getURL() != null && corePanel.getURL().contains("hideNav=1");
    }
}
