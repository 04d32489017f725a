/*
 * Checked text view whose checked state flips on every click.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public final class JDOKCheckedTextView extends AppCompatCheckedTextView {

    public JDOKCheckedTextView(Context context) {
        super(context);
    }

    public JDOKCheckedTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public JDOKCheckedTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }


    @Override 
    public boolean performClick() {
        // Toggling before super.performClick lets the click listeners that super calls read the
        // new state.
        toggle();
        return super.performClick();
    }
}
