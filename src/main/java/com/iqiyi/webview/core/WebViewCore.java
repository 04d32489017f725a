/*
 * Configures a ScrollWebView with a fixed set of WebSettings on every construction path, because
 * the one- and two-argument constructors chain to the three-argument one. Any exception during
 * configuration is logged, and the view is still created.
 */
package com.iqiyi.webview.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import fingerprint.core.FingerPrintUtils;

import webview.util.WebViewHelper;

/**
 * WebView的实现内核
 */
public class WebViewCore extends ScrollWebView{
    public WebViewCore(Context context) {
        this(context, null);
    }

    public WebViewCore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewCore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            initSettings();
        } catch (Exception e) {
            FingerPrintUtils.logException(e);
        }
    }

    /**
     * JavaScript is enabled in its own try so that a failure there still lets the other settings
     * apply. Text zoom is pinned at 100 percent and page zoom is turned off. If TEXT_AUTOSIZING
     * throws, the layout falls back to NORMAL.
     */
    public final void initSettings() {
        WebViewHelper.logInfo("WebViewCore", "init(): WebViewCore init WebSettings");
        WebSettings settings = getSettings();
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception ex) {
            FingerPrintUtils.logException(ex);
        }
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setSavePassword(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        try {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } catch (Exception ex) {
            FingerPrintUtils.logException(ex);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }
}
