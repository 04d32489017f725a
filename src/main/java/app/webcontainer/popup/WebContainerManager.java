/*
 * Process-wide holder for the web container's host hooks and flags, reached through the single
 * INSTANCE. Other classes read hostBridge from it and treat null as no host, and getUserAgent
 * follows the same rule. getEntry lazily keeps one PageRecord per URL key.
 */
package app.webcontainer.popup;

import android.text.TextUtils;
import app.webcontainer.calendar.WebviewBusinessUtil;
import webview.host.WebViewHost;
import app.webcontainer.style.PageRecord;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class WebContainerManager {
    public static final WebContainerManager INSTANCE = new WebContainerManager();

    public HostBridge hostBridge = null;
    public WebViewHost settings = null;
    public ContainerHolder holder = null;
    public ActivityResultListener resultListener = null;
    public boolean debugEnabled = false;
    public boolean enabled = false;
    public ReportCallback reporter;
    public Refreshable refresher;
    public HashMap<String, PageRecord> cache;
    /**
     * Created on the first getEntry call with a non-empty URL; keyed by the URL after stripQuery.
     */
    public ConcurrentHashMap<String, PageRecord> entries;
    public boolean initialized;
    /** Set once a page's timing was found worth a performance pingback. */
    public boolean shouldSendTiming;

    public String getUserAgent() {
        if (hostBridge != null)
            return hostBridge.getUserAgent();
        return null;
    }

    public PageRecord getEntry(String url) {
        // Empty or null URLs get no record, and no map is created.
        if (TextUtils.isEmpty(url))
            return null;

        if (entries == null) {
            entries = new ConcurrentHashMap<>();
        }
        // URLs that stripQuery maps to the same string share one record, whose url field holds
        // that stripped form.
        url = WebviewBusinessUtil.stripQuery(url);
        if (!entries.containsKey(url)) {
            PageRecord record = new PageRecord();
            record.url = url;
            entries.put(url, record);
        }
        return entries.get(url);
    }
}
