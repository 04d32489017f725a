package com.iqiyi.webview.widget;

import android.webkit.WebView;

import app.web.request.WebViewListener;

/** Shows the page title in a {@link WebNavigation} and its close button once the page can go back. */
public class WebNavigationListener extends WebViewListener {
    public final WebNavigation navigation;

    public WebNavigationListener(WebNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (navigation != null && !navigation.shouldLockTitle) {
            navigation.setTitleText(title);
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        if (navigation != null && view != null) {
            navigation.showCloseButton(view.canGoBack());
        }
    }
}
