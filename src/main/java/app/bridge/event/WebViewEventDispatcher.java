package app.bridge.event;

import app.bridge.listener.ViewClickListener;
import web.bridge.config.HandlerSet;

/** The event handlers of one web panel, with the listener for clicks on the page. */
public class WebViewEventDispatcher extends HandlerSet {
    public ViewClickListener viewClickListener;
}
