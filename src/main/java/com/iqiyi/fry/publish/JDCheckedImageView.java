/*
 * Clickable image view that flips a checked flag on each click, reports the new value to an
 * optional listener and shows it as a drawable state. A click runs toggleOnClick, which calls
 * setChecked. setChecked stores the flag, notifies the listener, then refreshes the drawable
 * state, which runs onCreateDrawableState and then drawableStateChanged to push the state onto the
 * image drawable.
 */
package com.iqiyi.fry.publish;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public final class JDCheckedImageView extends AppCompatImageView implements Checkable {

    public final int[] checkedStateSet = {16842912};

    /**
     * Starts false, unlike CheckableImageView, which starts checked.
     */
    public boolean checked;

    public OnCheckedListener onCheckedListener;

    public interface OnCheckedListener {
        void onCheckedChanged(boolean checked);
    }

    public JDCheckedImageView(Context context) {
        this(context, null);
    }

    public JDCheckedImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public JDCheckedImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Any later setOnClickListener call on this view replaces the toggling behaviour installed
        // here.
        setOnClickListener(view -> toggleOnClick(this, view));
    }

    /**
     * Flips the current state through setChecked, so the listener is notified.
     */
    public static final void toggleOnClick(JDCheckedImageView checkedImageView, View view) {
        checkedImageView.setChecked(!checkedImageView.isChecked());
    }

    public final void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = getDrawable();
        // setState returns true only when the drawable's appearance changed, so the drawable is
        // redrawn only in that case.
        if (drawable != null && drawable.isStateful() && drawable.setState(getDrawableState())) {
            invalidateDrawable(drawable);
        }
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * There is no change check: the listener is told and the state refreshed on every call, even
     * when the value is the same.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        OnCheckedListener onCheckedListener = this.onCheckedListener;
        if (onCheckedListener != null) {
            onCheckedListener.onCheckedChanged(checked);
        }
        refreshDrawableState();
    }

    public void toggle() {
        setChecked(!isChecked());
    }

    public int[] onCreateDrawableState(int i) {
        // One extra slot leaves room for the merged checked state.
        int[] onCreateDrawableState = super.onCreateDrawableState(i + 1);
        if (this.checked) {
            ImageView.mergeDrawableStates(onCreateDrawableState, this.checkedStateSet);
        }
        return onCreateDrawableState;
    }
}
