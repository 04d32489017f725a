package com.iqiyi.webview.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.bridge.Bridge;

/** The view a web container shows when a page fails to load; tapping it reloads the page. */
public class WebErrorView extends FrameLayout implements IWebWidget {
    public final TextView messageView;

    public WebErrorView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        messageView = new TextView(context);
        messageView.setText("网络异常，点击重试");
        messageView.setTextColor(Color.parseColor("#666666"));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View init(final Bridge bridge) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (bridge != null && bridge.getWebView() != null) {
                    bridge.getWebView().reload();
                }
            }
        });
        return this;
    }
}
