/*
 * Adapts WebView callbacks to the bridge. Page lifecycle and error events become bridge
 * RequestInfo/ResourceError values and go to each listener in bridge.webViewListeners; nothing is
 * forwarded when that list is null. Resource requests pass through the bridge's interceptor list
 * in order, and URL loads are offered to bridge.launchIntent. SSL errors either open a confirm
 * dialog or are cancelled. The bridge is the only shared state, and it is read on every callback,
 * so changes to its listeners or interceptors apply from the next event.
 */
package com.iqiyi.webview.webcore;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import res.webview.dialog.Ids;
import res.webview.dialog.Layouts;
import res.webview.dialog.Styles;

import java.util.List;

import web.bridge.intercept.SslCancelListener;
import web.bridge.intercept.SslProceedListener;
import web.bridge.intercept.SslKeyListener;
import web.bridge.intercept.BridgeHolder;
import app.web.request.ResourceError;
import app.web.request.RequestInfo;
import app.web.request.BlankWebResponse;
import app.web.request.WebViewListener;
import app.web.request.ResponseInterceptor;
import app.web.request.WebMarker;
import app.webview.bridge.util.log.DebugLog;
import fingerprint.core.PreferenceUtils;

public class BridgeWebViewClient extends WebViewClient {


    /**
     * Supplies the listener list, interceptor list, SSL listener and intent launcher for every
     * callback; being final, it binds this client to one bridge.
     */
    public final BridgeImpl bridge;

    public BridgeWebViewClient(BridgeImpl bridge) {
        this.bridge = bridge;
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        // Super runs first; each listener then gets the same URL for every resource the page
        // loads.
        super.onLoadResource(view, url);
        if (bridge.webViewListeners != null) {
            for (WebViewListener webViewListener : bridge.webViewListeners) {
                webViewListener.onLoadResource(view, url);
            }
        }
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only a complete load counts: if this callback fires with progress at, say, 90, no
        // listener gets onPageLoaded for that call.
        if (bridge.webViewListeners != null && view.getProgress() == 100) {
            for (WebViewListener webViewListener : bridge.webViewListeners) {
                webViewListener.onPageLoaded(view, url);
            }
        }
    }

    /**
     * 开始加载
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The reset runs before any listener hears of the start, so listeners see the bridge
        // already reset for the new URL.
        bridge.reset(url);
        if (bridge.webViewListeners != null) {
            for (WebViewListener webViewListener : bridge.webViewListeners) {
                webViewListener.onPageStarted(view, url, favicon);
            }
        }
    }

    /**
     * This request-based variant copies URL, method, main-frame flag, code and description into
     * bridge types, the same shape the legacy variant below produces; unlike most callbacks here
     * it does not call super.
     */
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (bridge.webViewListeners != null) {
            RequestInfo requestAction = new RequestInfo(request.getUrl().toString(), request.getMethod(), request.isForMainFrame());
            ResourceError errorAction = new ResourceError(error.getErrorCode(), error.getDescription().toString());
            for (WebViewListener webViewListener : bridge.webViewListeners) {
                webViewListener.onReceivedError(view, requestAction, errorAction);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (bridge.webViewListeners != null) {
            // The legacy callback only knows the failing URL, so this RequestInfo has no method or
            // frame flag.
            RequestInfo requestAction = new RequestInfo(failingUrl);
            ResourceError errorAction = new ResourceError(errorCode, description);
            for (WebViewListener webViewListener : bridge.webViewListeners) {
                webViewListener.onReceivedError(view, requestAction, errorAction);
            }
        }
    }


    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // The raw WebResourceResponse goes to listeners unchanged; only the request is converted.
        super.onReceivedHttpError(view, request, errorResponse);
        if (bridge.webViewListeners != null) {
            RequestInfo requestAction = new RequestInfo(request.getUrl().toString(), request.getMethod(), request.isForMainFrame());
            for (WebViewListener webViewListener : bridge.webViewListeners) {
                webViewListener.onReceivedHttpError(view, requestAction, errorResponse);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // A non-null listener takes over SSL handling; with none, super applies WebView's default
        // behaviour, which cancels the load.
        WebMarker sslErrorListener = bridge.getSslErrorListener();
        if (sslErrorListener != null) {
            // The cast expects the marker to be a BridgeHolder; its own bridge supplies the
            // context for the preference and the activity for the dialog.
            BridgeHolder confirmListener = (BridgeHolder) sslErrorListener;
            DebugLog.log("SslErrorConfirmListener", "onReceivedSslError : error code = ", sslError.toString());
            // The confirm dialog is only offered when enabled in preferences; otherwise the request is cancelled
            boolean sslDialogEnabled = PreferenceUtils.getBoolean(confirmListener.bridge.getContext(), "webview_ssl", false);
            Activity activity = confirmListener.bridge.getActivity();
            // A dialog needs a live activity; with the preference off, no activity, or a finishing
            // one, the error is cancelled at once.
            if (sslDialogEnabled && activity != null && !activity.isFinishing()) {
                Dialog dialog = new Dialog(activity, Styles.customdialog);
                View dialogView = LayoutInflater.from(activity).inflate(Layouts.webview_dialog, null);
                dialog.setContentView(dialogView);
                dialog.show();
                // The handler stays pending until a button or the key listener acts on it; each
                // listener receives the handler, and the buttons also receive the dialog.
                dialogView.findViewById(Ids.cancel_btn).setOnClickListener(new SslCancelListener(confirmListener, sslErrorHandler, dialog));
                dialogView.findViewById(Ids.confirm_btn).setOnClickListener(new SslProceedListener(confirmListener, sslErrorHandler, dialog));
                dialog.setOnKeyListener(new SslKeyListener(confirmListener, sslErrorHandler));
            } else {
                sslErrorHandler.cancel();
            }
            // Returning here keeps super from running, which would cancel the handler the dialog
            // is still waiting on.
            return;
        }
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        final RequestInfo requestAction = new RequestInfo(url);
        final List<ResponseInterceptor> requestInterceptors = bridge.getRequestInterceptors();

        // A null return means WebView loads the URL itself.
        if (requestInterceptors == null) {
            return null;
        }
        for (ResponseInterceptor interceptor : requestInterceptors) {
            WebResourceResponse response = interceptor.intercept(view, requestAction);
            // Identity check against the sentinel: with interceptors [A returns null, B returns
            // EMPTY, C], C is never asked and WebView loads normally.
            if (response == BlankWebResponse.EMPTY) {
                return null;
            } else if (response != null) {
                // The first real response wins, so list order sets priority.
                return response;
            }
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri toUri = request.getUrl();
        // True tells WebView the bridge handled the URL and it must not load it; false lets
        // WebView load it.
        boolean handled = bridge.launchIntent(toUri);
        return handled;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The legacy string variant parses the URL so it goes through the same launchIntent path.
        boolean handled = bridge.launchIntent(Uri.parse(url));
        return handled;
    }

    /**
     * 只要有请求都会回调
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        // Same chain as the string variant, but interceptors also see the method and main-frame
        // flag.
        final RequestInfo requestAction = new RequestInfo(request.getUrl().toString(), request.getMethod(), request.isForMainFrame());
        final List<ResponseInterceptor> requestInterceptors = bridge.getRequestInterceptors();
        if (requestInterceptors == null) {
            return null;
        }
        for (ResponseInterceptor interceptor : requestInterceptors) {
            WebResourceResponse response = interceptor.intercept(view, requestAction);
            if (response == BlankWebResponse.EMPTY) {
                return null;
            } else if (response != null) {
                return response;
            }
        }
        return null;
    }
}
