/*
 * Gives a LinearLayout a background built from its own attributes. Each constructor first runs the
 * LinearLayout constructor, then passes its context, attributes and default style to
 * applyCompatBackground, which builds a RoundedBackgroundDrawable from them and hands it to
 * ViewUtils.setBgKeepPadding.
 */
package com.iqiyi.paopao.widget.bgdrawable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.iqiyi.paopao.tool.uitls.ViewUtils;

import app.ui.round.RoundedBackgroundDrawable;

public class CompatLinearLayout extends LinearLayout {
    public CompatLinearLayout(Context context) {
        super(context);
        // With no XML, null attributes and style 0 are passed.
        applyCompatBackground(context, null, 0);
    }

    /**
     * Final, so no subclass can override a method the constructors call.
     */
    public final void applyCompatBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        ViewUtils.setBgKeepPadding(
                this,
                RoundedBackgroundDrawable.fromAttributes(
                        context, attrs, defStyleAttr
                )
        );
    }

    public CompatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCompatBackground(context, attrs, 0);
    }

    public CompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCompatBackground(context, attrs, defStyleAttr);
    }
}
