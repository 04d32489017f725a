package com.iqiyi.webview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.bridge.Bridge;

/** The thin page-load progress line of a web container: filled from the left, 0 to 100. */
public class WebProgressBar extends View implements IWebWidget {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float progress;

    public WebProgressBar(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#00CC36"));
    }

    @Override
    public View init(Bridge bridge) {
        return this;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
