/*
 * Shows one panel at a time. addPanel clears whatever is showing before adding the wrapped view,
 * and dismiss removes every child and reports whether anything was there. A LayoutTransition
 * installed by each constructor animates both the additions and the removals.
 */
package com.iqiyi.fry.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.editor.menu.Dismissible;
import app.editor.menu.ViewWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class JDCommonPanelContainer extends FrameLayout implements Dismissible {

    public JDCommonPanelContainer(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");

        setLayoutTransition(new LayoutTransition());
    }

    public JDCommonPanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");

        setLayoutTransition(new LayoutTransition());
    }

    public JDCommonPanelContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");

        setLayoutTransition(new LayoutTransition());
    }

    public JDCommonPanelContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");

        setLayoutTransition(new LayoutTransition());
    }

    public <T extends View> void addPanel(ViewWrapper<T> panel) {
        Intrinsics.checkNotNullParameter(panel, "panel");

        // Clears the previous panel first so only the new view remains; the result of dismiss is
        // not needed here.
        dismiss();
        addView(panel.getInternalView());
    }

    @Override
    public boolean dismiss() {
        // Reports whether a panel was shown before the removal.
        boolean hadPanel = getChildCount() > 0;
        // Removes every child, including views not added through addPanel.
        removeAllViews();
        return hadPanel;
    }
}
