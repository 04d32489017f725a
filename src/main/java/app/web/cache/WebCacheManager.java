/*
 * Keeps page text in memory under a hash of its URL and serves it back as a byte stream. One
 * lazily created instance is shared. Its LRU cache is sized in bytes, from a remote switch value
 * given in megabytes.
 */
package app.web.cache;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import androidx.collection.LruCache;

import webview.util.WebViewHelper;
import core.codec.CacheKeyUtil;

public class WebCacheManager {

    private static final String TAG = "WebCacheManager";

    public final LruCache<String, String> cache;

    public WebCacheManager() {
        String cacheSize = WebViewHelper.getPerfFusionSwitch("web_memory_pre_cache_size");
        int maxSize = 0;
        try {
            if (cacheSize != null && !TextUtils.isEmpty(cacheSize)) {
                maxSize = Integer.parseInt(cacheSize);
            }
        } catch (NumberFormatException e) {
            maxSize = maxSize == 0 ? 10 : maxSize;
        }
        // size is configured in megabytes, 10 MB when unset
        maxSize = maxSize == 0 ? 10 : maxSize;
        // A switch value of "20" gives 20 * 1048576 = 20971520 bytes. An unset, empty, zero or
        // unparseable value falls back to 10 MB.
        this.cache = new LruCache(1024 * 1024 * maxSize) {

            @Override
            public int sizeOf(Object key, Object value) {
                String text = (String) value;
                return text.getBytes().length;
            }

        };
    }

    public volatile static WebCacheManager instance;

    /**
     * Double-checked locking on the volatile field means only the first caller builds the cache.
     */
    public static WebCacheManager getInstance() {
        if (instance == null) {
            synchronized (WebCacheManager.class) {
                if (instance == null) {
                    instance = new WebCacheManager();
                }
            }
        }
        return instance;
    }

    public InputStream getCacheInputStream(String url) {
        if (!TextUtils.isEmpty(url)) {
            WebViewHelper.logInfo(TAG, "getCacheInputStream() : url=" + url);
            String encryptUrl = CacheKeyUtil.hash(url);
            String res = this.cache.get(encryptUrl);
            // A miss returns null, and so does a cached empty string or an empty or null URL.
            if (!TextUtils.isEmpty(res)) {
                ByteArrayInputStream bais = new ByteArrayInputStream(res.getBytes());
                return bais;
            }
        } else {
            WebViewHelper.logInfo(TAG, "getCacheInputStream() : url is null, return null!");
        }
        return null;
    }
}
