/*
 * Lets a hook supply a WebView response for a described request.
 */
package app.web.request;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface ResponseInterceptor {

    WebResourceResponse intercept(WebView view, RequestInfo request);

}
