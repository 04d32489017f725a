/*
 * Lazily created process-wide helper that uses double-checked locking on a volatile field, plus a
 * factory for WebViewCore. obtain builds a new view on each call and returns null for a null
 * context or for any throwable raised during construction.
 */
package com.iqiyi.webview.core;

import android.content.Context;

import webview.util.WebViewHelper;

public class WebViewCoreHelper {
    public volatile static WebViewCoreHelper instance;

    public static WebViewCoreHelper getInstance() {
        if (instance == null) {
            synchronized (WebViewCoreHelper.class) {
                if (instance == null) {
                    instance = new WebViewCoreHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the shared instance, so the next getInstance creates a new one.
     */
    public void destroy() {
        if (null != instance) {
            instance = null;
        }
    }

    public WebViewCore obtain(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return new WebViewCore(context);
        } catch (Throwable e) {
            WebViewHelper.logWithTag("WebViewCoreHelper", "obtain(): fail to create WebViewCore");
        }

        return null;
    }
}
