package com.iqiyi.webview.webcore;

import android.net.Uri;

/**
 * Snapshot of the page URL and business code at the moment a plugin call is authorized.
 */
public class PluginCallSite {

    public final String url;

    public final String bizCode;

    public PluginCallSite(String url, String bizCode) {
        this.url = url;
        this.bizCode = bizCode;
    }

    /**
     * Reads the bridge's URL and config when called, not when the bridge was created.
     */
    public static PluginCallSite of(BridgeImpl bridge) {
        return new PluginCallSite(bridge.getUrl(), bridge.getConfig().name);
    }

    /** The host, with its port when the URL names one; null without a URL. */
    public String getAuthority() {
        return url == null ? null : Uri.parse(url).getAuthority();
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getUrl() {
        return url;
    }
}
