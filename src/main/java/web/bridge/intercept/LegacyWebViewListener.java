/*
 * Connects the newer WebView listener and interceptor callbacks to an older panel and the
 * CustomWebViewClient it holds. Progress and title changes go to the panel; page start, page load,
 * resource and main-frame error events go to the client, and request interception is delegated to
 * the client's shouldInterceptRequest. It also records the main page's HTTP error status in its
 * page record and injects a script that reports JavaScript errors and timing once a page has
 * loaded. The bridge must be set through setBridge before HTTP errors or page loads arrive,
 * because both dereference it.
 */
package web.bridge.intercept;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.bridge.Bridge;
import app.bridge.BridgeAware;
import app.web.request.RequestInfo;
import app.web.request.ResourceError;
import app.web.request.ResponseInterceptor;
import app.web.request.WebRequestAdapter;
import app.web.request.WebViewListener;
import app.webcontainer.CustomWebViewClient;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.style.PageRecord;

import static app.web.bridge.util.log.BridgeLog.logInfo;
import static app.web.bridge.util.log.BridgeLog.logWithTag;

/**
 * adapt applicable listener from old webview corecallback
 */
public class LegacyWebViewListener extends WebViewListener implements ResponseInterceptor, BridgeAware {

    public final QYWebviewCorePanel panel;
    public final CustomWebViewClient webViewClient;
    public Bridge bridge;

    public LegacyWebViewListener(QYWebviewCorePanel panel) {
        this.panel = panel;
        // The client is read once here, so later callbacks keep going to this instance.
        this.webViewClient = panel.getWebViewClient();
    }


    @Override
    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }


    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (panel != null) {
            panel.onProgressChange(progress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (panel != null) {
            panel.onTitleChange(title);
        }
    }

    /**
     * 记录主页面返回的 http 错误状态码
     * @param webView              webView
     * @param webResourceRequest   webResourceRequest
     * @param webResourceResponse  webResourceResponse
     */
    @Override
    public void onReceivedHttpError(WebView webView, RequestInfo webResourceRequest, WebResourceResponse webResourceResponse) {

        int code = webResourceResponse.getStatusCode();
        logInfo("LegacyWebViewListener", "receice HttpError = " + code);

        // 注意 这里判断了主页面的状态码 需要单独处理
        if (bridge.getUrl() != null && bridge.getUrl().equals(webResourceRequest.url)) {
            PageRecord entry = WebContainerManager.INSTANCE.getEntry(bridge.getUrl());
            if (entry != null) {
                entry.httpStatus = "" + code;
                logWithTag("LegacyWebViewListener", "current page url receice HttpError = " + code);
            }
        }

    }

    /**
     * 主框架的加载错误转给旧的 webViewClient
     * @param webView                 WebView
     * @param webResourceRequest      RequestInfo
     * @param webResourceError        ResourceError
     */
    @Override
    public void onReceivedError(WebView webView, RequestInfo webResourceRequest, ResourceError webResourceError) {
        String errDes = webResourceError.description;
        int errCode = webResourceError.code;
        logInfo("LegacyWebViewListener", "onReceivedError in api 23 : error code = ", " = ", errCode, "error des =", errDes);

        // Errors outside the main frame are dropped. Main-frame errors go to the client through
        // its older four-argument onReceivedError form.
        if (webResourceRequest.mainFrame) {
            webViewClient.onReceivedError(webView, errCode, errDes, webResourceRequest.url);
        }
    }


    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        webViewClient.onPageStarted(webView, url, bitmap);
    }


    /**
     * On load, evaluates a script that routes window.onerror to the page's collector object and
     * sends navigation timing and resource entries as JSON. Each call sits in its own try/catch,
     * so a page without the collector throws nothing; the client's onPageFinished runs only after
     * the script is handed to the bridge.
     */
    @Override
    public void onPageLoaded(WebView webView, String str) {

        // 注入 js 错误与性能数据收集脚本
        bridge.eval("window.onerror = function(msg,script,line,col,error){try{window.qyJsCollector.jserror(msg,script,line,col,error.stack);}catch(e){}};try{window.qyJsCollector.jstiming(window.location.href,JSON.stringify(window.performance.timing));}catch(e){}try{window.qyJsCollector.resourceTiming(window.location.href,JSON.stringify(window.performance.getEntries()));}catch(e){}");

        webViewClient.onPageFinished(webView, str);

    }

    @Override
    public WebResourceResponse intercept(WebView webView, RequestInfo webResourceRequest) {
        // The request is wrapped in WebRequestAdapter so the client's shouldInterceptRequest can
        // take it. Its result, possibly null, becomes the response.
        return webViewClient.shouldInterceptRequest(webView, new WebRequestAdapter(webResourceRequest));
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        webViewClient.onLoadResource(webView, url);

    }


}
