/*
 * Base PanelCallback whose title, legacy-finish, progress and error hooks do nothing.
 * shouldInterceptUrl, onPageEnd2 and onPageStart2 execute throw null, which raises
 * NullPointerException. CustomWebViewClient calls all three on its listener, so a listener class
 * has to override them for page start, page end and URL checks to complete.
 */
package app.webcontainer;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

/**
 * General callback to listen to webview events.
 */
public class DefaultPanelCallback implements QYWebviewCorePanel.PanelCallback {
    

    public DefaultPanelCallback() {
    }

    @Override
    public void onTitleChange2(QYWebviewCorePanel panel, String title) {
    }

    
    public boolean shouldInterceptUrl(QYWebviewCorePanel panel, WebView view, String url) {
        throw null;
    }

    @Override
    public void onPageEnd2(QYWebviewCorePanel panel, WebView view, String url) {    
        throw null;
    }

    @Override
    public void onPageStart2(QYWebviewCorePanel panel, WebView view, String url, Bitmap favicon) {
        throw null;
    }

    /**
     * CustomWebViewClient calls this from onLoadResource, once per loaded resource.
     */
    @Override
    @Deprecated
    public void onPageFinishedLegacy(WebView view, String url) {
    }

    @Override
    public void onProgressChanged(QYWebviewCorePanel panel, int newProgress) {
        
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        
    }
}
