/*
 * Web page activity that builds its own view tree in code and can send the user on to another
 * screen when it closes. onCreate reads display options from the launching intent. It then stacks
 * a status bar spacer, a navigation bar and a thin progress bar above the web view core that the
 * parent WebActivity obtained. Finally it adds the web view, a local-resource cache interceptor,
 * and navigation and progress listeners to the shared bridge builder. The parent only turns that
 * builder into the bridge in onStart, so all of this setup has to finish in onCreate.
 */
package com.iqiyi.webview.baseline.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.webview.container.WebActivity;
import com.iqiyi.webview.core.WebViewCore;
import com.iqiyi.webview.webcore.BridgeImpl;
import com.iqiyi.webview.widget.WebNavigation;
import com.iqiyi.webview.widget.WebNavigationListener;
import com.iqiyi.webview.widget.WebProgressBar;
import com.iqiyi.webview.widget.WebProgressBarListener;

import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.v2.ModuleManager;

import share.util.ShareUtils;
import app.lifecycle.RequestFragment;
import web.bridge.intercept.LocalResourceCacheInterceptor;
import webview.util.WebViewHelper;
import app.identity.IntentRedirect;
import app.theme.NightModeUtils;
import log.core.DebugLog2;
import fingerprint.core.FingerPrintUtils;

public class BaseLineWebActivity extends WebActivity {

    /**
     * Redirect target taken from the launching intent. finish() acts on "0" and on links with the
     * app's custom scheme, and does nothing extra when the value is empty.
     */
    public String url = "";

    public FrameLayout rootLayout;
    public LinearLayout contentLayout;
    public LinearLayout barContainer;
    public LinearLayout statusBar;

    public String navigationTitle;
    public String orientation;
    public WebViewCore webViewCore2;
    public boolean hideNavigation;
    public WebNavigation navigation;
    public int navigationBackground;

    public boolean hideProgressBar;
    public WebProgressBar progressBar;


    /**
     * Falls back to the resources from ShareUtils when the framework returns null.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if(resources == null) {
            resources = ShareUtils.getActivityResources(this);
        }
        return resources;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The parent call must run first, because it obtains the web view core that
        // addWebViewCore2 reads through getWebViewCore().
        super.onCreate(savedInstanceState);
        try {
            WebViewHelper.migrateTvCookies(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        if (intent != null) {
            url = IntentRedirect.getRedirectTarget(intent);
        }

        // The no-title feature has to be requested before the setContentView call below, or the
        // framework throws.
        if (isNotWrapped()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        NightModeUtils.applyNightMode(this);

        // Without an intent, the display options keep their defaults (false flags, background 0,
        // null title) and no orientation is requested.
        if(intent != null) {
            intent.getStringExtra("url");
            orientation= intent.getStringExtra("orientation");
            this.navigationTitle = intent.getStringExtra("navigation_title");
            this.hideNavigation = intent.getBooleanExtra("hide_navigation", false);
            this.navigationBackground = intent.getIntExtra("navigation_background", 0);
            this.hideProgressBar = intent.getBooleanExtra("hide_progressbar", false);

            // "landscape" locks the screen to landscape. Any value not matched here, including a
            // missing extra, asks for sensor-driven rotation.
            if ("portrait".equals(orientation)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else if ("landscape".equals(orientation)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }

        // rootLayout holds the vertical contentLayout. Its first child, barContainer, stacks the
        // bars, and the web view core is added after it, so the page sits below the bars.
        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        setContentView(rootLayout);

        contentLayout = new LinearLayout(this);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(contentLayout);

        barContainer = new LinearLayout(this);
        barContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        barContainer.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(barContainer);

        // The order matters, because a LinearLayout places its children in the order they are
        // added.
        addStatusBar2(barContainer);
        addNavigationBar2(barContainer);
        addProgressBar2(barContainer);
        addWebViewCore2(contentLayout);

        // The builder was made in the parent's constructor. The parent calls create() on it only
        // in onStart, so whatever configBridge adds here is included in the bridge.
        BridgeImpl.Builder builder = getBridgeBuilder();
        configBridge(builder);
    }

    public ViewGroup createStatusBarView() {
        statusBar = new LinearLayout(this);

        // If the helper reports 0 or less, a default of 24dp is used, converted to pixels for this
        // screen.
        int statusBarHeight = RequestFragment.getStatusBarHeight(this);
        if (statusBarHeight <= 0) {
            statusBarHeight = WebViewHelper.dpToPx(BaseLineWebActivity.this, 24);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight);
        statusBar.setLayoutParams(layoutParams);
        return statusBar;
    }

    public void addNavigationBar2(ViewGroup parent) {
        WebViewHelper.logInfo(BaseLineWebActivity.class.getSimpleName(),
                "addNavigationBar(): ");
        // createNavigation also sets the navigation field, which configBridge later hands to the
        // navigation listener.
        navigation = createNavigation(navigationBackground);
        parent.addView(navigation);

        String title = navigationTitle;

        WebNavigation navigationBar = navigation;
        if(navigationBar != null) {
            navigationBar.setTitleText(title);
        }

        boolean hidden = hideNavigation;
        View view = navigation;
        if(view != null) {
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }


    }

    /**
     * Subclasses can override this to supply another navigation view. The colour comes from the
     * navigation_background extra, and when that extra is absent it is 0, which is fully
     * transparent.
     */
    public WebNavigation createNavigation(int background) {
        navigation = new WebNavigation(this);
        navigation.setBackgroundColor(background);

        return navigation;
    }

