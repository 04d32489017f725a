package com.iqiyi.webview.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import app.web.request.WebViewListener;

/** Moves a {@link WebProgressBar} with the page load and hides it when the page is loaded. */
public class WebProgressBarListener extends WebViewListener {
    public final WebProgressBar progressBar;

    public WebProgressBarListener(WebProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        if (progressBar != null) {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
        }
    }
}
