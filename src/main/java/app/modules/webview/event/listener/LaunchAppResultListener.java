package app.modules.webview.event.listener;

import web.bridge.config.HandlerSet;

/**
 * Told by the web container after it tried to start the app a page's link resolved to; the host
 * sets it on the panel's event dispatcher.
 */
public interface LaunchAppResultListener {
    void onLaunchAppResult(HandlerSet.DefaultHandler2 event);
}