    public void addProgressBar2(ViewGroup parent) {

        WebViewHelper.logInfo(BaseLineWebActivity.class.getSimpleName(),
                "addProgressBar(): ");

        // The bar spans the full width and is 2dp tall. hide_progressbar collapses it with GONE,
        // so it takes no space.
        WebProgressBar progressBarView = new WebProgressBar(this);
        progressBarView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                WebViewHelper.dpToPx(this, 2)
        ));
        progressBar = progressBarView;
        parent.addView(progressBar);

        boolean hidden = hideProgressBar;
        View view = progressBar;
        if(view != null) {
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }

    }

    public void addStatusBar2(ViewGroup parent) {

        WebViewHelper.logInfo(BaseLineWebActivity.class.getSimpleName(),
                "addStatusBar(): ");

        statusBar = (LinearLayout) createStatusBarView();
        parent.addView(statusBar);
        // The dark colour is set on the whole bar container, so it also shows behind any bar that
        // has no background of its own, such as the navigation with colour 0.
        parent.setBackgroundColor(Color.parseColor("#191C21"));
    }

    public void addWebViewCore2(ViewGroup parent) {

        WebViewHelper.logInfo(BaseLineWebActivity.class.getSimpleName(),
                "addWebViewCore(): ");

        // Reuses the core from WebActivity.onCreate rather than making a new one, so the layout
        // and the bridge share one web view.
        webViewCore2 = getWebViewCore();
        parent.addView(webViewCore2);

    }

    @Override
    public void finish() {
        // Runs before the activity closes. A target of "0" opens the main screen with CLEAR_TOP
        // and NEW_TASK, but only when the client module reports that it is not already running. A
        // target with the app's custom scheme is opened with a VIEW intent. Any other target just
        // closes.
        if(!FingerPrintUtils.isEmptyOrNullString(url)){
            IClientApi clientApi = ModuleManager.getModule("qiyi_client", IClientApi.class);
            boolean isMainActivityExist = clientApi.isMainActivityExist();
            String uri = url;
            if (!FingerPrintUtils.isEmptyOrNullString(uri)) {
                if (uri.equals("0")) {
                    if(!isMainActivityExist) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        ComponentName component = new ComponentName(getPackageName(),
                                "org.velreren.android.video.MainActivity");
                        intent.setComponent(component);
                        startActivity(intent);
                    }
                } else if(uri.startsWith("iqiyi://")){
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse(uri));
                    // Checking resolveActivity first avoids ActivityNotFoundException when nothing
                    // can handle the link; either outcome is only logged.
                    if (intent1.resolveActivity(getPackageManager()) != null){
                        startActivity(intent1);
                        DebugLog2.infoObject("链接跳转成功", uri);
                    }else {
                        DebugLog2.infoObject("没有页面可以响应该链接", uri);
                    }
                }
            }
        }
        // The activity is closed in every case, whether or not a follow-up screen was started.
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideSoftInput(getWebViewCore());
    }

    /**
     * Returns without action when the input method service or the view is missing. HIDE_NOT_ALWAYS
     * keeps the keyboard up if it was shown with SHOW_FORCED.
     */
    public void hideSoftInput(WebView view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Items are added to the builder, not to a live bridge, so they only take effect if this runs
     * before WebActivity.onStart calls create().
     */
    public void configBridge(BridgeImpl.Builder builder) {
        builder.setWebView(webViewCore2);
        builder.addRequestInterceptor(new LocalResourceCacheInterceptor());
        builder.addWebViewListener(new WebNavigationListener(navigation));
        builder.addWebViewListener(new WebProgressBarListener(progressBar));
    }

    /**
     * Applies the status bar colour and the light/alpha settings through a RequestFragment chain
     * for the given activity, in one apply() call.
     */
    public void setImmersiveStatusBar(FragmentActivity activity, int statusBarColor, boolean light, float alpha){
        RequestFragment.with(activity).setStatusBar(true, statusBarColor).setAlpha(light, alpha).apply();
    }
}
