/*
 * Rewrites image requests from trusted pages. When a .jpg or .png url is intercepted, it fetches
 * the same url itself with a caplist query parameter added and hands that stream back to the
 * WebView as the response, with open CORS headers. A request it does not match, or whose fetch
 * fails, returns null so the WebView loads it normally. The bridge, set through setBridge, only
 * supplies the Referer header for the extra fetch.
 */
package web.bridge.intercept;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import app.bridge.Bridge;
import app.bridge.BridgeAware;
import app.web.request.RequestInfo;
import app.web.request.ResponseInterceptor;
import app.webcontainer.calendar.WebviewBusinessUtil;

import static app.web.bridge.util.log.BridgeLog.logDebug;

/**
 * .jpg,.png 图片请求追加 caplist 参数
 */
public class ImgCapListInterceptor implements ResponseInterceptor, BridgeAware {

    /**
     * Set by setBridge; while null, the image fetch goes out without a Referer header.
     */
    public Bridge bridge;

    @Override
    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public WebResourceResponse intercept(WebView webView, RequestInfo request) {
        String url = request.url;

        Uri suffix = Uri.parse(url);
        String imageName = suffix.getLastPathSegment();// 1399440153_561.jpg
        String[] extensions = {".jpg", ".png"};
        if (!TextUtils.isEmpty(imageName)  // replace jpg or png cur web resource img
                && WebviewBusinessUtil.isTrustedUrl(url)) {
            if (imageName.endsWith(extensions[0]) && String.valueOf(suffix).endsWith(extensions[0])) {//jpg
                InputStream jpgStream = openCapConnection(request, "jpg");
                if (jpgStream != null) {
                    // The response headers allow any origin and any request header and expose
                    // Content-Length to page scripts.
                    WebResourceResponse response = new WebResourceResponse("image/jpeg", "utf-8", jpgStream);
                    Map<String, String> header = new HashMap<>();
                    header.put("Access-Control-Allow-Origin", "*");
                    header.put("access-control-allow-headers", "*");
                    header.put("access-control-expose-headers", "Content-Length");
                    response.setResponseHeaders(header);
                    return response;
                }
            } else if (imageName.endsWith(extensions[1]) && String.valueOf(suffix).endsWith(extensions[1])) {//png
                logDebug("ImgCapListInterceptor", String.valueOf(suffix));
                InputStream pngStream = openCapConnection(request, "png");
                if (pngStream != null) {
                    WebResourceResponse response = new WebResourceResponse("image/png", "utf-8", pngStream);
                    Map<String, String> header = new HashMap<>();
                    header.put("Access-Control-Allow-Origin", "*");
                    header.put("access-control-allow-headers", "*");
                    header.put("access-control-expose-headers", "Content-Length");
                    response.setResponseHeaders(header);
                    return response;
                }
            }
        }
        return null;
    }

    public final InputStream openCapConnection(RequestInfo request, String imgFormat) {
        InputStream inputStream = null;
        try {
            URL url;
            if (request.url.contains("?")) {
                url = new URL(request.url + "&caplist=" + imgFormat + ",webp");
            } else {
                url = new URL(request.url + "?caplist=" + imgFormat + ",webp");
            }
            URLConnection connection = url.openConnection();
            if (bridge != null) {
                connection.setRequestProperty("Referer", bridge.getUrl());
            }
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputStream;
    }

}
