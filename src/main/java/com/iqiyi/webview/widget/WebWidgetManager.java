package com.iqiyi.webview.widget;

/** Holds the widgets of a web container. */
public interface WebWidgetManager {
    void addWidget(IWebWidget widget);

    IWebWidget getWidget(String name);
}
