/*
 * Listens to page events only to report each started page's url through the share log; the
 * page-loaded callback does nothing.
 */
package web.bridge.intercept;

import android.graphics.Bitmap;
import android.webkit.WebView;

import share.util.ShareUtils;
import app.web.request.WebViewListener;

// extends WebViewListener
public class PageEventListener extends WebViewListener {

    @Override
    public void onPageLoaded(WebView webView, String str) {

    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        ShareUtils.reportShareLog(url);
    }

}
