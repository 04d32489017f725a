/*
 * Acts as a container that passes wave scale, range, reset and refresh calls on to each direct
 * child implementing WaveController. Offset and scrolling are deferred to ancestors rather than
 * handled here. getOffset reads only from the direct parent, while scrollTo searches up the whole
 * ancestor chain for a ScrollTarget.
 */
package com.iqiyi.fry.edit.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import ui.slider.OffsetProvider;
import ui.slider.ScrollTarget;
import ui.slider.WaveController;

public class LinearScrollerParent extends LinearLayout implements ScrollTarget, WaveController, OffsetProvider {
    /**
     * Hold the last values passed to setScale and setRange; within this class only their getters
     * read them back.
     */
    public float scaleFactor = 1.0f;
    public int scrollingX;

    public final float getScaleFactor() {
        return this.scaleFactor;
    }

    public final void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public final int getScrollingX() {
        return this.scrollingX;
    }

    public final void setScrollingX(int scrollingX) {
        this.scrollingX = scrollingX;
    }

    public LinearScrollerParent(Context context) {
        super(context);
    }

    public LinearScrollerParent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LinearScrollerParent(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public LinearScrollerParent(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void setScale(float scale) {
        this.scaleFactor = scale;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof WaveController) {
                ((WaveController) childAt).setScale(scale);
            }
        }
    }

    @Override
    public void setRange(int start, int end) {
        this.scrollingX = start;
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            if (childAt instanceof WaveController) {
                WaveController waveController = (WaveController) childAt;
                int max = Math.max(0, start);
                waveController.setRange(max, end);
            }
        }
    }

    @Override
    public void reset() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof WaveController) {
                ((WaveController) childAt).reset();
            }
        }
    }

    @Override
    public void refresh() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof WaveController) {
                ((WaveController) childAt).refresh();
            }
        }
    }

    @Override
    public int getOffset() {
        ViewParent parent = getParent();
        OffsetProvider offsetProvider = null;
        if (!(parent instanceof OffsetProvider)) {
            parent = null;
        }
        OffsetProvider offsetProvider2 = (OffsetProvider) parent;
        if (offsetProvider2 != null) {
            offsetProvider = offsetProvider2;
        }
        if (offsetProvider != null) {
            return offsetProvider.getOffset();
        }
        return 0;
    }

    // Forwards the scroll to the nearest ancestor that is a ScrollTarget.
    @Override
    public void scrollTo(int x, int y) {
        ViewParent parent;
        ViewParent parent2 = this;
        // Walks up one parent per iteration. Reaching the root without finding a ScrollTarget
        // drops the call, and this layout never scrolls its own content.
        while (true) {
            if (parent2 == null) {
                parent = null;
            } else {
                parent = parent2.getParent();
            }
            if (parent instanceof ScrollTarget) {
                break;
            } else if (parent != null) {
                parent2 = parent;
            } else {
                return;
            }
        }
        ((ScrollTarget) parent).scrollTo(x, y);
    }
}
