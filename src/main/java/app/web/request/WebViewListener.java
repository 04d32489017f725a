package app.web.request;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Every method is an empty default, so subclasses override only the events they need. Error
 * callbacks receive a RequestInfo; WebRequestAdapter wraps one where a platform WebResourceRequest
 * is required. A network failure arrives as a ResourceError, while a server error status arrives
 * with the full response.
 */
public abstract class WebViewListener {

    /**
     * Notify the host application that the WebView will load the resource
     *
     * @param view The WebView that is initiating the callback.
     * @param url The url of the resource the WebView will load.
     */
    public void onLoadResource(WebView view, String url) {
    }

    /**
     * Notify the host application that a page has started loading.
     *
     * @param view The WebView that is initiating the callback.
     * @param url The url to be loaded.
     * @param favicon The favicon for this page.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    /**
     * Notify the host application that a page has finished loading.
     *
     * @param view The WebView that is initiating the callback.
     * @param url The url of the page.
     */
    public void onPageLoaded(WebView view, String url) {
    }

    /**
     * Report an error to the host application.
     *
     * @param view The WebView that is initiating the callback.
     * @param request The originating request.
     * @param error Information about the error occured.
     */
    public void onReceivedError(WebView view, RequestInfo request, ResourceError error) {
    }

    /**
     * Notify the host application that an HTTP error has been received from the server while loading a resource.
     *
     * @param view The WebView that is initiating the callback.
     * @param request The originating request.
     * @param errorResponse Information about the error occured.
     */
    public void onReceivedHttpError(WebView view, RequestInfo request, WebResourceResponse errorResponse) {
    }

    /**
     * Notify the host application of the loading progress.
     *
     * @param view The WebView that is initiating the callback.
     * @param progress The progress of the loading page.
     */
    public void onProgressChanged(WebView view, int progress) {
    }

    /**
     * Notify the host application of a change in the document title.
     *
     * @param view The WebView that is initiating the callback.
     * @param title A String containing the new title of the document.
     */
    public void onReceivedTitle(WebView view, String title) {
    }
}
