/*
 * A WebView that sets its own settings, shows a thin progress bar at the top, and keeps every link
 * it follows inside this same view. Each of the three constructors calls init. init applies the
 * settings, builds the bar, and then installs a chrome client and a view client. The chrome client
 * drives the bar and sends page titles to the empty onTitleChanged hook, which subclasses
 * override. The view client sends every link through handleInnerUrl, which can reload the page
 * instead of loading a new one, and the back key walks the page history before it falls back to
 * the default.
 */
package com.iqiyi.passportsdk.thirdparty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Keep;

import app.helpers.Helpers;
import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import fingerprint.core.FingerPrintUtils;

@Keep
public class EzWebView extends WebView {
    public static final String TAG = "PsdkWebview--> ";

    /**
     * A url that ends with this marker asks handleInnerUrl to refresh the page rather than open a
     * new one.
     */
    public static final String KEY_URL_ANCHOR = "#";
    /**
     * Holds the last url that handleInnerUrl loaded without the marker. Urls passed straight to
     * loadUrl are not recorded here.
     */
    public String mLastLoadUrl;

    /**
     * Added as a child of this view by initProgressBar. If building it throws, it stays null.
     */
    public ProgressBar progressBar;

    public EzWebView(Context context) {
        super(context);
        init();
    }

    /**
     * Settings come first so the clients installed below act on a configured view. The progress
     * bar must exist before onProgressChanged can first run.
     */
    private void init() {
        initSettings();
        initProgressBar();
        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any other value shows it again if it was hidden, so a
                // reported 40 shows a bar at 40 percent.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (progressBar.getVisibility() == GONE)
                        progressBar.setVisibility(VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                onTitleChanged(title);
            }
        });
        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // handleInnerUrl loads the url into this view, so every link passes through it.
                handleInnerUrl(view, url);

                // Returning true keeps the WebView from navigating by itself, so the url is not
                // loaded twice.
                return true;
            }
        });

        // Below Android 6.0 (API 23) the view is drawn with a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // resumeTimers is process-wide, so it restarts JavaScript timers for every WebView in the
        // app, not just this one.
        resumeTimers();
    }

    private void initProgressBar() {
        try {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // The bar fills the view's width and is 4 dp tall.
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dpToPx(getContext(), 4f)));

            ThemeColors themeColors = ConfigHolder.DeviceColors.current;
            // The theme's progress color is clipped from the left edge, so the part drawn grows in
            // step with the bar's level.
            ClipDrawable progress = new ClipDrawable(
                    new ColorDrawable(StringUtils.getColor(themeColors.progressColor)),
                    Gravity.LEFT,
                    ClipDrawable.HORIZONTAL
            );

            progressBar.setProgressDrawable(progress);
            addView(progressBar);
        } catch (Throwable throwable) {
            // A failure is only logged, and the view then has no progress bar.
            FingerPrintUtils.printException(throwable);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        try {
            WebSettings webSettings = getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSavePassword(false);
            webSettings.setSaveFormData(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheEnabled(true);
            CookieManager.getInstance().setAcceptCookie(true);
            // This has its own try so that a failure here is logged and the remaining settings are
            // still applied.
            try {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            } catch (Exception e) {
                FingerPrintUtils.logException(TAG, e);
            }
            webSettings.setPluginState(WebSettings.PluginState.ON);

            webSettings.setMediaPlaybackRequiresUserGesture(false);

            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

            // Remote debugging of page content is turned on only in debug mode. Like this call, it
            // applies to every WebView in the process.
            if (LoginStatistics.isDebugMode()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            try {
                // If TEXT_AUTOSIZING throws, the layout falls back to NORMAL.
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }
            // The theme tag already starts with a space, so the user agent ends with two spaces
            // and then, for example, "QYStyleModel/(dark)".
            String qyStyle = StringUtils.isDarkMode(getContext()) ? " QYStyleModel/(dark)" : " QYStyleModel/(light)";
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + qyStyle);
        } catch (Exception e) {
            FingerPrintUtils.logException(TAG, e);
        }
    }


    /**
     * 二级页面，如果url以"#"结尾，则强制刷新下二级页的H5页面
     */
    public void handleInnerUrl(WebView view, String url) {
        // With a null view or an empty url nothing loads and mLastLoadUrl keeps its value.
        if (view == null || StringUtils.isEmpty(url)) {
            return;
        }

        if (!url.endsWith(KEY_URL_ANCHOR)) {
            view.loadUrl(url);

            mLastLoadUrl = url;

        } else {
            // This branch never updates mLastLoadUrl.
            String cleanUrl = Helpers.substring(url, -1, 0);

            // If the url derived here equals the last one loaded, the page already open is
            // reloaded. Otherwise the derived url is loaded as a new page.
            if (!StringUtils.isEmpty(cleanUrl) && cleanUrl.equals(mLastLoadUrl)) {
                view.reload();
            } else {
                view.loadUrl(cleanUrl);
            }
        }
    }


    /**
     * Called with each title that the chrome client receives. It does nothing here.
     */
    public void onTitleChanged(String title) {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while there is history to go back to. Otherwise the default
        // handling, such as leaving the screen, runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack()) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public EzWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EzWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
