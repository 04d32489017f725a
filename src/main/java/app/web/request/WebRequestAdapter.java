/*
 * Presents a RequestInfo as an Android WebResourceRequest. The URL is parsed again on each getUrl
 * call, and the method and main-frame flag pass straight through. The request always reports no
 * redirect, no gesture and null headers.
 */
package app.web.request;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

public class WebRequestAdapter implements WebResourceRequest {

    public final RequestInfo request;

    public WebRequestAdapter(RequestInfo request) {
        this.request = request;
    }

    @Override
    public Uri getUrl() {
        return Uri.parse(request.url);
    }

    @Override
    public boolean isForMainFrame() {
        return request.mainFrame;
    }

    @Override
    public boolean isRedirect() {
        return false;
    }

    @Override
    public boolean hasGesture() {
        return false;
    }

    @Override
    public String getMethod() {
        return request.method;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return null;
    }

}
