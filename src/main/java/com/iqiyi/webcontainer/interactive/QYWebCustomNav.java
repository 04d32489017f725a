/*
 * Navigation widget that runs the base initialisation with the bridge, then returns the view built
 * by buildContent for the caller to add.
 */
package com.iqiyi.webcontainer.interactive;

import android.content.Context;
import android.view.View;

import com.iqiyi.webview.widget.WebNavigation;

import app.bridge.Bridge;
import app.webcontainer.NavImageView;

public class QYWebCustomNav extends WebNavigation {
    public NavImageView mFinishButton;

    public QYWebCustomNav(Context context) {
        super(context);
    }

    @Override
    public View init(Bridge bridge) {
        super.init(bridge);
        return buildContent(getContext());
    }
}
