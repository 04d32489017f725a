/*
 * Answers WebView requests from local copies when it can, trying three sources in order. It checks
 * an in-memory cache keyed by the url without its query, then a special resource map, then the
 * shared offline resource registry, the last two keyed by the Uri-encoded url. A file found on
 * disk is served only when it exists, is non-empty and has an extension listed in MIME_TYPES, and
 * each such hit is counted on the current page's record. Returning null at any step lets the
 * WebView fetch the resource from the network.
 */
package web.bridge.intercept;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.bridge.Bridge;
import app.bridge.BridgeAware;
import app.web.cache.WebCacheManager;
import app.web.request.RequestInfo;
import app.web.request.ResponseInterceptor;
import app.webcontainer.popup.WebContainerManager;
import app.webcontainer.style.PageRecord;
import app.login.finger.FingerLoginHelper;
import ext.webview.offline.res.share.core.ShareResourceRegistry;
import app.webview.share.manager.WebViewShareManager;

import static app.util.StringUtils.isNotEmpty;
import static app.web.bridge.util.log.BridgeLog.logError;
import static app.web.bridge.util.log.BridgeLog.logInfo;

public class LocalResourceCacheInterceptor implements ResponseInterceptor, BridgeAware {
    /**
     * Extension-to-MIME table for the types served here. An extension outside it yields a null
     * MIME type on the memory-cache path and rules out the disk-file path entirely.
     */
    public static final Map<String, String> MIME_TYPES;

    static {
        Map<String, String> map = new HashMap<>();
        map.put("html", "text/html");
        map.put("js", "application/x-javascript");
        map.put("css", "text/css");
        map.put("jpg", "image/jpeg");
        map.put("jpeg", "image/jpeg");
        map.put("png", "image/png");
        map.put("webp", "image/webp");
        MIME_TYPES = map;
    }

    public Bridge bridge;

    @Override
    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public WebResourceResponse intercept(WebView webView, RequestInfo request) {
        String requestUrl = request.url;

        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(requestUrl);

        // 缓存 key 不带 query 参数
        Uri uriOrigin = Uri.parse(requestUrl);
        String keyUrl = new Uri.Builder()
                .scheme(uriOrigin.getScheme())
                .encodedAuthority(uriOrigin.getPort() == -1 ? uriOrigin.getHost() : uriOrigin.getHost() + ":" + uriOrigin.getPort())
                .path(uriOrigin.getPath())
                .build().toString();

        //1 从内存缓存获取
        InputStream inputStream = WebCacheManager.getInstance().getCacheInputStream(keyUrl);
        if (inputStream != null) { //命中内存缓存
            logInfo("LocalResourceCacheInterceptor", "shouldInterceptRequest(): hit Memory Cache, url=" + requestUrl);
            WebResourceResponse resourceResponse;
            resourceResponse = new WebResourceResponse(MIME_TYPES.get(fileExtension), "UTF-8", inputStream);
            return resourceResponse;
        }

        //2 从摘心共享协议获取
        Map resMap = ShareResourceRegistry.getInstance().resMap;
        // A null registry map is treated as empty so the size checks below work.
        if (resMap == null) {
            resMap = new HashMap<>();
        }
        Map<String, String> specialResMap = WebViewShareManager.getInstance().prepareSpecResources(); // todo 后期添加

        // With both maps empty there is nothing to look up, so the request goes to the network.
        if (resMap.size() == 0 && specialResMap.size() == 0) {
            logError("LocalResourceCacheInterceptor", " resMap and specialResMap is null  ");
            return null;
        }

        // For html pages the lookup url keeps only scheme, host and path, dropping query, fragment
        // and port. Other types keep their full url, query included.
        if ("html".equals(fileExtension)) {
            Uri uriShouldLoadUrl = Uri.parse(requestUrl);
            requestUrl = new Uri.Builder()
                    .scheme(uriShouldLoadUrl.getScheme())
                    .authority(uriShouldLoadUrl.getHost())
                    .path(uriShouldLoadUrl.getPath())
                    .build().toString();
        }

        String requestUrlEncode = Uri.encode(requestUrl);
        String localFilePath = specialResMap.get(requestUrlEncode);

        // The special map takes precedence; the registry map is consulted only when the special
        // map has no entry.
        if (TextUtils.isEmpty(localFilePath) && resMap.size() != 0) {
            localFilePath = (String) resMap.get(requestUrlEncode);
        }

        if (isNotEmpty(localFilePath)) {
            File localFile = new File(localFilePath);
            // Files that are missing, empty or of an unlisted type are skipped, and the request
            // falls through to the network.
            if (localFile.exists() && localFile.length() > 0 && MIME_TYPES.containsKey(fileExtension)) {
                try {
                    inputStream = new FileInputStream(localFilePath);

                    // Reports the hit under an offline-prefixed key together with the plain url.
                    FingerLoginHelper.reportWebPageInfo("offline" + requestUrl, requestUrl);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                }
                logError("LocalResourceCacheInterceptor", "replace local res " + fileExtension + " file ", requestUrl);
                //记录命中缓存的日志
                if (bridge != null) {
                    String currentUrl = bridge.getUrl();
                    PageRecord pageRecord = WebContainerManager.INSTANCE.getEntry(currentUrl);
                    if (pageRecord != null) {
                        pageRecord.cacheHit = 1;
                        pageRecord.cacheHitCount++;
                    }

                }


                return new WebResourceResponse(MIME_TYPES.get(fileExtension), "UTF-8",
                        inputStream);
            }
        }
        return null;
    }

}
