/*
 * Provides a ScrollView that, once a touch goes down on it, asks its parent chain not to intercept
 * the rest of the gesture, so an enclosing scrolling container does not take the drag away. Only
 * interception is changed; the constructors simply forward to ScrollView.
 */
package com.iqiyi.fry.quick.advance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class JDOKHackScrollView extends ScrollView {
    public JDOKHackScrollView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // Keep the parent from stealing the gesture while it runs inside this view.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The request passes up through every ancestor, not just the direct parent, until
                // it is cleared.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The flag only affects the ancestors; this view's own interception is still decided by
        // ScrollView.
        return super.onInterceptTouchEvent(ev);
    }

    public JDOKHackScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDOKHackScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDOKHackScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
