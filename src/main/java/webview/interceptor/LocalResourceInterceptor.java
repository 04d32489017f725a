/*
 * Serves WebView resource requests from a local cache. The request URL is cut down to its scheme,
 * host, port and path, and that string is the cache key. On a hit, the cached stream is returned
 * as a response whose MIME type comes from the URL's extension. On a miss, intercept returns null.
 */
package webview.interceptor;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.helpers.Helpers;
import app.bridge.Bridge;
import app.bridge.BridgeAware;
import app.web.cache.WebCacheManager;
import app.web.request.RequestInfo;
import app.web.request.ResponseInterceptor;
import webview.util.WebViewHelper;

public class LocalResourceInterceptor implements ResponseInterceptor, BridgeAware {
    /**
     * Keys are lowercase extensions and the lookup is case-sensitive, so "PNG" finds nothing. The
     * jpg and jpeg keys both map to image/jpeg.
     */
    public static final Map<String, String> MIME_TYPES;

    static {
        HashMap<String, String> map = Helpers.buildHashMap("html", "text/html", "js", "application/x-javascript");
        map.put("css", "text/css");
        map.put("jpg", "image/jpeg");
        map.put("jpeg", "image/jpeg");
        map.put("png", "image/png");
        map.put("webp", "image/webp");
        MIME_TYPES = map;
    }

    @Override
    public WebResourceResponse intercept(WebView webView, RequestInfo request) {
        String urlString = request.url;
        String ext = MimeTypeMap.getFileExtensionFromUrl(urlString);
        Uri uri = Uri.parse(urlString);
        Uri.Builder builder = new Uri.Builder()
                .scheme(uri.getScheme())
                .encodedAuthority(uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort())
                .path(uri.getPath());
        String newUrlStr = builder.build().toString();
        InputStream inputStream = WebCacheManager.getInstance().getCacheInputStream(newUrlStr);
        if (inputStream != null) {
            WebViewHelper.logInfo("LocalResourceCacheInterceptor", "shouldInterceptRequest(): "
                    + "hit Memory Cache, url=" + urlString);
            return new WebResourceResponse(MIME_TYPES.get(ext), "UTF-8", inputStream);
        }
        return null;
    }

    @Override
    public void setBridge(Bridge bridge) {

    }
}
