/*
 * Frame layout that is always as tall as it is wide. Measuring passes the width constraint in
 * place of the height one, so the parent's width decides both sides.
 */
package com.iqiyi.fry.mediapicker.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The incoming heightMeasureSpec is ignored. For example, a width spec of exactly 300px gives
     * a 300x300 layout whatever height the parent offered.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度测量结果设为高度
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
