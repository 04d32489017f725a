/*
 * Hosts a web page in an activity. On create it reads a container configuration from the launching
 * intent and builds a status bar view, a navigation bar and a web panel inside layouts supplied by
 * the base activity. It then colours them and loads a normalised, optionally rewritten URL. A
 * plugin chosen from the configuration receives attach, configuration, progress and page-start
 * events, while the panel reports title, progress and page events back through the panel callback
 * methods. Back presses and the navigation's finish button both run goBack2, which walks the web
 * history before leaving or routing to the main page; the lifecycle methods forward to the panel,
 * the callback agent and shared singletons, and keep a static weak reference set only while
 * resumed.
 */
package com.iqiyi.webcontainer.interactive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.baseline.activity.BaseLineWebActivity;
import com.iqiyi.webview.container.DoNotUseOldContainerCompat;
import com.iqiyi.webview.webcore.BridgeImpl;
import com.iqiyi.webview.widget.WebNavigation;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.event.passport.UserTracker;
import org.velreren.video.router.annotation.RouterMap;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import app.web.container.delegate.BridgerAgentCallback;
import app.webcontainer.popup.HostBridge;
import app.webcontainer.popup.WebContainerManager;
import app.emptyview.EmptyPageLayout;
import app.ondemand.WebViewOnDemandInitializer;
import app.webcontainer.ContainerEventListener;
import app.webcontainer.ContainerPlugin;
import app.webcontainer.PluginRegistry;
import app.webcontainer.UserLoginReloadTracker;
import app.webcontainer.calendar.FeedbackObservers;
import app.webcontainer.calendar.WebAction;
import app.webcontainer.calendar.WebActionHelper;
import app.webcontainer.calendar.WebviewBusinessUtil;
import app.webcontainer.menu.ShareMenuController;
import app.webcontainer.menu.WebPanelHolder;
import app.webcontainer.timing.BridgeWebView;
import app.web.container.core.BridgerBundle;
import app.jsbridge.config.BridgeConstants;
import app.lifecycle.RequestFragment;
import app.web.res.WebviewDrawableIds;
import share.util.ShareUtils;
import app.util.StringUtils;
import log.core.DebugLog2;
import app.io.files.FileUtils2;
import webview.util.WebViewHelper;
import app.login.finger.FingerLoginHelper;
import lorlelio.LorleLio;
import fingerprint.core.FingerPrintUtils;

@RouterMap("iqiyi://router/qy_web_container")
public class QYWebContainer extends BaseLineWebActivity implements QYWebviewCorePanel.PanelCallback {

    /**
     * Set in onResume and cleared in onPause and onStop, so it points at a container only while
     * that container is in the foreground; being weak, it does not keep a destroyed activity
     * reachable.
     */
    public static WeakReference<QYWebContainer> currentInstance;

    /**
     * Returns null both when no container is resumed and when the referenced activity has already
     * been collected.
     */
    public static QYWebContainer getCurrent() {
        if (currentInstance == null) {
            return null;
        }
        return currentInstance.get();
    }

    /**
     * Filled in initWebContainer from the intent extra, or a default instance. Several fields
     * carry other meanings here: title holds the URL, subtitle the navigation title, textColor the
     * navigation background and orientation the title colour.
     */
    public QYWebContainerConf conf = null;
    /**
     * Plugin built in initWebContainer; it receives attach, configuration, progress and page-start
     * events and is dropped in onDestroy.
     */
    public ContainerPlugin delegate = null;
    public QYWebCustomNav navigation2 = null;
    public View customNavigationBar = null;
    public FrameLayout customViewContainer = null;
    public FrameLayout customViewFrame = null;
    /**
     * panelContainer, customViewContainer and rootLayout2 alias the base activity's contentLayout,
     * rootLayout and barContainer, and are assigned before any view is added to them.
     */
    public LinearLayout panelContainer = null;
    public LinearLayout rootLayout2 = null;
    public QYWebviewCorePanel panel = null;
    /**
     * URL derived from conf.title, normalised to an http or https scheme, then optionally
     * rewritten and routed through the external-URL confirmation page.
     */
    public String url2;
    /**
     * Copied from conf.fullScreen before navigation is built, and passed to every navigation bar
     * this class creates.
     */
    public boolean shouldLockTitle = false;
    public LinearLayout contentLayout2;
    public boolean reserved = false;
    public boolean isCoreReady = false;
    /**
     * Records whether the last goBack2 came from the back key (true) or the finish button (false);
     * it is only written here.
     */
    public boolean goBackRequested = false;
    /** Whether the page may be shared; the page's hide-menu call turns it off, show-menu back on. */
    public boolean shareEnabled = true;
    public BridgerAgentCallback callbackAgent;
    public UserTracker userTracker;


