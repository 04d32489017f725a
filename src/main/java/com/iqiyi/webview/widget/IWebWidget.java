package com.iqiyi.webview.widget;

import android.view.View;

import app.bridge.Bridge;

/** A part of a web container (navigation bar, progress bar, error view) built around the bridge. */
public interface IWebWidget {
    /** Binds the widget to the bridge and returns the view to add to the container. */
    View init(Bridge bridge);
}
