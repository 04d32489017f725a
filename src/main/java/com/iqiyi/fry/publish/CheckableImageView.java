/*
 * Image view that exposes a checked flag as a drawable state, so a state-list drawable can show a
 * different image when checked. It starts checked and changes only through setChecked or toggle,
 * with no click handling of its own.
 */
package com.iqiyi.fry.publish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public final class CheckableImageView extends AppCompatImageView implements Checkable {

    /**
     * Single-entry state set merged into the drawable state while checked.
     */
    public static final int[] CHECKED_STATE_SET = {16842912};

    public boolean checked = true;

    public CheckableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        refreshDrawableState();
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * Skips the drawable refresh when the value is unchanged.
     */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    public void toggle() {
        setChecked(!isChecked());
    }

    public int[] onCreateDrawableState(int i) {
        // Asks for one extra slot so the checked state can be merged into the array without
        // overrunning it.
        int[] onCreateDrawableState = super.onCreateDrawableState(i + 1);
        if (this.checked) {
            View.mergeDrawableStates(onCreateDrawableState, CHECKED_STATE_SET);
        }
        return onCreateDrawableState;
    }
}