    public QYWebContainer() {

    }

    /**
     * Chooses navigation by conf.version. Versions 1 to 4 create the navigation bar, and 3 and 4
     * also attach the plugin and may give it the popup background. Version 5 with a plugin clears
     * any custom bar, and other versions build no bar. It must run after rootLayout2 is assigned,
     * since createNavigation adds the bar to it.
     */
    public void configureNavigation() {
        switch (this.conf.version) {
            case 1:
            case 2: {
                this.createNavigation();
                break;
            }
            case 3:
            case 4: {
                this.createNavigation();
                if (this.delegate != null) {
                    this.delegate.onAttach(this);
                    if (this.conf instanceof CommonWebViewConfiguration) {
                        if (((CommonWebViewConfiguration) this.conf).usePopupBackground) {
                            this.delegate.onBackgroundSet(getResources().getDrawable(WebviewDrawableIds.main_search_bar_plus_popup_bg));
                        }
                    }
                }
                break;
            }
            default: {
                // Version 5 lands here as well, so it gets no navigation bar of its own.
                if (this.delegate == null || this.conf.version != 5) break;
                this.customNavigationBar = null;
            }
        }

        // The close button exits the whole page, unlike the finish button, which steps back
        // through web history first.
        if (this.navigation2 != null && this.navigation2.getCloseButton() != null) {
            this.navigation2.getCloseButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    QYWebContainer.this.exitPage();
                }
            });
        }
    }

    /**
     * Null until the panel exists, and also when building it failed.
     */
    public BridgeWebView getCurrentWebview() {
        return this.panel != null ? this.panel.getWebview() : null;
    }

    /**
     * Runs from onCreate in a fixed order: configuration, layout aliases, plugin, views, colours,
     * panel configuration, URL preparation and finally loading. A failure while building the views
     * finishes the activity and skips the rest of the labelled block, but the URL steps after it
     * still run.
     */
    public void initWebContainer() {
        CommonWebViewConfiguration conf;
        // Keeps a configuration already set, otherwise reads the intent extra, otherwise falls
        // back to a default instance.
        if (this.conf == null && (this.conf = ShareUtils.getParcelableExtra(this.getIntent(), "_$$_navigation")) == null) {
            this.conf = new QYWebContainerConf();
        }
        // Orientation is applied only when the intent carries the extra; 1, 0 and 4 are the
        // Android portrait, landscape and sensor orientation constants.
        if ((conf = ShareUtils.getParcelableExtra(this.getIntent(), "_$$_navigation")) != null) {
            try {
                if (conf.lockPortrait || "portrait".equals(conf.screenOrientation)) {
                    this.setRequestedOrientation(1);
                } else if ("landscape".equals(conf.screenOrientation)) {
                    this.setRequestedOrientation(0);
                } else {
                    this.setRequestedOrientation(4);
                }
            } catch (Throwable t) {
                // A failure to set the orientation is only logged and setup continues.
                WebViewHelper.logWithTag("QYWebDependent", "fail to set orientation");
            }
        }
        WebViewHelper.logInfo("QYWebDependent", "mConf = " + this.conf.toString());
        this.shouldLockTitle = this.conf.fullScreen;
        this.customViewContainer = this.rootLayout;
        this.panelContainer = this.contentLayout;
        this.rootLayout2 = this.barContainer;
        // The plugin class is looked up in the registry by conf.shareTitle. Only when nothing is
        // registered is conf.shareContent tried as a class name; it is loaded without
        // initialisation and instantiated only if it is a ContainerPlugin.
        Class klass = PluginRegistry.getInstance().plugins.get(this.conf.shareTitle);
        Object plugin = null;
        if (klass != null) {
            try {
                // newInstance needs an accessible no-argument constructor; failures are logged and
                // leave plugin null, so no delegate is set.
                plugin = klass.newInstance();
            } catch (IllegalAccessException e) {
                WebViewHelper.logException("QYWebDependent", e);
            } catch (InstantiationException e) {
                WebViewHelper.logException("QYWebDependent", e);
            }
        } else {
            try {
                if (this.conf != null && this.conf.shareContent != null) {
                    Class<?> pluginClass = Class.forName(this.conf.shareContent, false, QYWebContainer.class.getClassLoader());
                    if (ContainerPlugin.class.isAssignableFrom(pluginClass)) {
                        plugin = pluginClass.newInstance();
                    }
                }
            } catch (IllegalAccessException e) {
                WebViewHelper.logException("QYWebDependent", e);
            } catch (InstantiationException e) {
                WebViewHelper.logException("QYWebDependent", e);
            } catch (ClassNotFoundException ex) {
                WebViewHelper.logException("QYWebDependent", ex);
            }
        }
        // Only a ContainerPlugin becomes the delegate, and it is given this activity as its
        // context.
        if (plugin instanceof ContainerPlugin) {
            delegate = (ContainerPlugin) plugin;
            delegate.context = this;
        }
        setupViews:
        {
            try {
                // The status bar view goes into rootLayout2 first, so the navigation bar added by
                // configureNavigation sits below it.
                this.contentLayout2 = (LinearLayout) createStatusBarView();
                this.rootLayout2.addView(this.contentLayout2);
                this.rootLayout2.setBackgroundColor(Color.parseColor("#191C21"));
                this.configureNavigation();
                // A panel held by WebPanelHolder is reused instead of creating a new one. It is
                // detached from its old parent first, because a view that still has a parent
                // cannot be added to another layout.
                QYWebviewCorePanel savedPanel = WebPanelHolder.INSTANCE.panel;
                if (savedPanel != null) {
                    if (savedPanel.getParent() != null) {
                        ((ViewGroup) savedPanel.getParent()).removeView(savedPanel);
                    }
                    this.panel = savedPanel;
                    this.panel.setHostActivity(this, null);
                } else {
                    this.panel = new QYWebviewCorePanel(this, null, getBridgeBuilder());
                }
                this.panel = this.panel;
                // The empty-page layout is installed as the panel's UI delegate only when
                // WebContainerManager has no holder; errors here are logged and do not stop setup.
                if (WebContainerManager.INSTANCE.holder == null) {
                    EmptyPageLayout emptyLayout = new EmptyPageLayout();
                    try {
                        emptyLayout.createView(this);
                        emptyLayout.listener = emptyLayout.defaultListener;
                        panel.setUiDelegate(emptyLayout);
                    } catch (Exception e) {
                        WebViewHelper.logDebug("QYWebDependent", "基线EmptyPage 设置错误 ");
                    }
                }
            } catch (Throwable t) {
                // Any failure building the views finishes the activity and leaves the labelled
                // block.
                FingerPrintUtils.logThrowable(t);
                this.finish();
                break setupViews;
            }
            // -1 is MATCH_PARENT; with weight 1 the panel takes the space left in panelContainer.
            this.panel.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0f));
            this.panel.mCallback = this;
            this.panelContainer.addView(this.panel);
            // Hidden full-size frame beside the panel; goBack2 checks its visibility to decide
            // whether back should hide a custom view.
            this.customViewFrame = new FrameLayout(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            this.customViewFrame.setLayoutParams(params);
            this.customViewFrame.setVisibility(View.GONE);
            this.panelContainer.addView(this.customViewFrame);
            if (this.navigation2 != null) {
                this.navigation2.setBackgroundColor(Color.parseColor("#191C21"));
                // A navBgColor parameter in the URL overrides the navigation background. For a
                // title ending in navBgColor=ff0000&a=1, the value up to the ampersand gives
                // #ff0000; an unparseable value keeps #191C21.
                if (!TextUtils.isEmpty(this.conf.title) && this.conf.title.contains("navBgColor=")) {
                    String navBgValue = this.conf.title.substring(this.conf.title.indexOf("navBgColor=") + "navBgColor=".length());
                    int ampIndex = navBgValue.indexOf('&');
                    String colorString = "#" + (ampIndex >= 0 ? navBgValue.substring(0, ampIndex) : navBgValue);
                    int navBgColor = Color.parseColor("#191C21");
                    try {
                        if (!TextUtils.isEmpty(colorString)) {
                            navBgColor = Color.parseColor(colorString);
                        }
                    } catch (IllegalArgumentException e) {
                        // invalid color, keep the default
                    }
                    // The parsed colour is stored in conf.textColor, the field used as the
                    // navigation background below.
                    this.conf.textColor = navBgColor;
                }
                if (this.conf != null && this.navigation2 != null) {
                    // conf.subtitle is the title text, conf.textSize its size in dp and
                    // conf.orientation the title colour.
                    this.navigation2.setTitleText(this.conf.subtitle);
                    this.navigation2.setTitleTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    this.navigation2.setTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, this.conf.textSize);
                    this.navigation2.setTitleColor(this.conf.orientation);
                    this.navigation2.setBackgroundColor(this.conf.textColor);
                }
            }
            if (this.conf != null && this.conf instanceof CommonWebViewConfiguration) {
                CommonWebViewConfiguration config = (CommonWebViewConfiguration) this.conf;
                // In immersive mode the navigation background comes from conf.textColor, but falls
                // back to #191C21 when that is rgb(25,25,25), white or transparent.
                if (config.immersiveNavigation) {
                    if (navigation2 != null) {
                        int bgColor = this.conf.textColor;
                        if (bgColor == Color.rgb(25, 25, 25) || bgColor == Color.WHITE || bgColor == Color.TRANSPARENT) {
                            bgColor = Color.parseColor("#191C21");
                        }
                        if (navigation2 != null) {
                            navigation2.setBackgroundColor(bgColor);
                        }

                        int titleColor = this.conf.orientation;
                        if (titleColor == Color.WHITE || bgColor == Color.WHITE || bgColor == Color.TRANSPARENT) {
                            titleColor = Color.parseColor("#FFFFFF");       // Default: White
                        }
                        if (navigation2 != null) {
                            navigation2.setTitleColor(titleColor);
                        }

                        // A gradient is drawn only when both end colours are non-zero, so a fully
                        // transparent end colour disables it.
                        if (config.gradientStartColor != 0 && config.gradientEndColor != 0) {
                            if (navigation2 != null) {
                                int fromColor = config.gradientStartColor;
                                int toColor = config.gradientEndColor;
                                int dColor = 0;

                                // The bar's own background is set to 0 and the gradient goes on
                                // rootLayout2, its parent, so the gradient shows behind the bar.
                                navigation2.setBackgroundColor(dColor);
                                navigation2.showBottomLine(false);

                                // tint the navigation icons
                                int colorFilter = config.navIconColor;
                                // Share and more icons exist only on a ShareMenuController plugin,
                                // and each is tinted only when present.
                                if (delegate instanceof ShareMenuController) {

                                    if (((ShareMenuController) delegate).shareIcon != null) {
                                        ((ShareMenuController) delegate).shareIcon.setColorFilter(colorFilter);
                                    }

                                    if (((ShareMenuController) delegate).moreIcon != null) {
                                        ((ShareMenuController) delegate).moreIcon.setColorFilter(colorFilter);
                                    }
                                }

                                navigation2.setImageViewColorFilter(navigation2.getCloseButton(), colorFilter);
                                navigation2.setImageViewColorFilter(navigation2.getFinishButton(), colorFilter);

                                // Only a white-to-white gradient brings the bottom line back.
                                if (fromColor == Color.WHITE && toColor == Color.WHITE) {
                                    navigation2.showBottomLine(true);
                                }

                                // -1: derive the status bar style from the gradient start color
                                int statusBarTextColor = config.statusBarTextColor;
                                if (statusBarTextColor == -1) {
                                    // A dark start colour gives the false form and a light one the
                                    // true form with 0.2. A value of 1 forces the true form, and
                                    // any other value except -1 gives the false form.
                                    if (this.isDarkColor(fromColor)) {
                                        setImmersiveStatusBar(this, 16, false, 0.0f);
                                    } else {
                                        setImmersiveStatusBar(this, 16, true, 0.2f);
                                    }
                                } else if (statusBarTextColor == 1) {
                                    setImmersiveStatusBar(this, 16, true, 0.2f);
                                } else {
                                    setImmersiveStatusBar(this, 16, false, 0.0f);
                                }

                                int[] colors = new int[]{fromColor, toColor};
                                GradientDrawable dG = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                                dG.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                                // 设置背景
                                this.rootLayout2.setBackground(dG);
                            }
                        } else {
                            setImmersiveStatusBar(this, 16, false, 0.0f);
                        }
                    } else {
                        setImmersiveStatusBar(this, 16, false, 0.0f);
                    }
                }
            } else {
                // Without a CommonWebViewConfiguration, the navigation bar gets the default dark
                // colour and the false status bar form.
                if (navigation2 != null) {
                    navigation2.setBackgroundColor(Color.parseColor("#191C21"));
                    setImmersiveStatusBar(this, 16, false, 0.0f);
                }
            }
            // The panel receives the configuration. The plugin is then told of it together with
            // the panel's bridger bundle, or the shared instance when that is null.
            if (this.panel != null) {
                this.panel.conf((QYWebContainerConf) this.conf);
                BridgerBundle bridgerBundle = this.panel.mQYWebviewCoreBridgerBundle;
                if (this.delegate != null) {
                    if (bridgerBundle == null) {
                        bridgerBundle = BridgerBundle.getInstance();
                    }
                    this.delegate.onConfigChanged(this, this.conf, bridgerBundle);
                }
            }
        }
        if (this.panel != null && this.conf instanceof CommonWebViewConfiguration) {
            this.panel.setWebViewConfiguration((CommonWebViewConfiguration) this.conf);
        }

        // url2 is first set to conf.title, and is reported before and after each transformation.
        FingerLoginHelper.reportWebPageInfo("from Conf", this.url2 = this.conf.title);
        this.url2 = TextUtils.isEmpty(this.url2) ? "" : (!this.url2.startsWith("http://") && !this.url2.startsWith("https://") ? (!this.url2.toLowerCase().startsWith("http://") && !this.url2.toLowerCase().startsWith("https://") ? "http://" + this.url2 : (TextUtils.isEmpty(url2) ? "" : (url2.toLowerCase().startsWith("http://") ? url2.replace(url2.substring(url2.toLowerCase().indexOf("http://"), url2.toLowerCase().indexOf("http://") + "http://".length()), "http://") : (url2.toLowerCase().startsWith("https://") ? url2.replace(url2.substring(url2.toLowerCase().indexOf("https://"), url2.toLowerCase().indexOf("https://") + "https://".length()), "https://") : url2)))) : this.url2);
        FingerLoginHelper.reportWebPageInfo("after Extend", this.url2);

        // The business rewrite is skipped only when skipUrlRewrite is set.
        if (this.conf instanceof CommonWebViewConfiguration && !((CommonWebViewConfiguration) this.conf).skipUrlRewrite) {
            url2 = WebviewBusinessUtil.rewriteUrl(url2);
        }

        // With checkExternalUrl set, the URL may be replaced by the confirmation page URL built in
        // addPrefixForExternalUrl.
        if (this.conf instanceof CommonWebViewConfiguration && ((CommonWebViewConfiguration) this.conf).checkExternalUrl) {
            url2 = addPrefixForExternalUrl(url2);
        }

        FingerLoginHelper.reportWebPageInfo("after addParams", this.url2);
        // Loading happens here only when deferLoadUrl is off and WebPanelHolder holds no panel;
        // the special user agent is set right after loadUrl.
        if (this.conf instanceof CommonWebViewConfiguration && this.panel != null && !((CommonWebViewConfiguration) this.conf).deferLoadUrl) {
            if (WebPanelHolder.INSTANCE.panel == null) {
                this.panel.loadUrl(url2);
                this.panel.setAPPSpecialUA();
            }
        }

        if (this.conf instanceof CommonWebViewConfiguration) {
            // Scrolling is turned off only when scrollEnabled is false; otherwise the webview's
            // own setting is left alone.
            if (!((CommonWebViewConfiguration) this.conf).scrollEnabled) {
                setScrollEnabled(false);
            }
        }
    }

    /**
     * Builds the navigation bar, tinting it with the host bridge's default mode when that is
     * non-zero. Its finish button is wired to goBack2(false), and the bar is appended to
     * rootLayout2, which must already be set.
     */
    public final void createNavigation() {
        HostBridge hostBridge = WebContainerManager.INSTANCE.hostBridge;
        int displayMode;
        if (hostBridge != null && hostBridge.getDefaultMode() != 0) {
            displayMode = hostBridge.getDefaultMode();
        } else {
            displayMode = 0;
        }
        QYWebCustomNav navigation = new QYWebCustomNav(this);

        navigation.init(getBridge());
        if (displayMode != 0) {
            navigation.setBackgroundColor(displayMode);
        }
        navigation.setShouldLockTitle(this.shouldLockTitle);
        navigation2 = navigation;
        if (navigation2.getFinishButton() != null) {
            navigation2.getFinishButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QYWebContainer.this.goBack2(false);
                }
            });
        }
        rootLayout2.addView(this.navigation2);
    }

    /**
     * Hides the soft keyboard from the current webview before finishing.
     */
    public void exitPage() {
        hideSoftInput(getCurrentWebview());
        this.finish();
    }

    /**
     * These four panel callbacks only log; the container builds its own bars in initWebContainer.
     */
    @Override
    public void addNavigationBar2(ViewGroup container) {
        WebViewHelper.logInfo("QYWebDependent", "addNavigationBar(): ");
    }

    @Override
    public void addProgressBar2(ViewGroup container) {
        WebViewHelper.logInfo("QYWebDependent", "addProgressBar(): ");
    }

    @Override
    public void addStatusBar2(ViewGroup container) {
        WebViewHelper.logInfo("QYWebDependent", "addStatusBar(): ");

    }

    @Override
    public void addWebViewCore2(ViewGroup container) {
        WebViewHelper.logInfo("QYWebDependent", "addWebViewCore(): ");
    }

    /**
     * Does nothing while there is no webview.
     */
    public void setScrollEnabled(boolean enabled) {
        if (this.getCurrentWebview() != null) {
            this.getCurrentWebview().setScrollEnable(enabled);
        }
    }

    /**
     * Same construction as createNavigation(), but the bar is returned to the caller, and is
     * neither attached to a layout nor given a finish listener.
     */
    @Override
    public WebNavigation createNavigation(int displayMode) {
        QYWebCustomNav navigation = new QYWebCustomNav(this);
        navigation.init(getBridge());
        if (displayMode != 0) {
            navigation.setBackgroundColor(displayMode);
        }
        navigation.setShouldLockTitle(this.shouldLockTitle);
        return navigation;
    }

    /**
     * Uses perceived brightness with weights 0.299, 0.587 and 0.114. White gives darkness 0
     * (light), and #191C21 gives 1 - 27.67/255 ≈ 0.89 (dark); exactly 0.5 counts as dark.
     */
    public boolean isDarkColor(int color) {
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color
                .green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

    /**
     * Results go to the host bridge, the shared result listener and the panel, each only when
     * present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WebContainerManager.INSTANCE.hostBridge != null) {
            WebContainerManager.INSTANCE.hostBridge.onActivityResult(requestCode, resultCode, data);
        }
        if (WebContainerManager.INSTANCE.resultListener != null) {
            WebContainerManager.INSTANCE.resultListener.onResult(requestCode, resultCode, data);
        }
        if (this.panel != null) {
            this.panel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key passes true, so goBack2 records that it came from the key.
        this.goBack2(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On-demand webview initialisation runs before the container is built; subclasses can skip
        // building by overriding shouldSkipInit.
        WebViewOnDemandInitializer.runOnDemandInitializer();
        if (!shouldSkipInit()) {
            this.initWebContainer();
        }

        // The login tracker is created after init and stopped in onDestroy.
        userTracker = new UserLoginReloadTracker(this);
        DoNotUseOldContainerCompat.setSkipBridgeLifecycleNotificationInCorePanel(this);
    }

    /**
     * Teardown order: the panel, the plugin (notified, then dropped), the navigation, the request
     * fragment, every registered web action, the login tracker, the host bridge, and the base
     * class last.
     */
    @Override
    public void onDestroy() {
        if (this.panel != null) {
            this.panel.destroy();
        }
        if (this.delegate != null) {
            this.delegate.onCreate();
            this.delegate = null;
        }
        this.navigation2 = null;
        if (!this.isDestroyed()) {
            RequestFragment.get(this).release();
        }
        for (WebAction webAction : WebActionHelper.INSTANCE.actions) {
            webAction.onAction();
        }

        if (userTracker != null) {
            userTracker.stopTracking();
        }
        if (WebContainerManager.INSTANCE.hostBridge != null) {
            WebContainerManager.INSTANCE.hostBridge.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cleared before pausing so getCurrent no longer returns a container that has left the
        // foreground.
        currentInstance = null;
        if (this.panel != null) {
            this.panel.onPause();
        }
        if (this.callbackAgent != null) {
            this.callbackAgent.onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.panel != null) {
            this.panel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh weak reference on each resume makes this the current container.
        currentInstance = new WeakReference<>(this);
        if (this.callbackAgent != null) {
            this.callbackAgent.onResume();
        }
        if (this.panel != null) {
            this.panel.onResume();
        }
    }

    @Override
    public void onStart() {
        // The panel's bridge is handed to the base activity before super.onStart runs.
        if (this.panel != null) {
            this.setBridge(this.panel.getOrCreateBridge());
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        currentInstance = null;
        if (this.callbackAgent != null) {
            this.callbackAgent.onStop();
        }
        super.onStop();
    }

    public void setCustomNavigationBar(View navigationBar) {
        this.customNavigationBar = navigationBar;
    }

    /**
     * Hook for subclasses; returning true makes onCreate skip initWebContainer.
     */
    public boolean shouldSkipInit() {
        return false;
    }

    /**
     * Steps back through web history when possible; without a panel it simply finishes. Otherwise
     * it notifies feedback observers with 2 and leaves in the first matching way: a page-finished
     * flag routes to the main page with KEY_PAGE_ID 0; backToMainPage routes there without a
     * transition animation; a visible custom-view frame is hidden; or else the activity finishes.
     */
    public void goBack2(Boolean isKeyCode) {
        goBackRequested = isKeyCode;

        WebViewHelper.logDebug("QYWebDependent", "shouldGoBack");
        if (null == panel) {
            finish();
            return;
        }

        if (panel.isCanGoBack()) {
            panel.goBack();
        } else {
            FeedbackObservers.INSTANCE.notifyObservers(2);

            // The flag is reset before routing, so only one back press takes this path each time
            // the flag is set.
            if (BridgeConstants.sPageFinished) {
                BridgeConstants.sPageFinished = false;
                WebViewHelper.logDebug("QYWebDependent", "back to mainActivity");
                QYIntent intent = new QYIntent("iqiyi://router/main_page");
                intent.withParams("KEY_PAGE_ID", 0);
                ActivityRouter.getInstance().start(this, intent);
                return;
            }

            if (conf != null && conf instanceof CommonWebViewConfiguration && ((CommonWebViewConfiguration) conf).backToMainPage) {
                QYIntent qyIntent = new QYIntent("iqiyi://router/main_page");
                ActivityRouter.getInstance().start(this, qyIntent);
                this.overridePendingTransition(0, 0);
            } else if (customViewFrame.getVisibility() == View.VISIBLE) {
                (this.panel != null ? this.panel.getWebChromeClient() : null).onHideCustomView();
            } else {
                finish();
            }
        }

    }

    /**
     * Forwards the title only to a custom navigation bar that is a ContainerEventListener.
     */
    @Override
    public void onTitleChange2(QYWebviewCorePanel panel, String title) {
        if (this.customNavigationBar != null && this.customNavigationBar instanceof ContainerEventListener) {
            ((ContainerEventListener) this.customNavigationBar).onMessageReceived(this, title);
        }
    }

    /**
     * Progress reaches both the custom bar, when it listens, and the plugin.
     */
    @Override
    public void onProgressChanged(QYWebviewCorePanel view, int newProgress) {
        if (this.customNavigationBar instanceof ContainerEventListener) {
            ((ContainerEventListener) this.customNavigationBar).onCodeReceived(this, newProgress);
        }
        if (this.delegate != null) {
            this.delegate.onCode(this, newProgress);
        }
    }

    @Override
    public void onPageStart2(QYWebviewCorePanel view, WebView webview, String url, Bitmap favicon) {
        if (this.delegate != null) {
            this.delegate.onPageStarted(view, webview, url, favicon);
        }
    }

    /**
     * The close button shows whenever there is history to go back to. On the first page it follows
     * the showCloseButton setting, which counts as false for other configuration types.
     */
    @Override
    public void onPageEnd2(QYWebviewCorePanel panel, WebView webview, String url) {
        if (this.panel != null && this.navigation2 != null) {
            if (this.panel.isCanGoBack()) {
                this.navigation2.showCloseButton(true);
            } else {
                this.navigation2.showCloseButton(this.panel != null && this.conf instanceof CommonWebViewConfiguration && ((CommonWebViewConfiguration) this.conf).showCloseButton);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void configBridge(BridgeImpl.Builder builder) {
    }

    /**
     * Reads the external_url_security switch, falling back to a bundled asset JSON, for
     * confirm_page_url and bypass_hosts. A URL whose host matches a bypass entry is returned
     * unchanged: a leading-dot entry matches by suffix, so .x.y matches m.x.y, and other entries
     * must be equal. Any other URL, including one that fails to parse or has no host, is UTF-8
     * encoded into the {{PLACEHOLDER_URL}} slot of the confirm page.
     */
    private String addPrefixForExternalUrl(String pageUrl) {
        String urlString = pageUrl;
        String key = "external_url_security";
        String value = LorleLio.getReader().getSwitch("common_resource", key);
        DebugLog2.debug("WebFusionSwitchHelper", "optValueFromCommonResource : subKey=" + key + " ,value=" + value);
        if (TextUtils.isEmpty(value)) {
            value = FileUtils2.readAsset(QyContext.getAppContext(), "webview_external_url_security.json");
        }
        String logTag = "ExternalUrlSecurityUtils";
        try {
            JSONObject object = new JSONObject(value);
            String confirmPage = object.getString("confirm_page_url");
            JSONArray hostsArray = object.getJSONArray("bypass_hosts");

            ArrayList hosts = new ArrayList<>();
            if (hostsArray != null) {
                for (int i = 0; i < hostsArray.length(); i++) {
                    hosts.add(hostsArray.getString(i));
                }
            }

            // An empty confirm page turns the check off, and the URL is returned as given.
            if (StringUtils.isNotEmpty(confirmPage)) {
                URI uri = null;
                try {
                    uri = new URI(urlString);
                } catch (URISyntaxException e) {
                    WebViewHelper.logWithTag(logTag, "parseUrl failed for ", urlString, e);
                }
                boolean match = false;
                if (uri != null && StringUtils.isNotEmpty(uri.getHost())) {
                    String host = uri.getHost();
                    Iterator iterator = hosts.iterator();

                    while (iterator.hasNext()) {
                        String item = (String) iterator.next();
                        if (item.startsWith(".")) {
                            match = host.endsWith(item);
                        } else {
                            match = host.equals(item);
                        }

                        if (match) {
                            break;
                        }
                    }
                }
                if (!match) {
                    // If encoding fails, the placeholder is filled with an empty string.
                    String encodedUrl = "";
                    try {
                        encodedUrl = URLEncoder.encode(urlString, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        WebViewHelper.logWithTag(logTag, "failed to encode url: ", urlString);
                    }

                    urlString = confirmPage.replace("{{PLACEHOLDER_URL}}", encodedUrl);
                }
            }
        } catch (JSONException e) {
            // Invalid config JSON or a missing key leaves the URL unchanged.
            WebViewHelper.logWithTag(logTag, "failed to parse config: ", value);
        }
        return urlString;
    }
}
