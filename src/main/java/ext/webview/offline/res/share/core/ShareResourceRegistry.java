package ext.webview.offline.res.share.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The web pages' shared offline resources: resMap maps a resource's encoded URL to the local
 * file that holds it, for the web view's cache interceptor to serve.
 */
public class ShareResourceRegistry {
    public static final ShareResourceRegistry INSTANCE = new ShareResourceRegistry();

    public Map<String, String> resMap = new HashMap<>();

    public static ShareResourceRegistry getInstance() {
        return INSTANCE;
    }
}
