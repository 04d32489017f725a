/*
 * Serves the JS bridge SDK from the app's bundled assets instead of the network. Any request whose
 * url contains one of three known SDK paths gets the asset webview.js with open CORS headers;
 * every other request gets null, so the WebView loads it normally.
 */
package web.bridge.intercept;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.bridge.Bridge;
import app.bridge.BridgeAware;
import app.web.request.RequestInfo;
import app.web.request.ResponseInterceptor;

import static app.web.bridge.util.log.BridgeLog.logWithTag;

public class LocalJsSdkInterceptor implements ResponseInterceptor, BridgeAware {

    public Bridge bridge;

    @Override
    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public WebResourceResponse intercept(WebView webView, RequestInfo request) {
        String requestUrl = request.url;
        // A null url becomes empty so the contains checks below simply fail to match.
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = "";
        }
        // The bridge must already be set: the context is read before the url is checked, so even
        // requests that do not match dereference it.
        Context context = bridge.getContext();

        WebResourceResponse response = null;
        //native提供的jssdk，该请求命中
        if (requestUrl.contains("statics-web.videosite.example/common/jssdk/videositeJsBridge")
                || requestUrl.contains("static.videosite.example/js/common/videositeJsBridge")
                || requestUrl.contains("static-d.videosite.example/webplatform/jssdk/videosite")) {
            try {
                AssetManager asset = context.getAssets();
                //读取本地jssdk文件
                InputStream inputStream = asset.open("webview.js");
                response = new WebResourceResponse("application/x-javascript", "utf-8", inputStream);
                Map<String, String> headers = new HashMap<>();
                headers.put("Access-Control-Allow-Origin", "*");
                headers.put("access-control-allow-headers", "*");
                headers.put("access-control-expose-headers", "Content-Length");
                response.setResponseHeaders(headers);
            } catch (IOException e) {
                logWithTag("LocalJsSdkInterceptor", "intercept fail");
            }
        }

        return response;
    }

}
