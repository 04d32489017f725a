package app.modules.webview.event.listener;

import web.bridge.config.HandlerSet;

/**
 * Told by the web container when a page's link resolved to another app, before that app is
 * started; the host sets it on the panel's event dispatcher.
 */
public interface LaunchAppResolvedListener {
    void onLaunchAppResolved(HandlerSet.NoOpHandler event);
}
