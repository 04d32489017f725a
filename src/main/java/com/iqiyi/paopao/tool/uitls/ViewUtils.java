package com.iqiyi.paopao.tool.uitls;

import android.graphics.drawable.Drawable;
import android.view.View;

/** View helpers of the community widgets. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Sets the background without losing the view's padding, which a background can reset. */
    public static void setBgKeepPadding(View view, Drawable background) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(background);
        view.setPadding(left, top, right, bottom);
    }
}
